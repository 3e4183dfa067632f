/*
 * Manages a team welcome panel that is inflated lazily from a ViewStub. Both showApplyWindow
 * variants go through bindViewById. It inflates the stub on first use or shows the existing view
 * again, then fills in the description and up to six manager avatars. The four-argument version
 * styles the action button from an ApplyWindowInfo and passes qualifying taps to the delegate. The
 * three-argument version shows a fixed button that hides the panel, records the team as opened and
 * posts a StartChatEvent. The show flag is set only on the four-argument path, and it controls
 * whether hideApplyPage acts.
 */
package com.cyneren.wfx.module.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.StartChatEvent;
import com.cyneren.wfx.module.team.teambusiness.TeamBusinessPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopWelcomeTeam {
    private ViewStub viewStub = null;
    private LinearLayout ll_welcome_team_avatars;
    private TextView btn_start_chat, tv_team_dec;
    private String team_id;
    private List<TeamMember> managers;
    private View pop_team_view;
    /**
     * Set true by the four-argument showApplyWindow; hideApplyPage checks it but does not reset
     * it.
     */
    private boolean show;
    private PopWelComeTeamDelegate popWelComeTeamDelegate;

    public interface PopWelComeTeamDelegate {
        void onPopWelcomeClick();
    }

    public PopWelcomeTeam(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * Binding must come first, because it looks up btn_start_chat and pop_team_view, which the
     * styling below uses.
     */
    public void showApplyWindow(String id, String dec, List<TeamMember> managers, final TeamBusinessPresenter.ApplyWindowInfo applyWindowInfo) {
        this.team_id = id;
        setShow(true);
        bindViewById(id, managers, dec);
        btn_start_chat.setBackgroundResource(applyWindowInfo.getBgResId());
        btn_start_chat.setText(applyWindowInfo.getContentId());
        btn_start_chat.setTextColor(btn_start_chat.getResources().getColor(applyWindowInfo.getTextColor()));
        // A white button background also makes the v_line view visible.
        if (applyWindowInfo.getBgResId() == R.color.white) {
            pop_team_view.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        }
        btn_start_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps reach the delegate only when a delegate is set and either the info allows
                // interaction or the label is iwantIn or agree.
                if ((applyWindowInfo.isCanInteractive() ||
                        applyWindowInfo.getContentId() == R.string.iwantIn ||
                        applyWindowInfo.getContentId() == R.string.agree)
                        && popWelComeTeamDelegate != null) {
                    popWelComeTeamDelegate.onPopWelcomeClick();
                }
            }
        });

    }


    private void bindViewById(String id, List<TeamMember> managers, String dec) {
        if (viewStub != null) {
            // A ViewStub can inflate only once, so later calls make the existing view visible
            // again.
            if (pop_team_view == null) {
                pop_team_view = viewStub.inflate();
            } else
                pop_team_view.setVisibility(View.VISIBLE);
            this.managers = managers;
            // These lookups repeat on every bind and return the same views after the first
            // inflate.
            btn_start_chat = (TextView) pop_team_view.findViewById(R.id.tv_start_chat);
            tv_team_dec = (TextView) pop_team_view.findViewById(R.id.tv_team_dec);
            ll_welcome_team_avatars = (LinearLayout) pop_team_view.findViewById(R.id.ll_welcome_team_avatars);
            setWindowMessage(dec);
            refreshManagersAvatars();
        }
    }

    public void showApplyWindow(String team_id, List<TeamMember> list, String dec) {
        this.team_id = team_id;
        this.managers = list;
        bindViewById(team_id, list, dec);
        // Same null-stub guard as in bindViewById, since the button exists only after inflation.
        if (viewStub != null) {
            btn_start_chat.setBackgroundResource(R.drawable.bottom_radius_light_orange);
            btn_start_chat.setText("现在参与团队讨论");
            btn_start_chat.setTextColor(btn_start_chat.getResources().getColor(R.color.white));
            btn_start_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the panel and stores the team id as opened before posting the chat
                    // event. PopWelcomeTeam.this.team_id is read at tap time, so it is the most
                    // recently bound id.
                    pop_team_view.setVisibility(View.GONE);
                    PreferenceUtil.getInstance().setOpenTeamRecord(PopWelcomeTeam.this.team_id);
                    EventBus.getDefault().post(new StartChatEvent());
                }
            });
        }
    }

    /**
     * Acts only after the four-argument show; otherwise the panel is left as it is.
     */
    public void hideApplyPage() {
        if (isShow()) {
            pop_team_view.setVisibility(View.GONE);
        }
    }

    private void setWindowMessage(String dec) {
        // A null or empty description falls back to a fixed placeholder text.
        if (!TextUtils.isEmpty(dec)) {
            tv_team_dec.setText(dec);
        } else {
            tv_team_dec.setText("团长很懒，还没有填写团队介绍。");
        }

    }

    /**
     * Fills at most six avatar slots from the first managers. For example, nine managers fill
     * slots 0 to 5, and three fill slots 0 to 2. Slots past that count keep their earlier state.
     * The layout must have at least that many SimpleDraweeView children.
     */
    private void refreshManagersAvatars() {
        int count = 6;
        if (Utils.isListNotEmpty(managers)) {
            count = managers.size() > 6 ? 6 : managers.size();
            for (int i = 0; i < count; i++) {
                TeamMember teamMember = managers.get(i);
                SimpleDraweeView manager_avatar = (SimpleDraweeView) ll_welcome_team_avatars.getChildAt(i);
                manager_avatar.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(teamMember.avatar, 100)));
                manager_avatar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPopWelComeTeamDelegate(PopWelComeTeamDelegate popWelComeTeamDelegate) {
        this.popWelComeTeamDelegate = popWelComeTeamDelegate;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
