/*
 * Lets the user pick a normal or VAT invoice, fill in its details and send the resulting
 * InvoiceDetail back as the hosting activity's result. onViewCreated reads the allowed types and a
 * previous invoice from the activity's intent, may force a single type by simulating a tab click,
 * and then restores the previous invoice. The isVat flag and the visibility of the two content
 * layouts are kept in step by onClick and setHistoryData. For a VAT invoice with a custom address,
 * a separate address screen is started, and onActivityResult stores its reply in invoiceReceiver.
 */
package com.cyneren.wfx.module.order.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.bean.invoice.InvoiceReceiver;
import com.cyneren.wfx.http.controller.InvoiceController;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.order.address.ActivityEditAddress;
import com.cyneren.wfx.module.view.widget.invoice.InvoiceInfoLayout;

import java.util.List;

/**
 * 设置普通发票或者增值税发票的发票内容
 */
public class InvoiceNormalFragment extends BaseFragment implements View.OnClickListener {

    private TextView normalInvoiceTv;
    private TextView valueAddedTaxTv;
    private TextView invoiceContentTitleTv;
    private TextView customAddInfoTv;   //自定义的地址信息

    private View addValueTaxParentLayout;
    private RadioGroup rgPersonOrEnterprise;

    private RadioButton RBPerson;
    private RadioButton RBEnterprise;
    private View receiverInfoLayout;
    private Button confirmBtn;

    private InvoiceInfoLayout addedValueTaxLayout;

    /**
     * This starts false, so the normal invoice is the initial type until a click or a restored
     * invoice switches it.
     */
    private boolean isVat;  //增值税发票还是普通发票

    private List<String> allow_types;
    private InvoiceDetail paramInvoiceDetail;
    private InvoiceController mController;

    private View invoiceTitleLayout;
    EditText et_invoice_head;

    /**
     * This is copied into invoice_title_type of the normal-invoice result on confirm.
     */
    private String titleType;   //个人还是企业 , person ,  company

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // This may be null or empty, and then both invoice types stay available.
        allow_types = getActivity().getIntent().getStringArrayListExtra("key_allow_type");
        // This is null when no previous invoice was passed, and then no restore happens.
        paramInvoiceDetail = (InvoiceDetail)getActivity().getIntent().getSerializableExtra("invoiceDetail");

        mController = new InvoiceController(this);

        normalInvoiceTv = (TextView) view.findViewById(R.id.normalInvoiceTv);
        valueAddedTaxTv = (TextView) view.findViewById(R.id.vatInvoiceTv);
        invoiceContentTitleTv = (TextView) view.findViewById(R.id.invoiceContentTitleTv);
        customAddInfoTv = (TextView) view.findViewById(R.id.customAddInfoTv);

        addValueTaxParentLayout = view.findViewById(R.id.addValueTaxParentLayout);  //增值税发票的view父布局
        rgPersonOrEnterprise = (RadioGroup) view.findViewById(R.id.RGPersonOrEnterprise);

        et_invoice_head = (EditText) view.findViewById(R.id.et_invoice_head);
        // The personal title and the person type are preset together, matching what choosing the
        // person radio button does.
        et_invoice_head.setText("个人");

        titleType = "person";
        RBPerson = (RadioButton) view.findViewById(R.id.RBPerson);
        RBEnterprise = (RadioButton) view.findViewById(R.id.RBEnterprise);


        receiverInfoLayout = view.findViewById(R.id.receiverInfoLayout);
        confirmBtn = (Button) view.findViewById(R.id.confirmBtn);

        invoiceTitleLayout = view.findViewById(R.id.invoiceTitleLayout);
        addedValueTaxLayout = (InvoiceInfoLayout) view.findViewById(R.id.addedValueTaxLayout);

        asReceiverAddressLayout = view.findViewById(R.id.asReceiverAddressLayout);
        asReceiverAddressBtn = (CheckBox) view.findViewById(R.id.asReceiverAddressBtn);
        asCustomBtn = (CheckBox) view.findViewById(R.id.asCustomBtn);
        asCustomLayout = view.findViewById(R.id.asCustomLayout);


        // The two checkboxes are disabled so taps land on their parent layouts, whose click
        // handling flips both boxes as a pair.
        asReceiverAddressBtn.setEnabled(false);
        asCustomBtn.setEnabled(false);

        confirmBtn.setOnClickListener(this);
        asReceiverAddressLayout.setOnClickListener(this);
        asCustomLayout.setOnClickListener(this);
        normalInvoiceTv.setOnClickListener(this);
        valueAddedTaxTv.setOnClickListener(this);
        // Choosing enterprise clears the title so the user must type a company name; choosing
        // person puts the personal title back.
        rgPersonOrEnterprise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.RBPerson :
                        titleType = "person";
                        et_invoice_head.setText("个人");
                        break;
                    case R.id.RBEnterprise :
                        titleType = "company";
                        et_invoice_head.setText("");
                        break;
                }
            }
        });

        if (allow_types != null && allow_types.size() > 0) {
            boolean allowVat = allow_types.contains("vat");
            boolean allowNormal = allow_types.contains("normal");

            // When both types are allowed, nothing is forced. If only one is allowed, or the list
            // holds neither value, one tab is selected and the other hidden. For example,
            // ["normal"] gives allowVat false, clicks the normal tab and hides the VAT tab, and
            // ["x"] ends the same way.
            if (!allowVat || !allowNormal) {
                //只允许一种发票类型
                if (allowVat) {
                    // performClick goes through onClick, so isVat, the labels and the layouts
                    // update as they would for a real tap.
                    valueAddedTaxTv.performClick();
                    normalInvoiceTv.setVisibility(View.GONE);
                } else {
                    normalInvoiceTv.performClick();
                    valueAddedTaxTv.setVisibility(View.GONE);
                }
            }
        }

        if (paramInvoiceDetail == null) {
            // Gives the VAT editor an empty form so it is ready if the user switches to VAT.
            addedValueTaxLayout.setData(null, 6, true);
        } else {
            if (paramInvoiceDetail.invoice_type.equals("normal")) {
                //如果是普通发票，默认就给用户带出一个增值税发票的编辑界面
                addedValueTaxLayout.setData(null, 6, true);
            }
            // Runs after the allow-types handling; a restored type whose tab was hidden by a
            // forced single-type choice is not applied.
            TextView restoredTv = paramInvoiceDetail.invoice_type.equals("vat") ? valueAddedTaxTv : normalInvoiceTv;
            // For example, with allow_types ["normal"] and a previous VAT invoice, the VAT tab is
            // GONE, so setHistoryData is skipped and the normal form keeps its defaults.
            if (restoredTv.getVisibility() != View.GONE) {
                setHistoryData(paramInvoiceDetail);
            }
        }
    }

    /**
     * Applies a previous invoice to the form. A VAT invoice switches to the VAT tab if needed and
     * loads its details into the VAT editor. Any other type switches to the normal tab if needed
     * and restores the title and the person or company choice. changeInvoiceType is called only
     * when isVat actually flips.
     */
    private void setHistoryData(InvoiceDetail invoiceDetail) {
        if (invoiceDetail != null) {
            if (invoiceDetail.invoice_type.equals("vat")) {
                //如果上次开票的是增值税发票
                if (!isVat) {
                    isVat = true;
                    invoiceContentTitleTv.setText("发票内容  (增值税发票仅支持明细)");
                    changeInvoiceType();
                    checkText(valueAddedTaxTv);
                    unCheckText(normalInvoiceTv);
                    receiverInfoLayout.setVisibility(View.VISIBLE);
                }
                // The previous VAT details are loaded whether or not VAT was already selected.
                addedValueTaxLayout.setData(invoiceDetail, 6, true);
            } else {
                if (isVat) {
                    isVat = false;
                    changeInvoiceType();
                    checkText(normalInvoiceTv);
                    unCheckText(valueAddedTaxTv);
                    receiverInfoLayout.setVisibility(View.GONE);
                }
                invoiceContentTitleTv.setText("发票内容");
                if (invoiceDetail.invoice_title_type.equals("company")) {
                    // Checking a radio button fires the group's listener, which rewrites the title
                    // field (clearing it for company), so titleType and the title text are
                    // assigned again afterwards.
                    RBEnterprise.setChecked(true);
                } else {
                    RBPerson.setChecked(true);
                }
                titleType = invoiceDetail.invoice_title_type;
                et_invoice_head.setText(invoiceDetail.invoice_title);
            }
        }

    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_invoice_normal;
    }


    /**
     * This toggles rather than sets visibility, so it matches isVat only because every caller
     * invokes it exactly when isVat changes value.
     */
    private void changeInvoiceType() {
        if (addValueTaxParentLayout.getVisibility() == View.VISIBLE) {
            addValueTaxParentLayout.setVisibility(View.GONE);
            invoiceTitleLayout.setVisibility(View.VISIBLE);
        } else {
            addValueTaxParentLayout.setVisibility(View.VISIBLE);
            invoiceTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks a tab as selected with the tick icon, an orange border and the highlight text color.
     */
    private void checkText(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_item, 0, 0, 0);
        tv.setBackgroundResource(R.drawable.bg_orange_border);
        tv.setTextColor(getResources().getColor(R.color.color_ff5236));
    }

    /**
     * Clears the tick icon and restores the gray border and text color.
     */
    private void unCheckText(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv.setBackgroundResource(R.drawable.bg_gray_border);
        tv.setTextColor(getResources().getColor(R.color.color_777));
    }

    private View asReceiverAddressLayout;
    private CheckBox asReceiverAddressBtn;
    private CheckBox asCustomBtn;
    private View asCustomLayout;
    /**
     * Holds the custom address returned by the address screen. It is null until one is returned
     * and is reset whenever the order address is chosen.
     */
    private InvoiceReceiver invoiceReceiver;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the tab that is already selected changes nothing, because each branch acts
            // only when isVat has to change.
            case R.id.normalInvoiceTv :
                if (isVat) {
                    invoiceContentTitleTv.setText("发票内容");
                    isVat = false;
                    changeInvoiceType();
                    checkText(normalInvoiceTv);
                    unCheckText(valueAddedTaxTv);
                    receiverInfoLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.vatInvoiceTv :
                if (!isVat) {
                    invoiceContentTitleTv.setText("发票内容  (增值税发票仅支持明细)");
                    isVat = true;
                    changeInvoiceType();
                    checkText(valueAddedTaxTv);
                    unCheckText(normalInvoiceTv);
                    receiverInfoLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.asReceiverAddressLayout :
                // The boxes flip only when this option is not yet checked, so tapping an already
                // selected option never unchecks it.
                if (!asReceiverAddressBtn.isChecked()) {
                    asReceiverAddressBtn.setChecked(!asReceiverAddressBtn.isChecked());
                    asCustomBtn.setChecked(!asCustomBtn.isChecked());
                }
                // Picking the order address drops any custom address, so a later switch to custom
                // opens the address screen without prefilled data.
                invoiceReceiver = null;
                customAddInfoTv.setText("");
                customAddInfoTv.setVisibility(View.GONE);
                break;
            case R.id.asCustomLayout :
                if (!asCustomBtn.isChecked()) {
                    asCustomBtn.setChecked(!asCustomBtn.isChecked());
                    asReceiverAddressBtn.setChecked(!asReceiverAddressBtn.isChecked());
                }
                // The address screen opens on every tap, even when custom is already chosen. It
                // receives the current invoiceReceiver (possibly null), and request code 1002 is
                // matched in onActivityResult.
                Intent intent = new Intent(getActivity(), ActivityEditAddress.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_view_type", 2);
                bundle.putSerializable("key_invoice_receiver", invoiceReceiver);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);

                break;
            case R.id.confirmBtn :
                // Builds the result for the selected type. Any failed check shows a toast and
                // returns without finishing the activity.
                InvoiceDetail invoiceDetail = null;
                if (isVat) {
                    //增值税发票数据检验
                    invoiceDetail = addedValueTaxLayout.getInvoice();
                    if (!invoiceDetail.isInfoEdited()) {
                        ToastUtil.showMessage(getActivity(), "请补全信息!");
                        return;
                    }
                    invoiceDetail.invoice_type = "vat";
                    // Custom needs an address returned from the address screen. Otherwise the
                    // order's shipping address is used and no receiver fields are copied.
                    if (asCustomBtn.isChecked()) {
                        //自定义地址
                        if (invoiceReceiver == null) {
                            ToastUtil.showMessage(getActivity(), "请填写自定义地址!");
                            return;
                        }
                        invoiceDetail.invoice_address_type = "custom";
                        invoiceDetail.receiver_address = invoiceReceiver.receiver_address;
                        invoiceDetail.receiver_location = invoiceReceiver.receiver_location;
                        invoiceDetail.receiver_mobile = invoiceReceiver.receiver_mobile;
                        invoiceDetail.receiver_name = invoiceReceiver.receiver_name;
                    } else {
                        //订单收货地址
                        invoiceDetail.invoice_address_type = "order";
                    }
                } else {
                    // A normal invoice carries only its type, title and title type, and nothing is
                    // taken from the VAT editor.
                    invoiceDetail = new InvoiceDetail();
                    invoiceDetail.invoice_type = "normal";
                    //普通发票的抬头
                    if (TextUtils.isEmpty(et_invoice_head.getText().toString())) {
                        ToastUtil.showMessage(getActivity(), "请输入抬头!");
                        return;
                    }
                    invoiceDetail.invoice_title = et_invoice_head.getText().toString();
                    invoiceDetail.invoice_title_type = titleType;
                }
                // Both invoice types always use the same content value.
                invoiceDetail.invoice_content = "明细";

                Intent intent1 = new Intent();
                intent1.putExtra("key_invoice_detail", invoiceDetail);
                // The caller reads the InvoiceDetail under key_invoice_detail, and finishing the
                // activity ends the whole settings screen.
                getActivity().setResult(Activity.RESULT_OK, intent1);
                getActivity().finish();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, and a missing receiver leaves any
        // earlier custom address in place.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            InvoiceReceiver tmp = (InvoiceReceiver) data.getSerializableExtra("key_invoice_receiver");
            if (tmp != null) {
                invoiceReceiver = tmp;
                customAddInfoTv.setVisibility(View.VISIBLE);
                customAddInfoTv.setText(invoiceReceiver.fetchAddressDetail());
            }
        }
    }
}
