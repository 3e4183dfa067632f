/*
 * Team product list variant that builds a MessageProductAdapter from the team name and group id,
 * and sends searches to a separate search screen that returns its result to the hosting activity.
 */
package com.cyneren.wfx.module.team;

import android.os.Bundle;

import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.product.ProductAllFragment;
import com.cyneren.wfx.module.shop.ProductListAdapter;
import com.cyneren.wfx.module.view.adapter.MessageProductAdapter;

public class TeamMessageProductFragment extends TeamProductAllFragment{

    private String groupId;
    private String teamName;
    /**
     * Request code for the search screen; TeamMessageProductActivity matches it in
     * onActivityResult to return the chosen result.
     */
    public static final int REQUEST_SEARCH_RESULT = 100;
    public static TeamMessageProductFragment newInstance(String teamId,String teamName,String groupId) {
        TeamMessageProductFragment fragment = new TeamMessageProductFragment();
        // Base product-list arguments for the team, plus the name and group id, which onCreate
        // reads back.
        Bundle args = ProductAllFragment.getProductAllBundle(false,true,teamId,"");
        args.putString("key_team_name",teamName);
        args.putString("key_team_group_id",groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ProductListAdapter initAdapter() {
        return new MessageProductAdapter(getActivity(),teamName,groupId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter and onSearchClick read these fields, so they hold null until this runs.
        groupId = getArguments().getString("key_team_group_id");
        teamName = getArguments().getString("key_team_name");
    }

    @Override
    protected void onSearchClick() {
        UiHelper.startTeamMessageProductSearchResultActivity(getActivity(),teamId,teamName,groupId,REQUEST_SEARCH_RESULT);
    }
}
