/*
 * Shows the user's shops in a pull-to-refresh list that pages through a server list. initView
 * builds the list, seeds it with a local own-shop row when the platform check passes, and
 * schedules a programmatic refresh after 300 ms. Each response clears and reseeds the list on page
 * zero and appends the returned suppliers. It then either advances the page or turns off pull-up
 * when fewer than 10 come back. onActivityResult swaps in an edited shop, or refreshes again after
 * a shop was opened.
 */
package com.cyneren.wfx.module.shop.MyShop;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.bean.trade.MyShopListResult;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyShopActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter; it starts out holding only the optional own-shop row.
     */
    private List<MyShopDataBean> mShopList;
    private MyShopsAdapter mAdapter;
    private PullToRefreshRecyclerView myShopRecyclerView;
    /**
     * Result of the shop settings screen; the returned shop replaces the row the user last
     * clicked.
     */
    public static final int REQUEST_SHOP_SETTING = 100;
    /**
     * Result of opening a shop; a successful result reloads the list.
     */
    public static final int REQUEST_OPEN_SHOP = 101;

    /**
     * Created on the UI thread, so refreshRunnable later runs there too.
     */
    private Handler handler = new Handler();
    private void pullToRefresh(int time){
        handler.postDelayed(refreshRunnable,time);
    }
    /**
     * Shows the list's refreshing state from code, so the first page loads without the user
     * pulling.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            myShopRecyclerView.setRefreshing();
        }
    };
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_shop;
    }

    @Override
    protected void initView() {
        super.initView();
        myShopRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.myShopRecyclerView);
        myShopRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myShopRecyclerView.setLayoutManager(llm);
        mShopList = new ArrayList<>();
        addMyOwnShop(mShopList);
        mAdapter = new MyShopsAdapter(this, mShopList);
        myShopRecyclerView.setAdapter(mAdapter);
        myShopRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Going back to page zero makes the response clear the old rows before adding the
                // new ones.
                mAdapter.setPageZero();
                requestMyShopList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestMyShopList();
            }
        });
        setTitle("我的小店");
        pullToRefresh(300);
    }
    private void requestMyShopList() {
        NetworkRepository.requestMyShopList(mAdapter.getPage(), new BaseHttpCallBack<MyShopListResult>() {
            @Override
            public void onResponse(MyShopListResult response) {
                super.onResponse(response);
                myShopRecyclerView.onRefreshComplete();
                // Page zero means a fresh load: the old rows, including the earlier own-shop row,
                // are cleared, and the own-shop row is added again so it stays first.
                if(mAdapter.getPage() ==0){
                    mAdapter.clear();
                    addMyOwnShop(mAdapter.getList());
                }
                mAdapter.addAll(response.supplier_arr);
                // A page of 10 counts as full: the page number advances and pull-up stays on. With
                // 7 the page counts as the last one, so only pull-down is left and the page number
                // is not advanced.
                if(response.supplier_arr.size()<10){
                    myShopRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    myShopRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    mAdapter.pagePlusOne();
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

            }

            @Override
            public void onAfter() {
                super.onAfter();
                myShopRecyclerView.onRefreshComplete();
            }
        });
    }

    private MyShopDataBean newMyOwnShop() {
        MyShopDataBean myShopDataBean = new MyShopDataBean();
        myShopDataBean.vshop = MyShopDataBean.Vshop.GetMyOwnShop();
        return myShopDataBean;
    }

    /**
     * Adds the own-shop row only when the platform check passes; otherwise the list is left
     * unchanged.
     */
    private void addMyOwnShop(List<MyShopDataBean> myShopDataBeanList) {
        if (JalvaDorConstant.isYLPlatform()) {
            myShopDataBeanList.add(newMyOwnShop());
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_SHOP_SETTING){      // 修改完回来
            if(resultCode == RESULT_OK && data!=null){
                MyShopDataBean shopDataBean = (MyShopDataBean)data.getSerializableExtra("MyShopDataBean");
                // Shop ids are compared so the result is applied only if the row at
                // lastClickedData still holds the shop that was edited, since the list may have
                // reloaded in the meantime.
                MyShopDataBean lastClickedShopDataBean = mAdapter.getItem(mAdapter.lastClickedData);
                if(lastClickedShopDataBean.vshop.v_shop_id.equals(shopDataBean.vshop.v_shop_id)){
                    mAdapter.getList().set(mAdapter.lastClickedData, shopDataBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }else if(requestCode == REQUEST_OPEN_SHOP){
            if(resultCode == RESULT_OK){
                // Even with a delay of 0, the refresh is posted and runs after this callback
                // returns.
                pullToRefresh(0);
            }
        }
    }
}
