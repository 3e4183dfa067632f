/*
 * Lists refunds for one status filter, read from the fragment's arguments, in a pull-to-refresh
 * list. Pages come from NetworkRepository.requestRefundTrade, using the adapter's page counter. A
 * response for page 0 replaces the rows and later pages append, and every response advances the
 * counter. Pull-up loading is offered only after a page of at least 10 items. Pull-down and
 * onRefresh reset the counter to 0 before requesting. The "refused" page reports the response
 * count to its host through RefundTradeListener.
 */
package com.cyneren.wfx.module.mine.refundTrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.RefundTradeBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.module.BaseFragment;

import okhttp3.Call;

public class RefundTradeFragment extends BaseFragment implements  PullToRefreshBase.OnRefreshListener2 {
    public final static String REFUND_TRADE_STATUS = "refund_trade_status";
    /**
     * A null status means no filter, used by the first, "all" page.
     */
    public final static String TAB_ALL = null;
    public final static String TAB_APPLY = "apply";
    public final static String TAB_REFUSED = "refused";
    public final static String TAB_REFUNDED = "refunded";
    public final static String TAB_CLOSED = "closed";
    private PullToRefreshListView mListView;
    private RefundTradeAdapter mAdapter;
    private RefundTradeListener mListener;

    private String status;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_refund_trade;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The status must be read before the adapter and the first request are created, since both
        // use it.
        getBundle();
        mListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshLV);
        mListView.setOnRefreshListener(this);
        mAdapter = new RefundTradeAdapter(getActivity(), getFragmentIndex());
        mListView.setAdapter(mAdapter);
        View emptyView = DefaultEmptyViewHelper.getEmptyView(getActivity(), "暂无数据", 0);
        mListView.setEmptyView(emptyView);
        request();
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString(REFUND_TRADE_STATUS);
        }
    }

    private int getFragmentIndex() {
        // Maps the status back to its page index, in the same order as the activity's
        // addFragments. For example, "refused" gives 2, and null or any unknown status gives 0.
        return "apply".equals(status) ? 1 : "refused"
                .equals(status) ? 2 : "refunded".equals(status) ? 3 :
                "closed"
                        .equals(status) ? 4 : 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves mListener null, so counts are simply
        // not reported.
        if (context instanceof RefundTradeListener) {
            mListener = (RefundTradeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void request() {
        // The page number is read when the request starts, so onRefresh must reset it before
        // calling here.
        NetworkRepository.requestRefundTrade(status, mAdapter.getPage(), new BaseHttpCallBack<RefundTradeBean>() {


            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                LoadingDialogController.getInstance().showProgressDialog("", getActivity());
            }

            @Override
            public void onResponse(RefundTradeBean response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                // Page 0 means a refresh, so the old rows are dropped before the new ones are
                // added.
                if (mAdapter.getPage() == 0) {
                    mAdapter.clear();
                }
                mAdapter.addAll(response.getTrade_arr());
                // Advanced only after a successful response, so the next pull-up asks for the
                // following page.
                mAdapter.pagePlusOne();
                mListView.onRefreshComplete();
                // A page of 10 or more items suggests more data may follow, so pull-up is enabled.
                // For example, 7 items leave only pull-down.
                if (response.getTrade_arr().size() >= 10) {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Only the "refused" page reports, and it always targets tab 2 of the activity.
                if ("refused".equals(status) && mListener != null) {
                    mListener.getApplyCount(2, response.getCount());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The page counter is left unchanged, so a retry asks for the same page again.
                super.onError(call, e);
                disMissLoadingDiaLog();
                mListView.onRefreshComplete();
            }
        });
    }

    /**
     * Does nothing before initView has created the adapter. The activity calls this from
     * onActivityResult.
     */
    public void onRefresh() {
        if (mAdapter != null) {
            mAdapter.setPageZero();
            request();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        request();
    }
}
