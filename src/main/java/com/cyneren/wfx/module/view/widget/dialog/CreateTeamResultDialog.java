/*
 * Shows a zoom-animated result dialog with two actions. The close icon dismisses it, and the
 * invitation text forwards to the delegate's invitation() while the dialog stays open.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.content.Context;
import android.view.View;

import com.cyneren.wfx.R;

/**
 * 项目名称：wdwd-app.
 * <p/>
 * 类描述：显示创建完组后选择的
 * <p/>
 */
public class CreateTeamResultDialog extends BaseDialog {

    /**
     * Public and mutable, but the click handler uses the constructor parameter it captured as
     * final. Reassigning this field later does not change which delegate gets called.
     */
    public CreateTeamDialogDelegate createTeamDialogDelegate;

    public CreateTeamResultDialog(Context context, final CreateTeamDialogDelegate createTeamDialogDelegate) {
        super(context, R.layout.dialog_create_team_result, R.style.MyDialog);
        setWindowAnimation(R.style.anim_zoom);
        this.createTeamDialogDelegate = createTeamDialogDelegate;
        View tv_invitation_friend = findViewById(R.id.tv_invitation_friend);
        View iv_dia_create_team_close = findViewById(R.id.iv_dia_create_team_close);

        iv_dia_create_team_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_invitation_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null delegate the invitation tap does nothing and the dialog stays open.
                if (createTeamDialogDelegate != null) {
                    createTeamDialogDelegate.invitation();
                }
            }
        });
    }


    public interface CreateTeamDialogDelegate {
        void invitation();
    }

}
