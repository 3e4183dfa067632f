/*
 * A product list adapter that lets a team add a supplier's products. Each row's button shows
 * whether the product is added, based on is_selected. For an authorized product, a tap sends an
 * add or del request through ShopProductController and remembers that product. The adapter
 * receives the responses itself: on connection 7500 it flips the remembered product's is_selected
 * and redraws, and after an add it opens the team category list for that product. Failures close
 * the progress dialog and show the server message.
 */
package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.http.controller.ShopProductController;
import com.cyneren.wfx.logic.UiHelper;

import java.util.List;

/**<p>供应商中需要导入商品到自己的商品库</p>
 */
public class SupplierAddProductAdapter extends ProductListAdapter implements IDataResponse{

     /**
      * Built with this adapter as its IDataResponse, so request results come back to
      * onResponseSuccess and onResponseFail.
      */
     protected ShopProductController controller;
    /**
     * Product whose add or del request was sent last; onResponseSuccess changes this one,
     * whichever row the response came from.
     */
    public Product_Arr lastSelectedProduct;

    private boolean isSelected;
    private String teamId;
    private Fragment fragment;
    /**
     * Set on every row click, before the parent class handles the click.
     */
    public Product_Arr lastClickSelectedProduct;


    /**
     * Starts without a list and hands null to the parent.
     */
    public SupplierAddProductAdapter(Activity context, String teamId) {
        this(context, null, teamId);
    }
    /**
     * Once set, the product detail and category list screens are launched from this fragment
     * instead of from the activity.
     */
    public void setFragment(Fragment fragment){
        this.fragment = fragment;
    }


    public SupplierAddProductAdapter(Activity context, List<Product_Arr> list, String teamId) {
        super(context, list);
        this.teamId = teamId;
        controller = new ShopProductController(this,context);
    }

    @Override
    protected int getConvertViewRes(){
        return R.layout.item_supplier_add_product;
    }

    @Override
    protected void onConvertViewClick(Product_Arr pr) {
        lastClickSelectedProduct = pr;
        super.onConvertViewClick(pr);

    }

    @Override
    protected void setRightBottomBtns(ViewHolder viewHolder, final Product_Arr pr) {

        AddProductViewHolder holder = (AddProductViewHolder) viewHolder;

        // is_selected of 1 means the product is already added to the team and shows the added
        // icon.
        if(pr.is_selected==1){
            holder.selectProductOrCancelBtn.setImageResource(R.drawable.icon_added_product);
        }else{
            holder.selectProductOrCancelBtn.setImageResource(R.drawable.icon_add_product);
        }

        holder.selectProductOrCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only products with has_auth equal to 1 can be sent; otherwise a toast is shown
                // and no request goes out.
                if(pr.has_auth==1){
                    onSelectOrUnSelectedProduct(pr);
                }else{
                    ToastUtil.showMessage(mContext,"上架失败，请联系供应商获得商品授权");
                }

            }
        });

    }

    protected void onSelectOrUnSelectedProduct(Product_Arr pr) {
        isSelected = pr.is_selected==1;
        // The action inverts the current state: is_selected 1 sends "del", and any other value
        // sends "add".
        String op = isSelected?"del":"add";
        lastSelectedProduct = pr;
        controller.getSelectionAddOrDel(op,teamId,pr.supplier_id,pr.product_id);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new AddProductViewHolder(convertView);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        LoadingDialogController.getInstance().dismissProgressDialog();
        // Only connection id 7500 is handled; any other id only closes the progress dialog.
        switch (connectionId){
            case 7500:
                if(lastSelectedProduct==null)break;
                // The local state is flipped only after the server reports success, and it is
                // based on the value at response time.
                if(lastSelectedProduct.is_selected==1){
                    ToastUtil.showMessage(mContext,"商品已从团队下架");
                    lastSelectedProduct.is_selected=0;
                }else{
                    ToastUtil.showMessage(mContext,"商品已上架至团队");
                    lastSelectedProduct.is_selected=1;
                }
                notifyDataSetChanged();
                // After the flip, a value of 1 means this response was an add, so the category
                // list opens with request code 101.
                if(lastSelectedProduct.is_selected==1){
                    if(fragment!=null){
                        UiHelper.startTeamProductCategoryListByFragment(fragment,teamId,lastSelectedProduct.supplier_id,null,101,true,lastSelectedProduct.product_id);
                    }else{
                        UiHelper.startTeamProductCategoryListByActivity(mContext,teamId,lastSelectedProduct.supplier_id,null,101,true,lastSelectedProduct.product_id);
                    }
                }
                break;
        }

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        LoadingDialogController.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(mContext,msg);
    }

    @Override
    protected void startProductDetail(Product_Arr pr) {
        // The detail screen is started for a result with request code 100, from the fragment if
        // one was set.
        if(fragment!=null){
            UiHelper.startProductDetailForResult(fragment,pr.team_id, true,pr.product_id,100);
        }else{
            UiHelper.startProductDetailForResult(mContext,pr.team_id, true,pr.product_id,100);
        }
    }

    /**
     * Holds the add/remove button; setRightBottomBtns casts to this type, which relies on
     * getViewHolder always creating it.
     */
    class AddProductViewHolder extends ViewHolder {

        private ImageButton selectProductOrCancelBtn;

        public AddProductViewHolder(View convertView) {
            super(convertView);
            selectProductOrCancelBtn = (ImageButton) convertView.findViewById(R.id.selectProductOrCancelBtn);
        }

    }

}
