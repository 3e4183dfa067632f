/*
 * Builds a white vertical form of invoice rows, each a fixed-width label beside an EditText, with
 * thin divider lines between rows. setData picks the row set from invoice_type: when it is empty
 * or "vat" the rows show VAT fields, otherwise the title and content fields, one row per index
 * below size. Each EditText is tagged with its label text, and getInvoice later finds the fields
 * by those tags and copies their text back into the stored InvoiceDetail. Layout parameters are
 * prepared once in init and shared by the rows.
 */
package com.cyneren.wfx.module.view.widget.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.bean.invoice.InvoiceInfo;
import com.cyneren.wfx.comm.Utils;

/**
 * 发票信息布局
 */
public class InvoiceInfoLayout extends LinearLayout {

    public InvoiceInfoLayout(Context context) {
        super(context);
        init();
    }

    public InvoiceInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvoiceInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Static, so it is shared by every instance and reset to 10 dp by each init.
     */
    private static int padding = 0;
    private LinearLayout.LayoutParams itemNameTextParams;
    private LinearLayout.LayoutParams editTextParams;
    protected LinearLayout.LayoutParams itemParams;
    private LinearLayout.LayoutParams mLineParams;

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(LinearLayout.VERTICAL);
        padding = Utils.dp2px(getContext(), 10);
        // Divider height is half a dp rounded to whole pixels, indented on the left by the
        // padding.
        int lineSize = Math.round(Utils.dp2pxFloat(getContext(), 0.5f));
        mLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lineSize);
        mLineParams.leftMargin = padding;
        // Width 0 with weight 1 makes the value field take all row width left after the 120 dp
        // label.
        editTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        editTextParams.gravity = Gravity.CENTER_VERTICAL;
        itemNameTextParams = new LinearLayout.LayoutParams(Utils.dp2px(getContext(), 120), LinearLayout.LayoutParams.MATCH_PARENT);
        itemNameTextParams.gravity = Gravity.CENTER_VERTICAL;
        // Height 0 with weight 1 splits the layout's free height equally among rows using these
        // params. With size 7 on a VAT invoice, six rows share the remaining height while the
        // receiver row keeps its own 60 dp.
        itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
    }

    private InvoiceDetail detail;

    /**
     * The given detail is stored as is, even when null; getInvoice creates one on demand in that
     * case.
     */
    public void setData(InvoiceDetail detail, int size, boolean isCanModify) {
        this.detail = detail;
        initViews(detail, size, isCanModify);
    }

    /**
     * Rows are appended after any existing children. vat_info is filled in first so the VAT
     * mapping can read its fields without a null check. size sets the row count; indexes beyond a
     * mapping's cases leave the InvoiceInfo fields unset.
     */
    protected void setDataList(InvoiceDetail detail, int size, boolean isCanModify) {
        if (detail != null) {
            if (detail.vat_info == null) {
                detail.vat_info = new InvoiceDetail.ValueAddedTax();
            }
            for (int i = 0; i < size; i++) {
                InvoiceInfo info = new InvoiceInfo();
                if (TextUtils.isEmpty(detail.invoice_type) || detail.invoice_type.equals("vat")) {
                    //增值发票信息动态显示
                    info = initVatInvoiceInfo(i, info, detail);
                } else {
                    //普通发票
                    info = initNormalInvoiceInfo(i, info, detail);
                }
                // Ordinary rows share the one itemParams instance; only the receiver row gets its
                // own fixed 60 dp height.
                LinearLayout.LayoutParams params = itemParams;
                if ("收票人信息".equals(info.itemName)) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(getContext(), 60));
                }
                // A divider follows every row except the last, so size 2 gives row, line, row.
                addInfoView(info, i < size - 1, params, isCanModify);
            }
        }
    }

    /**
     * Indexes 0 to 5 read the vat_info fields and 6 reads the receiver address from
     * fetchAddressDetail; the label set here is also the EditText tag that getInvoice searches
     * for.
     */
    private InvoiceInfo initVatInvoiceInfo(int i, InvoiceInfo info, InvoiceDetail detail) {
        switch (i) {
            case 0:
                info.itemName = "单位名称";
                info.itemValue = detail.vat_info.company_name;
                break;
            case 1:
                info.itemName = "纳税人识别号";
                info.itemValue = detail.vat_info.taxpayer_identity;
                break;
            case 2:
                info.itemName = "注册地址";
                info.itemValue = detail.vat_info.registered_addr;
                break;
            case 3:
                info.itemName = "注册电话";
                info.itemValue = detail.vat_info.registered_tel;
                break;
            case 4:
                info.itemName = "开户银行";
                info.itemValue = detail.vat_info.deposit_bank;
                break;
            case 5:
                info.itemName = "银行账号";
                info.itemValue = detail.vat_info.bank_account;
                break;
            case 6:
                info.itemName = "收票人信息";
                info.itemValue = detail.fetchAddressDetail();
                break;
        }
        return info;
    }

    /**
     * Only indexes 0 and 1 are mapped, to invoice_title and invoice_content.
     */
    private InvoiceInfo initNormalInvoiceInfo(int i, InvoiceInfo info, InvoiceDetail detail) {
        switch (i) {
            case 0:
                info.itemName = "发票抬头";
                info.itemValue = detail.invoice_title;
                break;
            case 1:
                info.itemName = "发票内容";
                info.itemValue = detail.invoice_content;
                break;
        }
        return info;
    }


    /**
     * Reads every VAT field back from the EditText tagged with its label, overwriting the stored
     * values. A label with no row, as when only normal invoice rows were built, gives an empty
     * string rather than null.
     */
    public InvoiceDetail getInvoice() {
        if (detail == null) {
            detail = new InvoiceDetail();
        }
        if (detail.vat_info == null) {
            detail.vat_info = new InvoiceDetail.ValueAddedTax();
        }
        detail.vat_info.company_name = getValue(getEditText("单位名称"));
        detail.vat_info.taxpayer_identity = getValue(getEditText("纳税人识别号"));
        detail.vat_info.registered_addr = getValue(getEditText("注册地址"));
        detail.vat_info.registered_tel = getValue(getEditText("注册电话"));
        detail.vat_info.deposit_bank = getValue(getEditText("开户银行"));
        detail.vat_info.bank_account = getValue(getEditText("银行账号"));
        detail.receiver_address = getValue(getEditText("收票人地址"));
        return detail;
    }

    /**
     * findViewWithTag searches this layout and its descendants and returns the first view whose
     * tag equals the key; the cast assumes that view is an EditText.
     */
    private EditText getEditText(String key) {
        return (EditText) findViewWithTag(key);
    }

    private String getValue(EditText editText) {
        if (null != editText)
            return editText.getText().toString();
        else return "";
    }

    /**
     * A null detail is replaced only locally for building rows, so the field set by setData stays
     * null.
     */
    private void initViews(InvoiceDetail detail, int size, boolean isCanModify) {
        if (detail == null) {
            detail = new InvoiceDetail();
        }
        setDataList(detail, size, isCanModify);
    }

    /**
     * Protected so subclasses can add rows with their own params; isShowLine adds a divider using
     * the shared mLineParams.
     */
    protected void addInfoView(InvoiceInfo info, boolean isShowLine, LayoutParams lp, boolean enableModify) {
        LinearLayout itemLayout = getItemLayout(info, enableModify);
        addView(itemLayout, lp);
        if (isShowLine) {
            View line = new View(getContext());
            line.setBackgroundColor(getResources().getColor(R.color.color_e5));
            addView(line, mLineParams);
        }
    }

    private LinearLayout getItemLayout(InvoiceInfo info, boolean enable) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView itemName = new TextView(getContext());
        EditText itemValue = new EditText(getContext());
        itemValue.setTag(info.itemName);
        itemValue.setBackgroundColor(getResources().getColor(R.color.transparent));
        itemName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        itemValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        itemValue.setSingleLine();
        // Removing the key listener stops typing while the field still shows its text.
        if (!enable) {
            itemValue.setKeyListener(null);
        }
        // The receiver row is switched back to multi-line after setSingleLine, so a long address
        // can wrap.
        if ("收票人信息".equals(info.itemName)) {//动态显示
            itemValue.setSingleLine(false);
        }
        itemValue.setEllipsize(TextUtils.TruncateAt.END);
        itemName.setPadding(padding, padding, padding, padding);
        itemValue.setPadding(padding, padding, padding, padding);
        // Sizes of 14 use setTextSize's default unit, scaled pixels.
        itemName.setTextSize(14);
        itemValue.setTextSize(14);
        itemValue.setTextColor(getResources().getColor(R.color.color_999));
        itemName.setTextColor(getResources().getColor(R.color.color_333));
        // The label gets a trailing colon, but the EditText tag keeps the bare label so lookups by
        // name still match.
        itemName.setText(info.itemName + ":");
        String itemV = info.itemValue;
        itemValue.setText(itemV);
        layout.addView(itemName, itemNameTextParams);
        layout.addView(itemValue, editTextParams);
        return layout;
    }
}
