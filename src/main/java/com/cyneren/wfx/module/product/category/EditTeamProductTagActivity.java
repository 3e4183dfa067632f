/*
 * Team version of the tag editor. It reads a "team_id" extra as well as the tag id, and sends
 * create and rename to team requests. Validation, the choice between create and rename, and the
 * returned result all stay in EditProductTagActivity.
 */
package com.cyneren.wfx.module.product.category;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;

import okhttp3.Call;

public class EditTeamProductTagActivity extends EditProductTagActivity {
    private String team_id;

    @Override
    protected void getDataByBundle() {
        // The parent call still reads the tag id that chooses rename or create.
        super.getDataByBundle();
        team_id = getIntent().getStringExtra("team_id");
    }

    @Override
    protected void updateTag() {
        // As in the shop version, rename shows no progress dialog, and its response goes to
        // setActivityResult, which reads "tag_id".
        NetworkRepository.requestEditTeamName(tag_id, modifyEditText.getText().toString(), new BaseHttpCallBack<String>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                setActivityResult(response);
            }
        });
    }


    @Override
    protected void addTag() {
        // Create sends the shop id from preferences together with the team id; the dialog opens in
        // onBefore and closes in onAfter.
        NetworkRepository.requestAddTeamProductTag(PreferenceUtil.getInstance().getShopId(), team_id,
                modifyEditText.getText().toString(), new BaseHttpCallBack<String>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        LoadingDialogController.getInstance().showProgressDialog("",
                                EditTeamProductTagActivity.this);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        LoadingDialogController.getInstance().dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        setActivityResult(response);
                    }
                });
    }
}
