package com.cyneren.wfx.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.cyneren.wfx.comm.DataSource;

/**
 * WeChat hands its payment answers to this screen. The answer's code goes to DataSource, which the paying
 * screen reads when it resumes (OrdersConfirmActivity.onResume and the like).
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Stored for every answer, success or not, so the paying screen decides from the code
        // alone.
        DataSource.setPay_result(resp.errCode);
        finish();
    }
}
