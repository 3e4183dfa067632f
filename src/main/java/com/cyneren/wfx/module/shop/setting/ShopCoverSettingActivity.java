/*
 * Lets the user pick a shop cover from a horizontal strip of images, preview it full width, add a
 * new one by camera or gallery, and save it. The strip's data comes from a cached list, or from a
 * server request when there is no cache. The shop's current cover is placed first when it is not
 * already in the list. A selection in RecycleImageAdapter reports back through litener, which sets
 * selectedUrl and the preview. A new photo goes through CameraCore and then QiNiuUploadHelper, and
 * the uploaded URL is put at the top of the strip. Saving sends selectedUrl through one of two
 * update requests and returns the bean to the caller.
 */
package com.cyneren.wfx.module.shop.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.comm.AlbumUtil.YLCameraCore;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopCoverSettingActivity extends BaseActivity implements CameraCore.CameraResult, QiNiuUploadHelper.OnFinishListener{
    private SimpleDraweeView imageBig;
    private View view_add;
    private Button btn_enter_shop;
    private RecyclerView recyclerView;
    private RecycleImageAdapter adapter;
    private List<String> mDatas = new ArrayList<String>();
    private DialogPlus mPhotoDialog;
    private GalleryHelper mGalleryHelper;
    private CameraCore mCameraCore;
    private QiNiuUploadHelper mQiNiuUploadHelper;
    private String selectedUrl;
    private MyShopDataBean myShopDataBean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_shop_cover_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_bar_title.setText("封面设置");
        tv_bar_right_title.setText("保存");
        myShopDataBean = (MyShopDataBean)getIntent().getSerializableExtra("MyShopDataBean");
        mGalleryHelper = new GalleryHelper();
        mCameraCore = new YLCameraCore(this, this);
        mQiNiuUploadHelper = new QiNiuUploadHelper(this, this);
        imageBig = (SimpleDraweeView)findViewById(R.id.imageBig);
        view_add = findViewById(R.id.view_add);
        btn_enter_shop = (Button)findViewById(R.id.btn_enter_shop);
        recyclerView = (RecyclerView)findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dp2px(this,10)));
        tv_bar_right_title.setOnClickListener(this);
        view_add.setOnClickListener(this);
        btn_enter_shop.setOnClickListener(this);

        // setBottomView must run first, because it creates the adapter that getListData fills.
        setBottomView();
        getListData();
    }

    private void getListData(){
        List<String> list = CommonUtils.getListCovers();
        // A missing cache and a missing info object both fall back to the network request.
        if(list != null && myShopDataBean.vshop.info != null){
            if(!TextUtils.isEmpty(myShopDataBean.vshop.info.cover)){
                if(!list.contains(myShopDataBean.vshop.info.cover)){
                    // The current cover is prepended with the localImage flag set, so the first
                    // uploaded photo replaces this slot instead of pushing it along.
                    list.add(0,myShopDataBean.vshop.info.cover);
                    adapter.addList(list,true);
                }else{
                    adapter.addList(list);
                }
            }
            else{
                adapter.addList(list);
            }

        }else{
            requestDefaultCovers();
        }
    }

    private void requestDefaultCovers(){
        NetworkRepository.requestDefaultCovers(new BaseHttpCallBack<String>(){
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                // The response is parsed as a JSON array of strings and cached before use. When
                // parsing yields a list, a later visit takes the cache path in getListData.
                List<String> list = JSONArray.parseArray(response, String.class);
                CommonUtils.saveListCovers(list);
                if(list!=null && myShopDataBean != null){
                    if(myShopDataBean.vshop.info != null && !TextUtils.isEmpty(myShopDataBean.vshop.info.cover)){
                        if(!list.contains(myShopDataBean.vshop.info.cover)){
                            list.add(0,myShopDataBean.vshop.info.cover);
                            adapter.addList(list,true);
                        }else{
                            adapter.addList(list);
                        }
                    }else{
                        adapter.addList(list);
                    }
                }

            }
            @Override
            public void onError(Call call, Exception e) {
                disMissLoadingDiaLog();
                super.onError(call, e);
            }
        });
    }

    private void requestShopCover(){
        NetworkRepository.requestUpdateShopCover(selectedUrl, null, new BaseHttpCallBack<String>(){
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                disMissLoadingDiaLog();
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                // When info is null, the cover is sent but is recorded neither in the bean nor in
                // the cached ShopInfoBean.
                if(myShopDataBean.vshop.info != null){
                    myShopDataBean.vshop.info.cover = selectedUrl;
                    CommonUtils.saveShopInfoBean(myShopDataBean.vshop.info);
                }
                onRequestResult();
            }
        });
    }

    private void requestVShopCover(){
        // The cover is written into the bean before sending, because the whole bean is the
        // payload; it stays set in the bean even if the request fails. This path requires info to
        // be non-null.
        myShopDataBean.vshop.info.cover = selectedUrl;
        NetworkRepository.requestUpdateVShop(myShopDataBean, new BaseHttpCallBack<BShopInfoBean>(){
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                showLoadingDialog("");
            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                disMissLoadingDiaLog();
            }
            @Override
            public void onResponse(BShopInfoBean response) {
                super.onResponse(response);
                disMissLoadingDiaLog();
                onRequestResult();
            }
        });
    }

    private void onRequestResult(){
        Intent intent = new Intent();
        intent.putExtra("MyShopDataBean",myShopDataBean);
        ShopCoverSettingActivity.this.setResult(Activity.RESULT_OK,intent);
        ShopCoverSettingActivity.this.finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.view_add:
                showPhotoDialog();
                break;
            case R.id.tv_bar_right_title:
                // selectedUrl is set only by the adapter's selection callback, so saving does
                // nothing until some cell has been bound as selected.
                if(!TextUtils.isEmpty(selectedUrl)){
                    if(ShopSettingActivity.isVShop(myShopDataBean)){
                        requestVShopCover();
                    }else{
                        requestShopCover();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. The first listener finishes with RESULT_CANCELED and still
        // returns the bean; the second does nothing and keeps the screen open.
        Utils_Dialog.ShowTips(ShopCoverSettingActivity.this,
                "您尚未保存店铺封面，是否继续返回？",
               new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       Intent intent = new Intent();
                       intent.putExtra("MyShopDataBean",myShopDataBean);
                       ShopCoverSettingActivity.this.setResult(Activity.RESULT_CANCELED,intent);
                       ShopCoverSettingActivity.this.finish();
                   }
               },new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                   }
               });
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only a right-hand gap is added, and it applies to every item, including the last.
            outRect.right = space;
        }
    }

    private void setBottomView() {
        // Integer arithmetic: if mWidth is 1080 and 50dp converts to 150 pixels, width is 930*2/9
        // = 206 and height is 206*7/6 = 240. The add tile and each strip cell use this same size.
        int width = (JalvadorApplication.mWidth - Utils.dp2px(this,50))*2/9;
        int height = width * 7/6;
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(width, height);
        int margin = Utils.dp2px(this,10);
        addParams.leftMargin = margin;
        addParams.rightMargin = margin;
        view_add.setLayoutParams(addParams);

        // mDatas is handed to the adapter by reference, so the adapter and this activity share one
        // list.
        adapter = new RecycleImageAdapter(this, width, height, mDatas,litener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This field is initialized when the object is created, before initView, so it exists when
     * setBottomView passes it to the adapter. It reads from adapter.getData() because the
     * positions it receives refer to the adapter's current list.
     */
    RecycleImageAdapter.OnItemSelectedLitener litener = new RecycleImageAdapter.OnItemSelectedLitener() {
        @Override
        public void onItemSelected(int pos) {
            selectedUrl = adapter.getData().get(pos);
            imageBig.setImageURI(Utils.qiniuUrlProcess(selectedUrl,JalvadorApplication.mWidth,JalvadorApplication.mHeight));
        }
    };


    /**
     * 显示菜单
     */
    private void showPhotoDialog(){
        // The dialog is built once and then reused. Its height argument divides before it
        // multiplies, so a width of 1080 gives 154*12 = 1848.
        if(mPhotoDialog==null){
            mPhotoDialog = mGalleryHelper.getPhotoCropDialog(this, mCameraCore, 7, 12, JalvadorApplication.mWidth, JalvadorApplication.mWidth/7*12);
        }
        mPhotoDialog.show();
    }

    @Override
    public void onSuccess(String path) {
        // Each picked or captured path is uploaded, and the strip changes only when the upload
        // succeeds.
        mQiNiuUploadHelper.startUpload(path);
    }

    @Override
    public void onGetListSuccess(List<String> paths) {
        // Only the first path of a multi-result is used.
        onSuccess(paths.get(0));
    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void onSinglePhotoSuccess(int position, String url) {

    }

    @Override
    public void onUploadSuccess(List<String> items) {
        // Only the first uploaded URL is added. The existing selection shifts along with its item,
        // so the new image is not selected unless the strip was empty.
        adapter.addToTop(items.get(0));
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results on to mCameraCore, which was constructed with this
        // activity as its result callback.
        mCameraCore.onResult(requestCode, resultCode, data);
    }
}
