/*
 * Custom view that lists the shop's goods sources and offers the same bottom sheet, confirmation
 * dialog, sharing and response handling as MySupplierFragment, driven by BaseShopView's init and
 * initView hooks and using getContext() for dialogs and toasts. Tapping a row's modify control
 * stores its index in lastPosition and opens the sheet; later responses remove or move the list
 * entry at that index. The view declares its own shareDialog field and its own way of closing the
 * shared loading dialog. Its view lifecycle hooks are left empty.
 */
package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.shop.GoodsSource;
import com.cyneren.wfx.bean.shop.GoodsSourceArray;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.SimpleShareConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.NoneAfterSharePresenter;

import java.util.List;

public class MySupplierProductView extends BaseShopView {
    /**
     * Built on the first tap and reused; the listeners on its buttons are reattached each time it
     * is shown.
     */
    private DialogPlus mModifyDialog;
    /**
     * Row index captured when the sheet opens; the success handlers use it to remove or reorder
     * that entry.
     */
    private int lastPosition;
    /**
     * Set up in init so it is ready before any confirmation dialog can call quitTeam.
     */
    private TeamRequestController teamRequestController;
    /**
     * Holds the most recently created share dialog; each share replaces it with a new instance.
     */
    protected ShareDialog shareDialog;

    public MySupplierProductView(Context context) {
        super(context);
    }

    public MySupplierProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySupplierProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_mysupplier;
    }

    @Override
    protected void init() {
        super.init();
        // The view itself is passed as the controller's first argument, alongside its context.
        teamRequestController = new TeamRequestController(this, getContext());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setEmptyText("还未代理供应商哦");
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The context is cast to Activity, so this view must be created with an Activity context
        // or the cast throws ClassCastException.
        mAdapter = new MySupplierAdapter((Activity)getContext());
        ((MySupplierAdapter) mAdapter).setModifyItemTvClickListener(new MySupplierAdapter.OnModifyItemTvClickListener() {
            @Override
            public void onModifyItemTvClick(int position) {
                showModifyDialog(position);
            }
        });
    }

    private void showModifyDialog(final int position) {
        // The layout is inflated and the sheet built only on the first call; later calls reuse
        // them.
        if (mModifyDialog == null){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_modify_my_product_source_item, null);
            DialogPlusBuilder builder = DialogPlus.newDialog(getContext())
                    .setContentHolder(new ViewHolder(view));
            builder.setGravity(Gravity.BOTTOM);
            mModifyDialog = builder.create();
        }

        // Listeners are attached on every call because each captures this call's position, so the
        // buttons act on the row just tapped.
        View setTopBtn = mModifyDialog.findViewById(R.id.setItemTopTv);
        View shareTv= mModifyDialog.findViewById(R.id.shareTv);
        View cancelCooperation= mModifyDialog.findViewById(R.id.cancelCooperation);
        View cancel = mModifyDialog.findViewById(R.id.cancelTv);
        setTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched when the button is clicked, from the adapter's list as it is
                // at that moment.
                requestSetTop((GoodsSourceArray) mAdapter.getItem(position));
                mModifyDialog.dismiss();
            }
        });

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare((GoodsSourceArray) mAdapter.getItem(position));
                mModifyDialog.dismiss();
            }
        });

        cancelCooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelCooperationDialog((GoodsSourceArray) mAdapter.getItem(position));
                mModifyDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModifyDialog.dismiss();
            }
        });

        // Must be set before any response comes back; opening the sheet for another row replaces
        // it.
        lastPosition = position;

        mModifyDialog.show();
    }


    /**
     * For "supplier" entries with a team in supplier_teams, only a notice with one button appears
     * and no request is sent; without teams, confirming calls termShop. For "indep_team",
     * confirming calls quitTeam. Any other type shows a dialog with an empty title, a null message
     * and no buttons.
     */
    private void showCancelCooperationDialog(GoodsSourceArray supplier_arr) {
        String title = "";
        String msg = null;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if ("supplier".equals(supplier_arr.type)){

            if (Utils.isListNotEmpty(supplier_arr.supplier_teams)){
                // Only the first team's name appears in the notice.
                String teamName = supplier_arr.supplier_teams.get(0).team_name;
                msg = new StringBuilder("您已加入了该供应商的团队\"")
                        .append(teamName)
                        .append("\",请退出后再取消合作.").toString();
                // A null listener means the button just closes the dialog.
                builder.setPositiveButton("确定", null);
            }else {
                title = "取消合作";
                msg = new StringBuilder("您将删除并取消与供应商\"")
                        .append(supplier_arr.title)
                        .append("\"的合作关系，请确认!")
                        .toString();
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCancelCooperateWithSupplier(supplier_arr);
                    }
                });
                builder.setNegativeButton("取消", null);
            }

        }else if ("indep_team".equals(supplier_arr.type)){
            title = "取消合作";
            msg = new StringBuilder("您将删除并退出团队\"")
                    .append(supplier_arr.title)
                    .append("\", 请确认!")
                    .toString();
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String id = supplier_arr.id;
                    // Unlike the other actions, this request goes through teamRequestController
                    // rather than the base controller.
                    teamRequestController.quitTeam(id, PreferenceUtil.getInstance().getShopId());
                }
            });
            builder.setNegativeButton("取消", null);
        }

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.create().show();
    }

    private void onShare(GoodsSourceArray supplier_arr) {
        // share_url is used for both the full and the short URL of the share.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(supplier_arr.share_title);
        shareInfo.setMessage(supplier_arr.share_desc);
        shareInfo.setImgPath(supplier_arr.logo);
        shareInfo.setUrl(supplier_arr.share_url);
        shareInfo.setShort_url(supplier_arr.share_url);
        shareDialog = new ShareDialog(getContext(), new SimpleShareConfig(shareInfo, new NoneAfterSharePresenter()));
        shareDialog.show();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Shop id comes from stored preferences; the page number comes from the adapter.
        controller.getGoodsSource(PreferenceUtil.getInstance().getShopId(), mAdapter.getPage(), false);
    }

    private void requestCancelCooperateWithSupplier(GoodsSourceArray goodsSourceArray) {
        // Only the request is sent here; the row is removed later, in onProcessResponse.
        controller.termShop(goodsSourceArray.id, PreferenceUtil.getInstance().getShopId());
    }

    private void requestSetTop(GoodsSourceArray goodsSourceArray) {
        // Sends shop id, entry type and entry id; the list is reordered only when the response
        // arrives.
        controller.setGoodsSourceTop(PreferenceUtil.getInstance().getShopId(), goodsSourceArray.type, goodsSourceArray.id);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
    }

    @Override
    protected void onProcessResponse(int connectionId, String response) {
        super.onProcessResponse(connectionId, response);
        // Backing list of the adapter, edited in place by the cases below, each followed by
        // notifyDataSetChanged.
        List list = mAdapter.getList();
        switch (connectionId){
            case 6001:
                // Appends the parsed entries and passes the page size to the pull-to-refresh and
                // page-counter logic; an empty page adds nothing and passes 0 to both.
                GoodsSource goodsSource = JSON.parseObject(response, GoodsSource.class);
                mAdapter.addAll(goodsSource.gs_arr);
                setPullToRefreshMode(goodsSource.gs_arr.size());
                decidePagePlusOne(goodsSource.gs_arr.size());
                break;
            case 7001:
                // Removes the entry at lastPosition; every later row moves up one place.
                list.remove(lastPosition);
                disMissLoadingDiaLog();
                mAdapter.notifyDataSetChanged();
                break;
            case 7600:
                // Read before removal, since removing first would put a different item at that
                // index. Example: rows A, B, C with lastPosition 1 take out B and reinsert it at
                // the front, giving B, A, C.
                GoodsSourceArray good = (GoodsSourceArray) mAdapter.getItem(lastPosition);
                list.remove(lastPosition);
                list.add(0, good);
                disMissLoadingDiaLog();
                mAdapter.notifyDataSetChanged();
                break;

            case 7700:
                // Same removal as the 7001 case.
                list.remove(lastPosition);
                disMissLoadingDiaLog();
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Closes the loading dialog through the shared LoadingDialogController singleton.
     */
    private void disMissLoadingDiaLog() {
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // Only the three list-editing ids are handled: 7001 and 7700 show the server's message,
        // 7600 shows fixed text, and each closes the loading dialog.
        switch (connectionId){
            case 7001:
                ToastUtil.showMessage(getContext(), msg);
                disMissLoadingDiaLog();
                break;
            case 7600:
                ToastUtil.showMessage(getContext(), "置顶失败");
                disMissLoadingDiaLog();
                break;
            case 7700:
                ToastUtil.showMessage(getContext(), msg);
                disMissLoadingDiaLog();
                break;

        }
    }

    /**
     * This hook and the four after it have empty bodies, so the view does nothing on these
     * lifecycle events.
     */
    @Override
    public void onViewStart() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewPause() {

    }

    @Override
    public void onViewStop() {

    }

    @Override
    public void onViewDestroy() {

    }

}
