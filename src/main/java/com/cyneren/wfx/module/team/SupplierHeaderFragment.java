/*
 * Shows the header of a supplier's team page: avatar, banner, name, authentication badge, credit
 * level and the phone and QQ contact links. The host activity pushes data in through two
 * callbacks. onSetInfoUi fills the images and name from a Supplier_Arr. onSupplierAuthInfo stores
 * the TeamInfo and sets the badge, the level and which contact links are visible. The click
 * handlers read that stored TeamInfo, so they rely on onSupplierAuthInfo having run first, and a
 * boolean argument given at creation decides whether the avatar is clickable and whether the level
 * and contacts are shown.
 */
package com.cyneren.wfx.module.team;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.shop.Supplier_Arr;
import com.cyneren.wfx.bean.supplier.AuthInfo;
import com.cyneren.wfx.bean.supplierManager.SupplierAuthInfoBean;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.view.widget.TImgView;

import rx.functions.Action1;

public class SupplierHeaderFragment extends BaseFragment implements SupplierTeamHostActivity.OnSetInfoUiListener, SupplierTeamHostActivity.OnSupplierAuthInfoListener, View.OnClickListener {
    /**
     * Argument key read in onViewCreated; the caller puts the boolean into the fragment's
     * arguments bundle under this key.
     */
    public static final String CAN_CLICK_AVATAR_TAG = "canclickavatar";
    /**
     * Copied from the arguments; it gates avatar clicks, the credit level display and the contact
     * links.
     */
    private boolean canClickAvatar;

    private TextView qqTv;
    private TextView telTv;
    private SimpleDraweeView supplierMarkTv;
    private LinearLayout supplierLevelLayout;
    private View linear_bg_auth;
    private TextView txt_supplierauth;
    private TImgView teamAvatarImageView;
    private TextView teamNameTv;
    private TImgView teamBackgroundImage;

    /**
     * Latest TeamInfo passed to onSupplierAuthInfo, kept even when the auth info is null; every
     * click handler reads it.
     */
    private TeamInfo mTeamInfo;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_supplier_header;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here; a bundle without the key yields false, which
        // leaves the avatar disabled.
        canClickAvatar = (getArguments()).getBoolean(CAN_CLICK_AVATAR_TAG);
        telTv = (TextView) view.findViewById(R.id.telTv);
        qqTv = (TextView) view.findViewById(R.id.qqTv);
        supplierMarkTv = (SimpleDraweeView) view.findViewById(R.id.supplierMarkTv);
        supplierLevelLayout = (LinearLayout) view.findViewById(R.id.supplierLevelLayout);
        linear_bg_auth = view.findViewById(R.id.linear_bg_auth);
        txt_supplierauth = (TextView) view.findViewById(R.id.txt_supplierauth);

        teamAvatarImageView = (TImgView) view.findViewById(R.id.teamAvatarImageView);
        teamNameTv = (TextView) view.findViewById(R.id.teamNameTv);
        teamBackgroundImage = (TImgView) view.findViewById(R.id.teamBackgroundImage);

        teamAvatarImageView.setPlaceholderImage(R.drawable.default_avatar);
        teamBackgroundImage.setPlaceholderImage(R.drawable.default_img);

        // A disabled view delivers no clicks, so the avatar case in onClick fires only when the
        // argument was true.
        teamAvatarImageView.setEnabled(canClickAvatar);
        teamAvatarImageView.setOnClickListener(this);
        telTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
    }

    @Override
    public void onSetInfoUi(Supplier_Arr info) {
        teamAvatarImageView.setPlaceholderImage(R.drawable.default_avatar);
        // Round crop with a border colour from resources; the placeholder set just above shows
        // until the thumbnail loads.
        teamAvatarImageView.setAsRound(getResources().getColor(R.color.color_3cdddddd));
        teamAvatarImageView.setThumbniailUrl(info.pic_path);

        teamBackgroundImage.setPlaceholderImage(R.drawable.top_team_bg);
        teamBackgroundImage.setImageURI(info.supplier_banner);

        teamNameTv.setText(info.supplier_title);
    }

    @Override
    public void onSupplierAuthInfo(SupplierAuthInfoBean supplierAuthInfo, TeamInfo teamInfo) {
        // Stored before the null checks so the click handlers see the newest value even when the
        // rest of the UI is left as it was.
        mTeamInfo = teamInfo;
        // With no auth info the badge keeps its space (INVISIBLE) and the contacts and level are
        // not touched.
        if (supplierAuthInfo == null) {
            linear_bg_auth.setVisibility(View.INVISIBLE);
            return;
        }
        if (teamInfo == null) {
            return;
        }

        setTeamInfoUI(teamInfo);

        linear_bg_auth.setVisibility(View.VISIBLE);
        // A non-empty type shows the badge; an empty or null type collapses it with GONE.
        String auth_type = supplierAuthInfo.getType();
        if (TextUtils.isEmpty(auth_type)) {//认证类型为空时不显示徽章
            linear_bg_auth.setVisibility(View.GONE);
        } else {
            linear_bg_auth.setVisibility(View.VISIBLE);
        }

        // setAuthType reads fields of auth_info, so a non-null bean is expected to carry it.
        setAuthType(supplierAuthInfo.auth_info);

        if (canClickAvatar) {
            String level = supplierAuthInfo.getCredit_level();
            // The level arrives as text, e.g. "3" parses to 3 and is passed to UiHelper; a null or
            // non-numeric level is swallowed and the level layout is left unchanged.
            try {
                int i = Integer.parseInt(level);
                addViewToLevelLayout(i);
            } catch (Exception e) {
            }
        } else {//头像不可点击时不显示星级
            supplierLevelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the badge name, colour and icon to UiHelper together with the badge background, icon
     * view and label it should fill.
     */
    private void setAuthType(AuthInfo authInfo) {
        UiHelper.setAuthInfo(getActivity(), authInfo.getName(), authInfo.getColor(), authInfo.getIcon(), linear_bg_auth, supplierMarkTv, txt_supplierauth);
    }

    public void addViewToLevelLayout(int lvl) {
        UiHelper.addViewToLevelLayout(lvl, supplierLevelLayout);
    }

    /**
     * Contact links show only when the supplier and its info exist and the avatar is clickable;
     * each link then shows on its own, e.g. kefu set and qq empty shows only the phone link.
     */
    private void setTeamInfoUI(TeamInfo teamInfo) {
        if (teamInfo.supplier == null) {
            setqqAndTelVisibility(View.GONE);
            return;
        }
        if (teamInfo.supplier.info == null || !canClickAvatar) {//信息为空或头像不可点击时，联系方式隐藏
            setqqAndTelVisibility(View.GONE);
            return;
        }
        setqqAndTelVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(teamInfo.supplier.info.kefu)) {
            telTv.setVisibility(View.GONE);
        } else {
            telTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(teamInfo.supplier.info.qq)) {
            qqTv.setVisibility(View.GONE);
        } else {
            qqTv.setVisibility(View.VISIBLE);
        }
    }

    private void setqqAndTelVisibility(int visibility) {
        qqTv.setVisibility(visibility);
        telTv.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teamAvatarImageView:
                startSupplierDescriptionActivity();
                break;
            case R.id.telTv:
                // An empty kefu gives a toast instead of a permission request.
                if (TextUtils.isEmpty(mTeamInfo.supplier.info.kefu)) {
                    ToastUtil.showMessage(getActivity(), "供应商暂未填写手机号");
                    return;
                }
                // The number is dialled in the callback, once the CALL_PHONE permission request
                // emits its result.
                RxPermissions.getInstance(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        UiHelper.callPhone(getActivity(), mTeamInfo.supplier.info.kefu);
                    }
                });

                break;
            case R.id.qqTv:
                UiHelper.startQQ(getActivity(), mTeamInfo.supplier.info.qq);
                break;
            default:
        }
    }

    private void startSupplierDescriptionActivity() {
        // Without a supplier there is no id for the URL, so the avatar click does nothing.
        if (mTeamInfo == null || mTeamInfo.supplier == null) {
            return;
        }
        // The team id comes from the host activity's intent; a missing one becomes empty, so for
        // supplier 12 the URL ends in /id/12/team_id/.
        String teamId = getActivity().getIntent().getStringExtra("teamid");
        if (TextUtils.isEmpty(teamId)) {
            teamId = "";
        }
        String mUrl = "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/sindex/id/" + mTeamInfo.supplier.supplier_id + "/team_id/" + teamId;
        UiHelper.startYLBaseWebViewActivity(getActivity(), mUrl, false);
    }


}
