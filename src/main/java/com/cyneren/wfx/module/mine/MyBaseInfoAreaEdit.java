/*
 * Lets the user pick a province, city and district for a text view from a bottom city picker,
 * optionally saving the result as the user's location on the server. onCreate wires the picker,
 * the dimming cover and the text view, and must run before any other method, because every view
 * field is set there. Tapping the text view slides the picker in. Each pick calls selected(),
 * which rewrites the text, the name fields and both zip-code fields. Tapping the cover hides the
 * picker, and if the text differs from the last text seen at a dismiss and the flag allows it,
 * sends the new location in a change-user-info request.
 */
package com.cyneren.wfx.module.mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.ZoneBean;
import com.cyneren.wfx.comm.commomUtil.Utils;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.YLCityPicker;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBaseInfoAreaEdit implements YLCityPicker.OnSelectingListener {
    private final String TAG = getClass().getName();
    private BaseActivity activity;
    private TextView et_address_target;
    public YLCityPicker cityPicker;
    private String strProvince,strCity,strDistrict;
    /**
     * Zip codes of the chosen levels joined by ";", shallowest first: a province and city pick
     * with codes p and c gives "p;c".
     */
    public String zip_code_path;
    /**
     * Zip code of the deepest level chosen, because each deeper level overwrites it in selected().
     */
    public String zip_code;

    /**
     * Text seen at the last dismiss. It starts null, and the text is never null, so the first
     * dismiss always counts as a change.
     */
    private String strLastLocation;
    private View v_cover;
    /**
     * Set only by showAddressWindow and cleared by dismissAddressWindow, so a dismiss while hidden
     * does nothing.
     */
    public boolean isShowAddressWindow;
    private boolean needChangeUserInfo;// 修改定位后向服务器发请求

    /**
     * The activity's layout must contain R.id.city_picker and R.id.v_cover; otherwise the listener
     * calls below fail on null views.
     */
    public void onCreate(BaseActivity activity, TextView et_address_target,boolean needChangeUserInfo) {
        this.activity = activity;
        this.et_address_target = et_address_target;
        this.cityPicker = (YLCityPicker) activity.findViewById(R.id.city_picker);
        this.v_cover = activity.findViewById(R.id.v_cover);
        this.needChangeUserInfo = needChangeUserInfo;

        cityPicker.setOnSelectingListener(this);
        et_address_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddressWindow();
            }
        });
        v_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAddressWindow();
            }
        });
    }
    @Override
    public void selected(boolean selected) {
        // Reads the picker's current path, one bean per level, rather than taking values passed to
        // the callback.
        ZoneBean[] zoneBeans = cityPicker.getZipCodePath();
        if (zoneBeans != null) {
            ZoneBean provicneBean = null;
            ZoneBean cityBean = null;
            ZoneBean districtBean = null;
            // Cleared first so that a shallower pick does not keep names left over from an
            // earlier, deeper one.
            strCity = "";
            strDistrict = "";
            strProvince = "";

            StringBuilder sb = new StringBuilder();
            StringBuilder sbpath = new StringBuilder();
            String fenge =";";
            // Levels are appended in order. With [P, C] the text becomes "PC", the names joined
            // with no separator, and zip_code ends as C's code.
            if (zoneBeans.length >= 1) {
                provicneBean = zoneBeans[0];
                sb.append(zoneBeans[0].getName());
                sbpath.append(zoneBeans[0].getZip_code());
                zip_code = zoneBeans[0].getZip_code();
            }
            if (zoneBeans.length >= 2) {
                cityBean = zoneBeans[1];
                sb.append(zoneBeans[1].getName());
                sbpath.append(fenge).append(zoneBeans[1].getZip_code());
                zip_code = zoneBeans[1].getZip_code();
            }
            if (zoneBeans.length >= 3) {
                districtBean = zoneBeans[2];
                sb.append(zoneBeans[2].getName());
                sbpath.append(fenge).append(zoneBeans[2].getZip_code());
                zip_code = zoneBeans[2].getZip_code();
            }
            zip_code_path = sbpath.toString();
            et_address_target.setText(sb.toString());

            // With an empty array none of these match, so all three names stay "" and zip_code
            // keeps its previous value.
            if (provicneBean != null) {
                strProvince = provicneBean.getName();
            }
            if (cityBean != null) {
                strCity = cityBean.getName();
            }
            if (districtBean != null) {
                strDistrict = districtBean.getName();
            }
        }
    }

    public String getStrProvince() {
        return strProvince;
    }
    public MyBaseInfoAreaEdit setStrProvince(String province) {
        this.strProvince = province;
        return this;
    }
    public String getStrCity() {
        return strCity;
    }
    public MyBaseInfoAreaEdit setStrCity(String city) {
        this.strCity = city;
        return this;
    }
    public String getStrDistrict() {
        return strDistrict;
    }
    public MyBaseInfoAreaEdit setStrDistrict(String district) {
        this.strDistrict = district;
        return this;
    }
    public String getZip_code_path() {
        return zip_code_path;
    }
    public MyBaseInfoAreaEdit setZip_code_path(String zip_code_path) {
        this.zip_code_path = zip_code_path;
        return this;
    }
    public String getZip_code() {
        return zip_code;
    }
    public MyBaseInfoAreaEdit setZip_code(String zip_code) {
        this.zip_code = zip_code;
        return this;
    }

    private void showAddressWindow() {
        isShowAddressWindow = true;
        // The picker and cover are made visible before the in-animation is attached, so the slide
        // plays on a shown view.
        this.cityPicker.setVisibility(View.VISIBLE);
        this.v_cover.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(activity,R.anim.pop_bottom_in);
        cityPicker.setVisibility(View.VISIBLE);
        this.cityPicker.setAnimation(animation);
        this.cityPicker.startLayoutAnimation();

        Utils.hideKeyboard(activity);
    }

    /**
     * Hides the views first, then attaches the out-animation. The empty listener leaves the views
     * unaffected when the animation ends.
     */
    public void dismissAddressWindow() {
        if (isShowAddressWindow) {
            isShowAddressWindow = false;
            v_cover.setVisibility(View.GONE);
            cityPicker.setVisibility(View.GONE);
            Animation animationOut = AnimationUtils.loadAnimation(activity,R.anim.pop_bottom_out);
            cityPicker.setAnimation(animationOut);
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            cityPicker.startLayoutAnimation();

            String address = et_address_target.getText().toString();
            // Comparing with the last dismissed text keeps opening and closing the picker without
            // a new pick from sending the same location twice.
            if (!address.equals(strLastLocation)) {
                strLastLocation = address;
                if (needChangeUserInfo){
                    requestNetDate_change(address);
                }

            }
        }
    }

    /**
     * Sends {"passport_id": id, "data": "{\"location\":...}"}, with the inner object serialised to
     * a string. The id is always the logged-in user's id from preferences. If JSON building
     * throws, the stack trace is printed and no request goes out.
     */
    void requestNetDate_change(String location){
        String id = PreferenceUtil.getInstance().getPassport_id();

        try {
            JSONObject obj = new JSONObject();
            obj.put("location", location);

            Map<String, Object> datamaps = new TreeMap<>();
            datamaps.put("passport_id", id);
            datamaps.put("data", obj.toString());

            activity.getRequestController().requestNetDate_passport_change_user_info(datamaps,id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
