/*
 * Adds the stored supplier id to outgoing requests and turns a raw JSON response into the typed
 * result T. parseNetworkResponse picks between two response shapes and checks each for a server
 * error. On success the payload goes to the converter. On error the callback calls
 * onServerLogicError and then throws IOException. The converter is created from the subclass's
 * type argument unless one was set first, and errorCode and errMsg keep the last error seen.
 */
package com.cyneren.wfx.comm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rock.android.okhttpnetworkmanager.callback.CallBack;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.okhttpnetworkmanager.response.LocalResponse;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.httpbean.ApiHeaderBean;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpCallBack<T> extends CallBack<T> {

    private static final String TAG = "BaseHttpCallBack";

    private String errorCode;
    private String errMsg;

    private Converter<String, T> converter;

    private static final int API_TYPE_UNKNOW = -1;
    private static final int API_TYPE_PRISM = 1;
    private static final int API_TYPE_ONWER = 2;
    private static final int API_PARSE_ERROR = 3;

    @Override
    public void onBefore(OkHttpRequest request) {
        super.onBefore(request);
        // The supplier id is added only off the YL platform and only when one is stored. A null
        // params map is created first so the put has a map to write to.
        if (!JalvaDorConstant.isYLPlatform()) {
            String supplierId = PreferenceUtil.getInstance().getSupplierId();
            if (request.params == null) {
                request.params = new LinkedHashMap<String, String>();
            }

            if (!TextUtils.isEmpty(supplierId)) {
                request.params.put("supplier_id", supplierId);
            }
        }
    }

    @Override
    public void onResponse(T response) {
    }

    @Override
    public T parseNetworkResponse(LocalResponse response) throws Exception {
        T result = null;
        String responseText = response.responseStr;

        // A null or empty body returns null without calling onGetRaw or parsing.
        if (!TextUtils.isEmpty(responseText)) {
            if (converter == null) {
                // The concrete class must directly extend BaseHttpCallBack with a fixed type
                // argument, such as an anonymous subclass, for this cast to hold. Argument 0 is T.
                ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
                converter = new SimpleConverter<T>(type.getActualTypeArguments()[0]);
            }

            // Subclasses get the raw text before parsing, even when parsing then fails.
            onGetRaw(responseText);

            // A body that is not a JSON object throws JSONException here, and the exception
            // propagates to the caller.
            JSONObject jsonObject = new JSONObject(responseText);
            int api_type = checkApiType(jsonObject);
            switch (api_type) {
                case API_TYPE_PRISM:
                    result = dealResponseWithPrism(jsonObject);
                    break;
                case API_TYPE_ONWER:
                    result = dealResponseWithApi(jsonObject);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    public void onGetRaw(String response) {
    }

    /**
     * A body with status but no result is the ONWER shape; anything else, including a body with
     * neither key, counts as PRISM. For example, {"status":1,"data":{}} maps to ONWER and
     * {"data":{}} maps to PRISM.
     */
    private int checkApiType(JSONObject json) throws JSONException {
        int type = -1;
        if (!json.has("result") && json.has("status")) {
            type = API_TYPE_ONWER;
        } else {
            type = API_TYPE_PRISM;
        }
        return type;
    }

    private T dealResponseWithPrism(JSONObject json) throws IOException {
        // In this shape a result key marks an error, read from the code and message of the error
        // object. Without result, the whole object is converted.
        if (json.has("result")) {
            JSONObject errObject = json.optJSONObject("error");
            errorCode = errObject.optString("code");
            errMsg = errObject.optString("message");
            onServerLogicError(errorCode, errMsg);
            throw new IOException(errMsg);
        } else {
            return converter.Convert(json.toString());
        }
    }

    private T dealResponseWithApi(JSONObject response) throws JSONException, IOException {
        ApiHeaderBean mResponse = JSON.parseObject(response.toString(), ApiHeaderBean.class);

        // ApiHeaderBean decides success. On failure its code and message are stored and reported
        // before the throw.
        if (!mResponse.responseSuccess()) {
            errMsg = mResponse.getMsg();
            errorCode = mResponse.getCode();
            onServerLogicError(errorCode, errMsg);
            throw new IOException(errMsg);
        }

        String data = getApiData(response);
        return converter.Convert(data);
    }

    /**
     * 解析data
     */
    private String getApiData(Object response) throws JSONException {
        // When data_error is present, the full response text goes to the converter; otherwise only
        // the data field does. A missing data field gives null.
        String dataObject;
        com.alibaba.fastjson.JSONObject jsonObject;
        jsonObject = JSON.parseObject(response.toString());
        if (jsonObject.get("data_error") != null) {
            dataObject = response.toString();
        } else {
            dataObject = jsonObject.getString("data");
        }
        return dataObject;
    }

    protected void onServerLogicError(String errorCode, String errMsg) {
        // The shown toast comes from the code mapping, not from the server's errMsg.
        String message = BaseRequestController.dealWithCommErrorCode(errorCode);
        ToastUtil.showMessage(JalvadorApplication.getInstance(), message);
    }

    @Override
    public void onError(Call call, Exception e) {
        // A toast appears only for exceptions whose message contains "Failed to connect"; other
        // errors, and null messages, show nothing.
        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Failed to connect")) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), JalvadorApplication.getInstance().getString(R.string.common_network_unavaiable));
        }
    }

    public Converter<String, T> getConverter() {
        return converter;
    }

    /**
     * A converter set before the first response replaces the reflective default.
     */
    public void setConverter(Converter<String, T> converter) {
        this.converter = converter;
    }
}
