/*
 * Pages a caller-supplied list of fragments and, at construction, writes the team id into each
 * fragment's arguments under the key "teamid".
 */
package com.cyneren.wfx.module.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VerifyViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public VerifyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String teamId) {
        super(fm);
        this.fragments=fragments;
        for (Fragment fragment:fragments){
            setTeamIdToBundle(fragment,teamId);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    private void setTeamIdToBundle(Fragment fragment,String teamId){
        // An existing argument bundle is reused so its other arguments are kept. setArguments
        // fails once a fragment has been added to a manager, so the fragments must not be attached
        // yet.
        Bundle b=fragment.getArguments();
        if (b==null){
            b=new Bundle();
        }
            b.putString("teamid",teamId);

        fragment.setArguments(b);
    }
}
