/*
 * Reuses the shop product list so the user can pick a product to send to a team. The edit buttons
 * are hidden, and tapping a row or its image opens a centered card dialog with the product image,
 * title, recipient team and a message box. Pressing send first fetches the product's yl_desc
 * through NetworkRepository and copies it onto the product. The dialog then closes, and the
 * product and message go back to the calling activity as its result before it finishes. A loading
 * dialog is shown while the request runs.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.SupplierProductShare;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.shop.ProductListAdapter;

import okhttp3.Call;

public class MessageProductAdapter extends ProductListAdapter {
    /**
     * Holds the dialog most recently shown; each showMessageDialog call replaces it, and the
     * cancel and send paths dismiss this one.
     */
    private DialogPlus mDialog;
    private String teamName;
    private String groupId;

    public MessageProductAdapter(Activity context, String teamName, String groupId) {
        super(context);
        this.teamName = teamName;
        this.groupId = groupId;
    }

    @Override
    protected void setRightBottomBtns(ProductListAdapter.ViewHolder viewHolder, Product_Arr pr) {
        // INVISIBLE rather than GONE keeps the row layout unchanged, and disabling also stops
        // clicks on the hidden buttons.
        viewHolder.edit.setVisibility(View.INVISIBLE);
        viewHolder.edit01.setVisibility(View.INVISIBLE);
        viewHolder.edit.setEnabled(false);
        viewHolder.edit01.setEnabled(false);
    }

    @Override
    protected void onProductImgClick(final Product_Arr pr) {
        onConvertViewClick(pr);
    }

    @Override
    protected void onConvertViewClick(final Product_Arr p) {
        showMessageDialog(p);
    }

    private void showMessageDialog(final Product_Arr p) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_message_product_card, null);

        // The 24dp side margins are converted to pixels for the current screen density.
        int margin = Utils.dp2px(mContext, 24);

        DialogPlusBuilder builder = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setMargin(margin, 0, margin, 0)
                .setInAnimation(R.anim.anim_send_product_dialog)
                .setContentBackgroundResource(R.color.transparent)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(view));

        TextView sendBtn = (TextView)view.findViewById(R.id.sendBtn);
        TextView cancelTv = (TextView)view.findViewById(R.id.cancelTv);
        final EditText messageET = (EditText)view.findViewById(R.id.messageET);
        TextView productDescTv = (TextView)view.findViewById(R.id.productDescTv);
        SimpleDraweeView productImage = (SimpleDraweeView)view.findViewById(R.id.productImage);
        TextView sendToTv = (TextView)view.findViewById(R.id.sendToTv);

        productDescTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        sendToTv.setText("发送给: " + teamName);
        productImage.setImageURI(Utils.qiniuUrlProcess(p.img, Utils.dp2px(mContext, 46)));
        productDescTv.setText(p.title);

        // Runs on both the cancel path and the send path, since both end in mDialog.dismiss().
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                messageET.setText("");
                com.cyneren.wfx.comm.commomUtil.Utils.hideKeyboard(mContext);
            }
        });
        mDialog = builder.create();

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageET.getText().toString();
                // The dialog stays open while the description is requested and closes only in
                // onSendMessage, after a response.
                requestProductDesc(p, message);
            }
        });

        mDialog.show();
    }

    /**
     * mContext is the Activity given to the constructor. The product goes back under shop_arr and
     * the typed text under comment, and then the activity finishes.
     */
    private void onSendMessage(String message, final Product_Arr p) {
        mDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("shop_arr", p);
        intent.putExtra("comment", message);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    private void requestProductDesc(final Product_Arr p,  final String message) {
        // The overridden onError adds nothing beyond the base callback, so onSendMessage is
        // reached only from onResponse.
        NetworkRepository.requestSupplierProductDetailForShare("yl_desc", p.product_id, new BaseHttpCallBack<SupplierProductShare>() {
            @Override
            public void onBefore(OkHttpRequest request) {
                super.onBefore(request);
                LoadingDialogController.getInstance().showProgressDialog("",mContext);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(SupplierProductShare response) {
                super.onResponse(response);
                // response.product must not be null here; the fetched description is written onto
                // the same Product_Arr that is then sent back.
                p.yl_desc = response.product.getYl_desc();

                onSendMessage(message, p);
            }
            @Override
            public void onAfter() {
                super.onAfter();
                LoadingDialogController.getInstance().dismissProgressDialog();
            }
        });
    }
}
