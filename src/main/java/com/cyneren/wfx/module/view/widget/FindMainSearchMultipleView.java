/*
 * Shows a combined search result in three sections (shops, teams and products), each a
 * non-scrolling list plus a footer row for seeing more. update hides empty sections and shows at
 * most three items per section. It shows a footer only when a section has more items, then tells
 * the listener whether every section is empty. Item taps and footer taps are routed by view id to
 * the matching method of one FindMainSearchMultipleListener; with no listener set, taps do
 * nothing.
 */
package com.cyneren.wfx.module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.GlobalSearch;
import com.cyneren.wfx.module.find.search.FindMainSearchMultipleListener;
import com.cyneren.wfx.module.find.search.SearchProductAdapter;
import com.cyneren.wfx.module.find.search.SearchSupplierAdapter;
import com.cyneren.wfx.module.find.search.SearchTeamAdapter;

import java.util.List;

public class FindMainSearchMultipleView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Held as an Activity because the constructor casts the given context, so the view must be
     * created with an Activity context.
     */
    private Activity context;

    private View layout_find_main_supplier;
    private View layout_find_main_team;
    private View layout_find_main_product;

    private NoScrollListView listview_supplier;
    private NoScrollListView listview_team;
    private NoScrollListView listview_product;

    private SearchSupplierAdapter adapter_supplier;
    private SearchTeamAdapter adapter_team;
    private SearchProductAdapter adapter_product;

    private LinearLayout layout_bottom_supplier;
    private LinearLayout layout_bottom_product;
    private LinearLayout layout_bottom_team;

    private FindMainSearchMultipleListener mListener;

    public void setMultipleListener(FindMainSearchMultipleListener listener) {
        this.mListener = listener;
    }


    public FindMainSearchMultipleView(Context context) {
        this(context, null);
    }

    public FindMainSearchMultipleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindMainSearchMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Activity) context;
        initView();
    }

    private void initView() {

        // Inflating with this as root attaches the layout directly, so mLayout is this view
        // itself.
        View mLayout = inflate(context, R.layout.layout_main_search_listview_multiple, this);

        layout_find_main_supplier = mLayout.findViewById(R.id.layout_find_main_supplier);
        layout_find_main_team = mLayout.findViewById(R.id.layout_find_main_team);
        layout_find_main_product = mLayout.findViewById(R.id.layout_find_main_supplier_product);

        // Each list and footer is looked up inside its own section layout rather than across the
        // whole view.
        listview_supplier = (NoScrollListView) layout_find_main_supplier.findViewById(R.id.listview);
        listview_team = (NoScrollListView) layout_find_main_team.findViewById(R.id.listview_team);
        listview_product = (NoScrollListView) layout_find_main_product.findViewById(R.id.listview_supplier_product);

        layout_bottom_supplier = (LinearLayout) layout_find_main_supplier.findViewById(R.id.layout_bottom);
        layout_bottom_team = (LinearLayout) layout_find_main_team.findViewById(R.id.layout_bottom_team);
        layout_bottom_product = (LinearLayout) layout_find_main_product.findViewById(R.id.layout_bottom_supplier_product);

        listview_supplier.setOnItemClickListener(this);
        listview_team.setOnItemClickListener(this);
        listview_product.setOnItemClickListener(this);

        layout_bottom_supplier.setOnClickListener(this);
        layout_bottom_team.setOnClickListener(this);
        layout_bottom_product.setOnClickListener(this);

        // Adapters are created and bound here, so update can be called as soon as construction
        // ends.
        initData();
    }

    private void initData() {
        adapter_supplier = new SearchSupplierAdapter(context);
        adapter_team = new SearchTeamAdapter(context);
        adapter_product = new SearchProductAdapter(context);
        listview_supplier.setAdapter(adapter_supplier);
        listview_team.setAdapter(adapter_team);
        listview_product.setAdapter(adapter_product);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mListener != null) {
            // Dispatches on the parent list's id: R.id.listview is the shop list,
            // R.id.listview_supplier_product the product list and R.id.listview_team the team
            // list. Clicks from any other list are ignored.
            switch (parent.getId()) {
                case R.id.listview://店铺
                    mListener.supplierItemClick(parent, view, position, id);
                    break;
                case R.id.listview_supplier_product://商品
                    mListener.productItemClick(parent, view, position, id);
                    break;
                case R.id.listview_team://团队
                    mListener.teamItemClick(parent, view, position, id);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Footer ids map to sections the same way, with R.id.layout_bottom belonging to the
            // shop section.
            switch (v.getId()) {
                case R.id.layout_bottom:
                    mListener.supplierMore();
                    break;
                case R.id.layout_bottom_supplier_product:
                    mListener.productMore();
                    break;
                case R.id.layout_bottom_team:
                    mListener.teamMore();
                    break;
            }
        }
    }

    /**
     * All three lists must be non-null. Each section is handled alike: an empty list hides the
     * whole section. Otherwise the adapter gets at most the first three items, and the more footer
     * shows only when items were cut. Example: 5 shops give 3 rows and a visible footer; 3 shops
     * give 3 rows and no footer.
     */
    public void update(List<GlobalSearch.SupplierEntity.SuArrEntity> listdata_supplier, List<GlobalSearch.TeamEntity.TeamArrEntity> listdata_team, List<GlobalSearch.SupplierProductEntity.SpArrEntity> listdata_product) {

        if (listdata_supplier.size() > 0) {
            //设置页面展示的网店条目显示数目为3
            if (listdata_supplier.size() > 3) {
                // subList returns a view of the first three elements backed by the caller's list,
                // not a copy.
                listdata_supplier = listdata_supplier.subList(0, 3);
                layout_bottom_supplier.setVisibility(View.VISIBLE);
            } else {
                layout_bottom_supplier.setVisibility(View.GONE);
            }
            layout_find_main_supplier.setVisibility(View.VISIBLE);
            adapter_supplier.setList(listdata_supplier);
        } else {
            // A hidden section's adapter keeps whatever list it held before.
            layout_find_main_supplier.setVisibility(View.GONE);
        }


        if (listdata_team.size() > 0) {

            if (listdata_team.size() > 3) {
                listdata_team = listdata_team.subList(0, 3);
                layout_bottom_team.setVisibility(View.VISIBLE);
            } else {
                layout_bottom_team.setVisibility(View.GONE);
            }

            layout_find_main_team.setVisibility(View.VISIBLE);
            adapter_team.setList(listdata_team);
        } else {
            layout_find_main_team.setVisibility(View.GONE);
        }

        if (listdata_product.size() > 0) {


            if (listdata_product.size() > 3) {
                listdata_product = listdata_product.subList(0, 3);
                layout_bottom_product.setVisibility(View.VISIBLE);
            } else {
                layout_bottom_product.setVisibility(View.GONE);
            }

            layout_find_main_product.setVisibility(View.VISIBLE);
            adapter_product.setList(listdata_product);
        } else {
            layout_find_main_product.setVisibility(View.GONE);
        }

        // Truncation never empties a list, so this test sees the same emptiness as the input. The
        // listener hears true only when all three sections are hidden.
        if (mListener != null) {
            if (listdata_supplier.size() == 0 && listdata_team.size() == 0 && listdata_product.size() == 0) {
                mListener.emptyViewDisplay(true);
            } else {
                mListener.emptyViewDisplay(false);
            }
        }

    }
}
