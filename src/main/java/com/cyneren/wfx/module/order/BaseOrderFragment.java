/*
 * Base for the order-entry fragments: each subclass gets product JSON through setJsonData and
 * shares a supplier id and a team id. When the response for connection 2008 arrives, its
 * "trade_id" field is read and the order confirmation screen opens with that code. Parse errors
 * are printed and otherwise ignored.
 */
package com.cyneren.wfx.module.order;

import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;

import org.json.JSONObject;

public abstract class BaseOrderFragment extends BaseFragment {

    @Override
    protected int getChildFragmentLayout() {
        // Returns 0 here; subclasses override this with their own layout resource.
        return 0;
    }

    private String supplier_id;
    public String team_id;

    public String getSupplier_id() {
        return supplier_id;
    }

    public BaseOrderFragment setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
        return this;
    }

    public abstract void setJsonData(String jsonData);

    protected void onParseTradeSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String trade_code = jsonObject.optString("trade_id");
            UiHelper.startOrderConfirmActivity(activity, trade_code, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        // Only connection 2008 is handled here; other ids pass through to the superclass alone.
        switch (connectionId) {
            case 2008:
                onParseTradeSuccess(response);
                break;

        }

    }
}
