/*
 * Shows one InvoiceDetail in a dialog placed at the bottom of the screen, sized to its content and
 * animated with a bottom-bar style. The constructor stores the detail and then calls init, which
 * wires the close button and hands the detail and the caller's mode value to the
 * InvoiceInfoLayout.
 */
package com.cyneren.wfx.module.order.invoice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.module.view.widget.dialog.BaseDialog;
import com.cyneren.wfx.module.view.widget.invoice.InvoiceInfoLayout;

public class InvoiceDetailDialog extends BaseDialog implements View.OnClickListener{

    private TextView closeBtn;

    private InvoiceDetail invoiceDetail;

    public InvoiceDetailDialog(Context context, InvoiceDetail invoiceDetail, int key_detail_or_edit) {
        super(context, R.layout.layout_invoice_detail_dialog, R.style.MyDialog);
        // This must be set before init runs, because init passes this field to the layout, which
        // would otherwise receive null.
        this.invoiceDetail = invoiceDetail;
        final WindowManager.LayoutParams params = getParams();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.anim_menu_bottombar;
        init(key_detail_or_edit);
    }
    public void init(int key_detail_or_edit) {
        InvoiceInfoLayout detailLayout = (InvoiceInfoLayout) findViewById(R.id.detailLayout);
        closeBtn = (TextView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        detailLayout.setData(invoiceDetail, key_detail_or_edit, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn :
                dismiss();
                break;
        }
    }
}
