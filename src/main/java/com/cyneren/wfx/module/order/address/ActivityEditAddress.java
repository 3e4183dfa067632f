/*
 * Collects a receiving address in one of three modes chosen by the intent's view type: a consumer
 * address that is added or updated, an invoice receiver, or a new member together with its first
 * address. The form is filled from intent extras, from a parse request on pasted text, or from a
 * picked contact. The selected area lives in myBaseInfoAreaEdit and is read back at submit.
 * Confirming either returns an InvoiceReceiver directly, or validates an HttpAddressBean and sends
 * a request through customerRequestController. A successful save copies the form into
 * address_arrEntity, updates the local member store according to current_type, and finishes with
 * RESULT_OK.
 */
package com.cyneren.wfx.module.order.address;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.address.HttpAddressBean;
import com.cyneren.wfx.bean.address.HttpAiParseAddress;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.bean.invoice.InvoiceReceiver;
import com.cyneren.wfx.bean.member.HttpMemberBean;
import com.cyneren.wfx.comm.AddressUtil;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.comm.event.MemberRefreshEvent;
import com.cyneren.wfx.db.CustomerDao;
import com.cyneren.wfx.http.controller.CustomerRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.MyBaseInfoAreaEdit;
import com.cyneren.wfx.module.view.widget.MonitoringEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 添加或修改收货地址
 */
public class ActivityEditAddress extends BaseActivity implements View.OnClickListener, TextWatcher {

    private final String TAG = getClass().getName();
    private EditText et_address_name;  //收货人名称
    private MonitoringEditText et_address_mobile; //收货人手机号码
    private TextView et_address_target; //目标收货地址
    private EditText et_address_detail; //收货人详细地址
    private EditText et_copy_address;  //识别剪切板词语
    private EditText et_nickname;
    private EditText et_note;

    /**
     * Read from key_view_type in getDataByBundle, defaulting to 0 when absent; onClick branches on
     * it to return an invoice receiver, send an address request or create a member.
     */
    private int view_type = 0; //0:添加收货地址  2:发票收件人  其他:添加新会员
    private CustomerRequestController customerRequestController;

    private TextView tv_title_name; //ActivtiyHead的名称
    private String shop_id;
    private String passePortId;
    /**
     * Starts from key_customer_id in the bundle; a success response carrying customer_id replaces
     * it, and it is returned in the result bundle.
     */
    private String customer_id;

    /**
     * Holds the chosen area: zip_code, zip_code_path and the province, city and district strings
     * are all read from it when submitting.
     */
    private MyBaseInfoAreaEdit myBaseInfoAreaEdit;
    /**
     * Non-null while editing an existing address parsed from key_address_arr, which makes onClick
     * send an update instead of a create; on success it is also built and returned.
     */
    private Address_arrEntity address_arrEntity;
    /**
     * Rebuilt on every confirm press from the current form values.
     */
    private HttpAddressBean httpAddressBean; //发送添加或修改的收货地址
    private ProgressBar pg_loading; //剪切板识别loading对话框
    private TextView btn_ai_parse; // 识别按钮
    private TextView tv_address_notice; //地址提示

    /**
     * These values match the cases in updateMemberDb that current_type is compared against.
     */
    private static final int ADD_MEMBER = 1; // 添加会员
    private static final int ADD_MEMBER_ADDRESS = 2;

    /**
     * -1 means a successful save touches no local member data; getDataByBundle sets 1 in member
     * mode, and a 2006 response sets 2.
     */
    private int current_type = -1;

    private ImageView iv_contact; //手机通讯录
    private InvoiceReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_address_name = (EditText) findViewById(R.id.et_addres_name);
        et_address_mobile = (MonitoringEditText) findViewById(R.id.et_addres_mobile);
        et_address_target = (TextView) findViewById(R.id.et_address_target);
        et_address_detail = (EditText) findViewById(R.id.et_address_detail);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_note = (EditText) findViewById(R.id.et_note);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        et_copy_address = (EditText) findViewById(R.id.et_copty_address);
        btn_ai_parse = (TextView) findViewById(R.id.btn_ai_parse);
        tv_address_notice = (TextView) findViewById(R.id.tv_address_notice);
        pg_loading = (ProgressBar) findViewById(R.id.pg_loading);
        iv_contact = (ImageView) findViewById(R.id.iv_contact);

        // The back arrow goes through backOnclickListener, so an open area window is closed before
        // the screen is left.
        tv_back_title.setOnClickListener(backOnclickListener);



        // set right title
        setRightTitle(R.string.str_ok);

        // The activity is passed in, and its onResponseSuccess and onResponseFail switch on the
        // connection ids of the requests sent here.
        customerRequestController = new CustomerRequestController(this);
        tv_bar_right_title.setOnClickListener(this);
        et_address_target.setOnClickListener(this);
        btn_ai_parse.setOnClickListener(this);
        iv_contact.setOnClickListener(this);

        // The shop id and passport id from preferences are sent with the create and update
        // requests.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        shop_id = preferenceUtil.getShopId();
        passePortId = preferenceUtil.getPassport_id();

        // Must exist before getDataByBundle, which writes province, city and district into it.
        myBaseInfoAreaEdit = new MyBaseInfoAreaEdit();
        myBaseInfoAreaEdit.onCreate(this, et_address_target, false);
        getDataByBundle();
        // disableParseAddressButtons also shows the spinner, so it is hidden on the next line,
        // leaving only a dimmed, disabled parse button until text is typed.
        disableParseAddressButtons();
        pg_loading.setVisibility(View.GONE);
        et_copy_address.addTextChangedListener(this);

        // The permission result is ignored; contacts are read later in onActivityResult after the
        // picker in onClick.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        });

        // Pasted text replaces the mobile field with whatever Utils.getNumbers extracts from it.
        et_address_mobile.setOnPasteItemListener(new MonitoringEditText.OnPasteItemListener() {
            @Override
            public void onPasteItem(String content) {
                et_address_mobile.setText(Utils.getNumbers(content));
            }
        });
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any non-empty text enables the parse button and resets its label; clearing the field leaves
     * the button as it was.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            enableParse();
            showTip("立即识别");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Used at start and while a parse request is in flight: alpha 0.7 plus a visible spinner marks
     * the button as busy.
     */
    private void disableParseAddressButtons() {
        btn_ai_parse.setEnabled(false);
        btn_ai_parse.setAlpha(0.7f);
        pg_loading.setVisibility(View.VISIBLE);
    }

    private void enableParse() {
        btn_ai_parse.setEnabled(true);
        btn_ai_parse.setAlpha(1.0f);
        pg_loading.setVisibility(View.GONE);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);

        // Set before the switch so that updateMemberDb, reached through the shared save branch,
        // takes its address-count case.
        if (connectionId == 2006){
            current_type = ADD_MEMBER_ADDRESS;
        }

        switch (connectionId) {
            // The response is stored as the address id, then control falls through into the shared
            // save branch below.
            case 2110:
                if (address_arrEntity == null){
                    address_arrEntity = new Address_arrEntity();
                }
                // 记录返回的地址id后继续走下面的保存流程
                address_arrEntity.setAddr_id(response);
            case 2004:
            case 2006:
            case 2106:
            case 2111: {
                // A newly created address has no entity yet, so one is made to carry the saved
                // values back to the caller.
                if (address_arrEntity == null) {
                    address_arrEntity = new Address_arrEntity();
                }
                if (!TextUtils.isEmpty(customer_id)) {
                    address_arrEntity.setCustomer_id(customer_id);
                }
                // Values are taken from the form and area editor, so the returned address mirrors
                // what was sent.
                address_arrEntity.setName(et_address_name.getText().toString());
                address_arrEntity.setMobile(et_address_mobile.getText().toString());
                address_arrEntity.setZipcode(myBaseInfoAreaEdit.zip_code);
                address_arrEntity.setZip_code_path(myBaseInfoAreaEdit.zip_code_path);
                address_arrEntity.setCity(myBaseInfoAreaEdit.getStrCity());
                address_arrEntity.setProvince(myBaseInfoAreaEdit.getStrProvince());
                address_arrEntity.setDistrict(myBaseInfoAreaEdit.getStrDistrict());
                address_arrEntity.setAddress1(et_address_detail.getText().toString());


                try {
                    // The contains check skips JSON parsing for plain responses such as the id
                    // from 2110; malformed JSON is printed and ignored, keeping the earlier
                    // customer_id.
                    if (!TextUtils.isEmpty(response) && response.contains("customer_id")){
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("customer_id")){
                            customer_id = jsonObject.optString("customer_id");
                            if (!TextUtils.isEmpty(customer_id)){
                                address_arrEntity.setCustomer_id(customer_id);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Runs after customer_id is refreshed, because the member record saved in case 1
                // stores it.
                updateMemberDb();

                Bundle bundle = new Bundle();
                bundle.putString("customer_id", customer_id);
                bundle.putSerializable("address", address_arrEntity);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller receives customer_id and the serialized address under the keys
                // "customer_id" and "address".
                setResult(RESULT_OK, intent);
                hideLoadingDialog();
                finishActivity();
                return;
            }

            // Parse result: only non-empty fields of the response overwrite the form, so anything
            // not recognised keeps what the user typed.
            case 2137: {

                showTip("识别成功");
                pg_loading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(response)) {

                    HttpAiParseAddress httpAiParseAddress = JSON.parseObject(response, HttpAiParseAddress.class);
                    if (TextUtils.isEmpty(httpAiParseAddress.getAddress())==false){
                        et_address_detail.setText(httpAiParseAddress.getAddress());
                    }
                    if (TextUtils.isEmpty(httpAiParseAddress.getMobile())==false){
                        et_address_mobile.setText(httpAiParseAddress.getMobile());
                    }

                    if (httpAiParseAddress.getArea()!=null){
                        HttpAiParseAddress.Area addres = httpAiParseAddress.getArea();
                        if (TextUtils.isEmpty(addres.getText())==false){
                            et_address_target.setText(addres.getText());
                            // For example "A,B,C" sets province A, city B and district C; any
                            // other number of parts leaves the editor's names unchanged while the
                            // label still shows the raw text.
                            String []addresTarget = addres.getText().split(",");
                            //仅在省市区三段齐全时设置
                            if(addresTarget.length==3){
                                myBaseInfoAreaEdit.setStrProvince(addresTarget[0]);
                                myBaseInfoAreaEdit.setStrCity(addresTarget[1]);
                                myBaseInfoAreaEdit.setStrDistrict(addresTarget[2]);
                            }
                        }

                        // The name is applied inside the area branch, so a response without an
                        // area leaves the name field untouched.
                        if (TextUtils.isEmpty(httpAiParseAddress.getName())==false){
                            et_address_name.setText(httpAiParseAddress.getName());
                        }


                        if (TextUtils.isEmpty(addres.getZip_code())==false){
                            // The zip code list uses commas, but the picker and zip_code_path use
                            // semicolons. For example, "1,2,3" becomes "1;2;3". The path takes the
                            // first segment, the second when present, and adds the third only when
                            // there are exactly three.
                            String strZipCode = addres.getZip_code().replaceAll(",",";");
                            // The picker is initialised with the full semicolon list before the
                            // path is rebuilt from its segments.
                            myBaseInfoAreaEdit.cityPicker.initConfig(strZipCode);
                            String [] zip_code_paths = strZipCode.split(";");
                            StringBuffer sbpath = new StringBuffer();
                            String fenge = ";";
                            sbpath.append(zip_code_paths[0]);
                            if (zip_code_paths.length > 1) {
                                sbpath.append(fenge).append(zip_code_paths[1]);
                            }
                            if (zip_code_paths.length==3){
                                sbpath.append(fenge).append(zip_code_paths[2]).toString();
                            }
                            // This path is what checkFormInfo requires to be non-empty and what
                            // gets sent with the address.
                            myBaseInfoAreaEdit.zip_code_path = sbpath.toString();

                        }
                    }

                }
            }

                break;
        }
    }

    /**
     * Case 1 stores a new member built from httpMemberBean with an address count of 1; case 2
     * calls autoUpdateAddressCount for customer_id. The refresh event is posted only when one of
     * these cases ran, so -1 does nothing.
     */
    private void updateMemberDb(){
        boolean needSaveDb = false;
        switch (current_type){
            case 1:{
                needSaveDb = true;
                MemberBean memberBean = new MemberBean();
                memberBean.setShop_id(shop_id);
                memberBean.setAddress_count(1);
                memberBean.setMobile(httpMemberBean.getMobile());
                memberBean.setCustomer_id(customer_id);
                memberBean.setPassport_id(passePortId);
                memberBean.setTruename(httpMemberBean.getTruename());
                memberBean.setNickname(httpMemberBean.getNickname());

                new CustomerDao().saveMember(memberBean);
            }
            break;
            case 2:
                needSaveDb = true;
                new CustomerDao().autoUpdateAddressCount(customer_id);
            break;
        }
        if (needSaveDb){
            EventBus.getDefault().post(new MemberRefreshEvent());
        }
    }

    /**
     * Parse status is shown as the parse button's own label rather than a separate view.
     */
    private void showTip(String message) {
        btn_ai_parse.setText(message);
    }

    private void initCityPicker() {
        // The picker is restored only when editing an existing address that already has a path.
        if (address_arrEntity != null && !TextUtils.isEmpty(myBaseInfoAreaEdit.zip_code_path) ) {
            myBaseInfoAreaEdit.cityPicker.initConfig(myBaseInfoAreaEdit.zip_code_path);
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        // Error code "10006" gets a fixed message about the mobile number, one specific database
        // error text is shortened, and any other message is shown as sent.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("10006")){
            showToast("该手机号已经被使用过");
        } else if(msg.equals("Error 1406: Data too long for column 'name' at row 1")){
            showToast("字段过长");
        }else{
            showToast(msg);
        }

        switch (connectionId) {
            case 2137: {

                // The button keeps its disabled state from the request and is only enabled again
                // when the pasted text changes.
                showTip("解析失败");
            }
            ;
            break; //解析失败
        }
    }

    /**
     * @function 获取传过来的数据
     */
    private void getDataByBundle() {

        Intent intent = getIntent();
        // Without extras, every field keeps its default and the screen stays in add-address mode.
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            mReceiver = (InvoiceReceiver) bundle.getSerializable("key_invoice_receiver");
            // edit_type comes from DataSource rather than the bundle and replaces the field's
            // default of 1003.
            edit_type = DataSource.getAddressEditType();
            customer_id = bundle.getString("key_customer_id");

            view_type = bundle.getInt("key_view_type", 0);

            if (edit_type != 0) {
                tv_title_name.setText(R.string.str_title_address_name);
                tv_address_notice.setVisibility(View.GONE);

            }

            // A JSON address in the extras switches the screen to edit mode and seeds the area
            // editor from it.
            String jsonData = bundle.getString("key_address_arr");
            if (!TextUtils.isEmpty(jsonData)) {
                setTitleRes(R.string.str_title_edit_address);
                address_arrEntity = JSON.parseObject(jsonData, Address_arrEntity.class);
                //设置当前的 城市 区 省份
                myBaseInfoAreaEdit.setStrProvince(address_arrEntity.getProvince());
                myBaseInfoAreaEdit.setStrCity(address_arrEntity.getCity());
                myBaseInfoAreaEdit.setStrDistrict(address_arrEntity.getDistrict());
                tv_address_notice.setVisibility(View.GONE);
            } else {
                if (view_type == 0) {
                    setTitleRes(R.string.str_title_add_address);
                } else if (view_type == 2) {
                    setTitleRes(R.string.str_title_add_invoiceReceiverAdd);
                    if (mReceiver != null) {
                        et_address_name.setText(mReceiver.receiver_name);
                        et_address_mobile.setText(mReceiver.receiver_mobile);
                        et_address_detail.setText(mReceiver.receiver_address);
                        myBaseInfoAreaEdit.setStrProvince(mReceiver.province);
                        myBaseInfoAreaEdit.setStrCity(mReceiver.city);
                        myBaseInfoAreaEdit.setStrDistrict(mReceiver.district);
                        // The area label joins province, city and district with no separator.
                        et_address_target.setText(mReceiver.province+mReceiver.city+mReceiver.district);
                    }
                } else {
                    // Member mode sets current_type so a successful save stores the member
                    // locally, and reveals the nickname, note and parse rows.
                    current_type = 1;
                    setTitleRes(R.string.str_title_add_new_customer);
                    findViewById(R.id.v_address_line).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_address_title).setVisibility(View.VISIBLE);
                    findViewById(R.id.lv_note).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_address_line_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.lv_ai_parse).setVisibility(View.VISIBLE);
                    findViewById(R.id.lv_nick_name).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_address_line_2).setVisibility(View.VISIBLE);
                }
            }

            // Only edit mode has an entity at this point, so updateView runs just for existing
            // addresses.
            if (address_arrEntity != null) {
                updateView();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @function 更新界面参数值
     */
    private void updateView() {
        if (address_arrEntity != null) {
            // The name shown comes from AddressUtil.getName rather than the entity's name field.
            et_address_name.setText(AddressUtil.getName(this,address_arrEntity));
            et_address_mobile.setText(address_arrEntity.getMobile());
            et_address_target.setText(address_arrEntity.getProvince() + address_arrEntity.getCity() + address_arrEntity.getDistrict());
            et_address_detail.setText(address_arrEntity.getAddress1());

            // Restoring path and zip code here lets an unchanged area pass checkFormInfo on
            // resubmit.
            myBaseInfoAreaEdit.zip_code_path = address_arrEntity.getZip_code_path();
            myBaseInfoAreaEdit.zip_code = address_arrEntity.getZipcode();
            initCityPicker();
        }
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_edit_address;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_contact:
                UiHelper.startToContacts(this);
                break;
            case R.id.tv_bar_right_title: {//发送

                String name = et_address_name.getText().toString().trim();
                String mobile = et_address_mobile.getText().toString().trim();
                String addressDetail = et_address_detail.getText().toString().trim();
                // Invoice mode checks that all fields and the area are filled and the mobile has
                // 11 characters, then returns the receiver directly with no network request.
                if (view_type == 2){
                    if (!checkIsFilled()){
                        ToastUtil.showMessage(this, "请补全信息!");
                        break;
                    }
                    if (!checkPhoneNum()){
                        break;
                    }
                    if (mReceiver== null){
                        mReceiver = new InvoiceReceiver();
                    }
                    mReceiver.receiver_name = name;
                    mReceiver.receiver_mobile = mobile;
                    StringBuilder location = new StringBuilder();
                    // For example province X, city Y and district Z give "X省Y市Z区" as the receiver
                    // location.
                    location.append(myBaseInfoAreaEdit.getStrProvince()).append("省")
                            .append(myBaseInfoAreaEdit.getStrCity()).append("市")
                            .append(myBaseInfoAreaEdit.getStrDistrict()).append("区");
                    mReceiver.receiver_location = location.toString();
                    mReceiver.receiver_address = addressDetail;
                    mReceiver.district = myBaseInfoAreaEdit.getStrDistrict();
                    mReceiver.province = myBaseInfoAreaEdit.getStrProvince();
                    mReceiver.city = myBaseInfoAreaEdit.getStrCity();
                    Intent intent = new Intent();
                    intent.putExtra("key_invoice_receiver", mReceiver);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }

                //赋值操作
                httpAddressBean = new HttpAddressBean();
                if (address_arrEntity != null) {
                    // This zip code is overwritten a few lines later by the area editor's value.
                    httpAddressBean.setZipcode(address_arrEntity.getZipcode());
                }


                //设置名称
                httpAddressBean.setName(name);
                //设置省份等信息
                httpAddressBean.setProvince(myBaseInfoAreaEdit.getStrProvince());
                httpAddressBean.setCity(myBaseInfoAreaEdit.getStrCity());
                httpAddressBean.setDistrict(myBaseInfoAreaEdit.getStrDistrict());
                httpAddressBean.setZip_code_path(myBaseInfoAreaEdit.zip_code_path);
                //设置详细地址
                httpAddressBean.setAddress1(addressDetail);
                httpAddressBean.setZipcode(myBaseInfoAreaEdit.zip_code);
                httpAddressBean.setMobile(mobile);


                // Only the plain address mode sends the passport id with the address.
                if (view_type == 0) {
                    httpAddressBean.setPassport_id(passePortId);
                }

                //添加新用户
                if (view_type != 0) {
                    httpMemberBean = new HttpMemberBean();
                    httpMemberBean.setMobile(mobile);
                    if (!TextUtils.isEmpty(et_nickname.getText().toString().trim())){
                        httpMemberBean.setNickname(et_nickname.getText().toString().trim());
                        httpMemberBean.setTruename(et_nickname.getText().toString().trim());
                    } else {
                        httpMemberBean.setNickname(name);
                        httpMemberBean.setTruename(name);
                    }

                    //备注
                    if(!TextUtils.isEmpty(et_note.getText().toString().trim())){
                        httpMemberBean.setNote(et_note.getText().toString().trim());
                    }

                    List<HttpAddressBean> address_arrEntityArrayList = new ArrayList<HttpAddressBean>();
                    address_arrEntityArrayList.add(httpAddressBean);
                    httpMemberBean.setAddress_arr(address_arrEntityArrayList);

                }

                // true means a warning toast was already shown, so nothing is sent.
                if (checkFormInfo(httpAddressBean)) {
                    return;
                } else {
                    // Address mode updates when an entity was loaded and creates otherwise; other
                    // modes create the member with its address in one request.
                    if (view_type == 0) {
                        if (address_arrEntity != null) {
                            sendUpdateAddress(httpAddressBean);
                        } else {
                            sendCreateAddress(httpAddressBean);
                        }
                    } else {
                        customerRequestController.sendReqeustCreateCustomer(shop_id, httpMemberBean);
                    }
                }

            }
            break;

            case R.id.btn_ai_parse: { //识别按钮

                // Sends the pasted text for parsing, then dims the button until the 2137 response
                // or failure arrives.
                customerRequestController.APIParseAddress(et_copy_address.getText().toString());
                disableParseAddressButtons();
            }
            break;
        }

    }

    private boolean checkPhoneNum() {

        // Only the length is checked: ten characters fail, eleven pass regardless of content.
        boolean isPhoneNum = et_address_mobile.getText().toString().length() == 11;
        if (!isPhoneNum){
            ToastUtil.showMessage(this, "请输入正确的11位手机号!");
        }
        return isPhoneNum;
    }

    private boolean checkIsFilled() {
        String name = et_address_name.getText().toString().trim();
        String mobile = et_address_mobile.getText().toString().trim();
        String addressDetail = et_address_detail.getText().toString().trim();
        // All four must be non-empty after trimming; the area label counts as filled if any text
        // is present.
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(addressDetail)
                && !TextUtils.isEmpty(et_address_target.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the contact pick result that arrives with request code 2060; other results only
        // reach the superclass.
        if (resultCode == RESULT_OK && requestCode == 2060) {


            Uri returnUri = data.getData();

            Cursor cursor = getContentResolver().query(returnUri, null, null, null, null);
            if (cursor == null) {
                ToastUtil.showMessage(JalvadorApplication.instance, "未找到结果");
                return;
            }
            // Only the first row is used for the name and phone flag.
            if (cursor.moveToNext()) {

                int columnIndex_ID = cursor.getColumnIndex("_id");
                String contactID = cursor.getString(columnIndex_ID);

                int columnIndex_HASPHONENUMBER = cursor.getColumnIndex("has_phone_number");
                int columnIndex_DISPLAY_NAME = cursor.getColumnIndex("display_name");

                String name = cursor.getString(columnIndex_DISPLAY_NAME);
                String stringHasPhoneNumber = cursor.getString(columnIndex_HASPHONENUMBER);
                if (!TextUtils.isEmpty(name)) {
                    et_address_name.setText(name);
                }
                // The phone table is queried by contact id, and only its first number is used,
                // with dashes and spaces stripped, so "138-0000 0000" becomes "13800000000".
                if (stringHasPhoneNumber.equalsIgnoreCase("1")) {
                    Cursor cursorNum = getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + "=?", new String[]{contactID}, null);

                    if (cursorNum.moveToNext()) {
                        int columnIndex_number = cursorNum.getColumnIndex("data1");
                        String stringNumber = cursorNum.getString(columnIndex_number);
                        et_address_mobile.setText(stringNumber.replace("-", "").replace(" ", ""));
                    }
                } else {
                    ToastUtil.showMessage(getApplicationContext(), "没有电话号码");
                }

            } else {
                ToastUtil.showMessage(getApplicationContext(), "没有数据");
            }
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) { //监控/拦截/屏蔽按键
            case KeyEvent.KEYCODE_BACK: {

                // Back first closes an open area window and consumes the key; otherwise the system
                // handles it.
                if (myBaseInfoAreaEdit.isShowAddressWindow) {
                    myBaseInfoAreaEdit.dismissAddressWindow();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event); //由系统来处理keyCode
    }

    View.OnClickListener backOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Mirrors onKeyDown so the on-screen back arrow and the hardware key behave alike.
            if (myBaseInfoAreaEdit.isShowAddressWindow) {
                myBaseInfoAreaEdit.dismissAddressWindow();
            } else
            {
                onBackPressed();
            }
        }
    };

    /**
     * Built in onClick for member mode and read by updateMemberDb when current_type is 1.
     */
    HttpMemberBean  httpMemberBean = null;
    /**
     * @function 发送添加消费人收货地址
     */
    public void sendCreateAddress(HttpAddressBean httpAddressBean) {

        // Edit type 1002 creates the address under the passport id; any other value creates it
        // under the shop and customer ids.
        if (edit_type == 1002) {
            customerRequestController.sendRequestCreatePassportAddress(passePortId, httpAddressBean);
        } else {
            customerRequestController.sendRequestCreateCustomerAddress(shop_id, customer_id, httpAddressBean);
        }
    }

    /**
     * @function 发送更新消费人收货地址
     */
    public void sendUpdateAddress(HttpAddressBean httpAddressBean) {
        // Edit type 1003 updates through the shop and customer ids; any other value updates under
        // the passport id. Both send the loaded entity's address id.
        if (edit_type == 1003) {
            customerRequestController.sendRequestUpdateAddress(shop_id, customer_id, address_arrEntity.getAddr_id(), httpAddressBean);

        } else {
            customerRequestController.sendRequestUpdatePassportAddress(passePortId, address_arrEntity.getAddr_id(), httpAddressBean);
        }
    }

    /**
     * Default used when no bundle arrives; otherwise getDataByBundle replaces it with the value
     * from DataSource.
     */
    private int edit_type = 1003;


    //检查表单信息是否正确，有误时提示并返回true
    private boolean checkFormInfo(HttpAddressBean httpAddressBean) {
        // Checks run in order: name, empty mobile, mobile format, area path, then detail, so only
        // the first failure is shown; a null bean counts as valid.
        if (null != httpAddressBean) {
            int warningRes = -1;
            if (TextUtils.isEmpty(httpAddressBean.getName())) {
                warningRes = R.string.empty_receive_men;

            } else if (TextUtils.isEmpty(httpAddressBean.getMobile())) {
                warningRes = R.string.empty_mobile;

            } else if (!ValidateUtil.isMobile(httpAddressBean.getMobile())) {
                warningRes = R.string.error_mobile_format;

            } else if (TextUtils.isEmpty(httpAddressBean.getZip_code_path())) {
                warningRes = R.string.empty_target_address;

            } else if (TextUtils.isEmpty(httpAddressBean.getAddress1())) {
                warningRes = R.string.empty_address_detail;

            }
            if (warningRes != -1) {
                showCenterToast(getString(warningRes));
                return true;
            }
        }
        return false;
    }


}
