/*
 * Wraps the HTTP calls of an Activity, Fragment, Service or other IDataResponse. Subclasses call
 * the get, post, put, delete, upload and download helpers. These check connectivity, can show a
 * loading dialog, complete the URL against the stored domain and hand the request to an
 * OkHttpNetWorkUtils built with the callback's class name as tag. Responses come back through an
 * anonymous VolleyCallBackListener into onHttpSuccess or onHttpError. Those sort the body into the
 * new API format (has "status"), the format the code calls Prism, or plain text, then call
 * onResponseSuccess or onResponseFail with the request's connection id. The controller registers
 * itself as the lifecycle listener of component screens, so destroying one cancels its tagged
 * calls and clears the callback, context and network helper; later requests are then skipped
 * without a callback.
 */
package com.jalvador.http;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvador.R;
import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.ComponentFragment;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.JalvadorUtil;
import com.jalvador.comm.StringUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.httpbean.ApiHeaderBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 不关心接口(请求)类型--只关心结果
 */
public class BaseRequestController implements HttpDataResponse, ComponentLifeStateListener {


    public static final int BASE_PAGE_SIZE = 10;
    /**
     * Connection id that dealResponseWithPrism passes straight to onResponseSuccess, without
     * looking for a result or error object.
     */
    public static final int OAUTH_NEW = 3210;
    /**
     * http基础请求方式
     */
    public interface Method {

        /**
         * Method codes given to sendMessage. Its switch acts only on DELETE, GET, POST and PUT, so
         * any other value sends nothing. OPTIONS is also passed to initSystemParams, which does
         * not read its method argument.
         */
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    // tag
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 数据接口
     */
    protected IDataResponse mIDataResponse;
    /**
     * 上下文context
     */
    protected Context mContext;
    /**
     * Created in initConfig and set to null in onDestroy. Every send path checks it for null, so
     * after destruction no request goes out.
     */
    private INetworkUtil networkUtil;
    /**
     * Class name of the callback object, handed to the OkHttpNetWorkUtils created in initConfig;
     * stays null when the callback is null.
     */
    private String tag;
    /**
     * Message of the last failure, written by dealResponseWithApi, dealResponseWithPrism and
     * onHttpError; errorCode below is written only by the first two, and both stay readable by
     * subclasses.
     */
    protected String errMsg;
    protected String errorCode;

    /**
     * 构造器  : 设置回调数据接口对象
     */
    public BaseRequestController(IDataResponse iDataResponse) {
        // No context is given here, so initConfig derives one when the callback is a Fragment,
        // Activity or Service. Otherwise mContext stays null, which skips both the connectivity
        // check and the loading dialog.
        this.mIDataResponse = iDataResponse;
        initConfig(iDataResponse);
    }


    public BaseRequestController(IDataResponse iDataResponse, Context context) {
        this.mIDataResponse = iDataResponse;
        // setContext runs before initConfig, so for a Fragment, Activity or Service callback the
        // derived context replaces this one; the given context survives only for other callback
        // types.
        this.setContext(context);
        initConfig(iDataResponse);

    }

    /**
     * 获取请求的基础地址
     */
    public static String getUrl() {
        String domain = PreferenceUtil.getInstance().getDomain();
        return TextUtils.isEmpty(domain) ? "https://" + PreferenceUtil.getInstance().getOrginDomain() : "https://" + domain;
    }

    private void initConfig(IDataResponse iDataResponse) {
        // A Fragment supplies its host activity, which is null while it is not attached; a Service
        // supplies its application context rather than itself.
        if (iDataResponse instanceof Fragment) {
            Fragment fragment = (Fragment) iDataResponse;
            mContext = fragment.getActivity();
        } else if (iDataResponse instanceof Activity) {
            mContext = (Activity) iDataResponse;
        } else if (iDataResponse instanceof Service) {
            mContext = ((Service) iDataResponse).getApplicationContext();
        }
        // With a null callback no context is derived and the tag stays null, so the network helper
        // is built with a null tag.
        if (iDataResponse != null) {
            tag = iDataResponse.getClass().getName();
        }
        // Registering as the component's lifecycle listener is what lets the screen's destruction
        // reach onDestroy and cancel this controller's calls.
        if (iDataResponse instanceof ComponentFragment) {
            ((ComponentFragment) iDataResponse).componentLifeStateListener = this;
        } else if (iDataResponse instanceof ComponentActivity) {
            ((ComponentActivity) iDataResponse).componentLifeStateListener = this;
        }
        networkUtil = new OkHttpNetWorkUtils(tag);
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onDestroy(String tag) {
        MLog.e(TAG, "destroy" + tag);
        // Cancels in-flight calls with the given tag, then drops the references. Each delivery
        // null-checks mIDataResponse, so a late response does not reach the destroyed screen, and
        // a null networkUtil stops new sends.
        OkHttpNetWorkUtils.cancelCallsWithTag(tag);
        networkUtil = null;
        mIDataResponse = null;
        mContext = null;
    }

    /**
     * 设置上下文信息
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * POST through the boolean overload, which adds system parameters and shows a toast when
     * offline.
     */
    protected void postSendRequest(String action, Map<String, Object> maps, int connectionId, boolean isShowLoadingDialog, String msg) {
        sendRequest(true, action, maps, connectionId, isShowLoadingDialog, msg);

    }

    /**
     * PUT through the int overload, which adds no system parameters and reports an offline state
     * only through onResponseFail.
     */
    protected void putSendRequest(String action, Map<String, Object> maps, int connectionId, boolean isShowLoadingDialog, String msg) {
        sendRequest(Method.PUT, action, maps, connectionId, isShowLoadingDialog, msg);

    }

    protected void deleteSendRequest(String action, Map<String, Object> maps, int connectionId, boolean isShowLoadingDialog, String msg) {

        // DELETE also goes through the int overload; sendMessage then adds client credentials to
        // its query string.
        sendRequest(Method.DELETE, action, maps, connectionId, isShowLoadingDialog, msg);
    }

    protected void getSendRequest(String action, Map<String, Object> maps, int connectionId, boolean isShowLoadingDialog, String msg) {
        // GET through the boolean overload, so the map is filled with system parameters and sent
        // as query data by networkUtil.getRequest.
        sendRequest(false, action, maps, connectionId, isShowLoadingDialog, msg);

    }

    /**
     * 设置系统参数
     * 网络请求接入APP
     */
    private void initSystemParams(String action, int method, Map<String, Object> dataMaps, Map<String, String> headers) {
        // Reassigning a null map changes only this method's local variable. Only a non-null map
        // from the caller, as sendRequest provides, carries the added entries into the request.
        if (dataMaps == null) {
            dataMaps = new HashMap<>();
        }
        // supplier_id is added only when not on the YL platform; the action, method and headers
        // arguments are never read.
        if (!JalvaDorConstant.isYLPlatform()) {
            dataMaps.put("supplier_id", PreferenceUtil.getInstance().getSupplierId());
        }
    }

    private void sendRequest(boolean isPost, String action, Map<String, Object> maps, int connectionId, boolean isShowLoadingDialog, String msg) {
        // With a known context and no connection, a toast is shown and the callback gets code 1000
        // with an empty message. With a null context the check is skipped and the request goes
        // out.
        if (this.mContext != null && (!JalvadorUtil.isNetworkConnected(mContext))) {
            ToastUtil.showMessage(mContext, mContext.getString(R.string.common_network_unavaiable));
            if (mIDataResponse != null) {
                mIDataResponse.onResponseFail(String.valueOf(1000), connectionId, "");
            }
        } else {
            // A null map becomes a TreeMap, so initSystemParams can add supplier_id to the same
            // map that is sent.
            if (maps == null)
                maps = new TreeMap<>();
            initSystemParams(action, Method.OPTIONS, maps, null);
            displayLoadingDialog(isShowLoadingDialog, msg);
            // The boolean chooses POST or GET for sendMessage.
            sendMessage(isPost ? Method.POST : Method.GET, action, maps, connectionId);
        }
    }

    private void sendRequest(int date_construnction, String action, Map<String, Object> maps, int connectionId, boolean isShowLoadingDialog, String msg) {
        // Offline handling differs from the boolean overload: there is no toast, and the failure
        // carries the network-unavailable text. The map is also sent as given, null included,
        // without system parameters.
        if (mContext != null) {
            if (!JalvadorUtil.isNetworkConnected(mContext)) {
                if (mIDataResponse != null)
                    mIDataResponse.onResponseFail(String.valueOf(1000), connectionId, mContext.getString(R.string.common_network_unavaiable));
                return;
            }
        }
        displayLoadingDialog(isShowLoadingDialog, msg);
        sendMessage(date_construnction, action, maps, connectionId);
    }


    private void displayLoadingDialog(boolean isShowLoadingDialog, String msg) {
        if (isShowLoadingDialog && mContext != null) {
            // An empty msg falls back to a default loading text.
            String dialog_msg = StringUtil.isEmpty(msg) ? "正在拼命加载中..." : msg;
            LoadingDialogController.getInstance().showProgressDialog(dialog_msg, mContext);
        }
    }

    /**
     * 对于接口请求的处理
     */
    protected void sendMessage(int param, String url, Map<String, Object> dataMaps, int connectionId) {
        // DELETE requests get client_id and client_secret from the current mode appended as query
        // parameters, joined with & when the URL already has a "?". For example, /orders/5 becomes
        // /orders/5?client_id=...&client_secret=..., while list?page=1 gets &client_id=...
        // instead.
        if (param == Method.DELETE) {

            JalvaDorConstant.SECRET_HEADER mode = JalvaDorConstant.getMode();

            String symbol = "?";
            if (url.contains(symbol)) {
                symbol = "&";
            }
            String secret = symbol + "client_id=" + mode.getClient_id() + "&client_secret=" + mode.getClient_secret();
            url = url + secret;
        }

        // Domain prefixing runs after the query is appended, so a relative DELETE path keeps its
        // credentials once made absolute.
        url = initializationDomain(url);
        // The header map comes back empty from generateHeader; the listener exposes it through
        // getHeaders.
        Map<String, String> header = generateHeader(url, dataMaps, connectionId);
        VolleyCallBackListener volleyCallBackListener = createCallBackListener(header, connectionId);

        if (networkUtil != null) {
            switch (param) {
                case Method.DELETE:
                    networkUtil.deleteRequest(url, dataMaps, volleyCallBackListener);
                    break;
                case Method.GET:
                    networkUtil.getRequest(url, dataMaps, volleyCallBackListener);
                    break;
                case Method.POST:
                    networkUtil.postRequest(url, dataMaps, volleyCallBackListener);
                    break;
                case Method.PUT:
                    // PUT has no break of its own but falls straight into default, which only
                    // breaks.
                    networkUtil.putRequest(url, dataMaps, volleyCallBackListener);
                default:
                    break;
            }
        }
    }

    private VolleyCallBackListener createCallBackListener(final Map<String, String> header, int connectionId) {
        // Each callback forwards to this controller using the listener's own connectionId field.
        // The id assigned below, after construction, is therefore what the response is reported
        // under.
        VolleyCallBackListener volleyCallBackListener = new VolleyCallBackListener() {
            @Override
            public void onRequestSuccess(String response) {
                super.onRequestSuccess(response);
                BaseRequestController.this.onHttpSuccess(this.connectionId, response);
            }

            @Override
            public void onRequestFail(String errCode, String response) {
                super.onRequestFail(errCode, response);
                BaseRequestController.this.onHttpError(errCode, response, this.connectionId);

            }

            @Override
            public Map<String, String> getHeaders() {
                return header;
            }
        };
        volleyCallBackListener.connectionId = connectionId;
        return volleyCallBackListener;
    }

    /**
     * Returns a new empty map on every call; url, dataMaps and connectionId are not read.
     */
    private Map<String, String> generateHeader(final String url, final Map<String, Object> dataMaps, long connectionId) {
        final Map<String, String> header = new HashMap<String, String>();
        return header;
    }

    /**
     * 初始化url的全地址
     */
    @NonNull
    private String initializationDomain(String url) {
        if (!url.startsWith("http"))
            url = getUrl() + url;
        return url;
    }


    /**
     * 下载文件
     */
    protected void downloadFile(final String url, String fileDirPath, final int connectionId, FileDownloadListener listener) {
        // There is no connectivity check or loading dialog. The supplied listener is handed to
        // networkUtil instead of one from createCallBackListener, so the outcome does not pass
        // through onHttpSuccess.
        String full_url = initializationDomain(url);
        Map<String, String> header = generateHeader(full_url, null, connectionId);
        initSystemParams(full_url, Method.OPTIONS, null, header);

        if (networkUtil != null) {
            networkUtil.downloadFile(full_url, fileDirPath, connectionId, header, listener);
        }
    }

    /**
     * 上传文件
     */
    protected void uploadFile(String action, Map<String, Object> dataMaps, String filePath, String key, int connectionId, boolean isShowLoadingDialog, String msg) {
        // Unlike sendRequest there is no connectivity check. The dialog shows first, and the
        // result returns through createCallBackListener to onHttpSuccess or onHttpError.
        String url = initializationDomain(action);
        displayLoadingDialog(isShowLoadingDialog, msg);
        Map<String, String> header = generateHeader(url, dataMaps, connectionId);
        initSystemParams(url, Method.OPTIONS, null, header);
        if (networkUtil != null) {
            networkUtil.uploadFile(url, dataMaps, filePath, key, createCallBackListener(header, connectionId));
        }
    }

    /**
     * 数据响应成功接口
     */
    @Override
    public void onHttpSuccess(int connectionId, Object response) {
        // A null response is dropped without any callback.
        if (response != null) {
            try {
                // A non-empty body with no { is passed through as plain text, such as a bare true
                // or 1; anything containing { goes on to format detection.
                if (!TextUtils.isEmpty(response.toString()) && response.toString().indexOf("{") == -1) {
                    if (!TextUtils.isEmpty(response.toString()) && mIDataResponse != null) {
                        mIDataResponse.onResponseSuccess(connectionId, response.toString());
                        return;
                    }
                } else if (response instanceof Integer && mIDataResponse != null) {
                    mIDataResponse.onResponseSuccess(connectionId, response.toString());
                    return;
                }
                // Detection gives 1 for JSON with status but no result, 2 for other JSON objects,
                // and -1 for an empty body, which is passed through unchanged. A body like [{...}]
                // contains { but is not a JSON object, so the parser throws and the catch reports
                // -1000.
                int responseCode = checkResponseFromPrism(response.toString());
                if (responseCode == 2) { //标识是普利姆
                    dealResponseWithPrism(response.toString(), connectionId);
                } else if (responseCode == 1) { // 标识是新的API 直接判断status=="error"即可
                    dealResponseWithApi(connectionId, response);
                } else if (mIDataResponse != null) {
                    mIDataResponse.onResponseSuccess(connectionId, response.toString());
                }
            } catch (Exception e) {
                // Any failure in either format branch, including a non-numeric error code,
                // dismisses the dialog and reports -1000.
                MLog.printStackTrace(e);
                e.printStackTrace();
                LoadingDialogController.getInstance().dismissProgressDialog();
                if (mIDataResponse != null)
                    mIDataResponse.onResponseFail("-1000", connectionId, "数据解析异常");
            }
        }
    }

    private void dealResponseWithApi(int connectionId, Object o) throws JSONException {
        // responseSuccess on the parsed header picks the branch. A success with a null callback
        // also lands in the failure branch, which then only stores errMsg and errorCode.
        ApiHeaderBean mResponse = JSON.parseObject(o.toString(), ApiHeaderBean.class);
        if (mResponse.responseSuccess() && mIDataResponse != null) {
            String data = getApiData(o);
            mIDataResponse.onResponseSuccess(connectionId, data);
        } else {
            errMsg = mResponse.getMsg();
            errorCode = mResponse.getCode();
            // A listed common code replaces the server message with the local text; an unlisted
            // code gives an empty string, so the server message is kept.
            String tempMsg = dealWithCommErrorCode(errorCode);
            if (!TextUtils.isEmpty(tempMsg)) {
                errMsg = tempMsg;
            }
            if (mIDataResponse != null)
                mIDataResponse.onResponseFail(errorCode, connectionId, errMsg);
        }
    }

    public static String dealWithCommErrorCode(String code) {
        // Returns an empty string for an empty or unlisted code; a non-numeric code makes
        // Integer.parseInt throw NumberFormatException to the caller.
        String errMsg = "";
        if (!TextUtils.isEmpty(code)) {
            int errorCode = Integer.parseInt(code);
            if (errorCode == 10001) {
                errMsg = "传入的参数有误";
            } else if (errorCode == 10002) {
                errMsg = "缺少参数";
            } else if (errorCode == 10003) {
                errMsg = "传入了非法参数";
            } else if (errorCode == 10004) {
                errMsg = "权限不对";
            } else if (errorCode == 10005) {
                errMsg = "json数据里缺少必要参数或为空";
            } else if (errorCode == 10006) {
                errMsg = "数据已经存在";
            } else if (errorCode == 10008) {
                errMsg = "数据长度不对";
            } else if (errorCode == 11000) {
                errMsg = "pricavy的图片上传时数据解析错误";
            } else if (errorCode == 11001) {
                errMsg = "pricavy的图片上传时content-type不对";
            } else if (errorCode == 11002) {
                errMsg = "pricavy的图片上传时缺少参数";
            } else if (errorCode == 11003) {
                errMsg = "pricavy的图片上传时图片保存失败";
            } else if (errorCode == 12001) {
                errMsg = "优惠码不存在";
            } else if (errorCode == 12002) {
                errMsg = "优惠码没有对应的优惠规则";
            } else if (errorCode == 12003) {
                errMsg = "优惠码已经使用过";
            } else if (errorCode == 13001) {
                errMsg = "订单状态不对";
            } else if (errorCode == 13002) {
                errMsg = "订单修改缺少必要的数据";
            } else if (errorCode == 13003) {
                errMsg = "订单已发货/已完成";
            } else if (errorCode == 13004) {
                errMsg = "订单价格不能小于0";
            } else if (errorCode == 13005) {
                errMsg = "商品库存不足";
            } else if (errorCode == 13006) {
                errMsg = "商品购买数超限购数";
            } else if (errorCode == 13007) {
                errMsg = "不支持多个店铺下单";
            } else if (errorCode == 13008) {
                errMsg = "商品超出限购";
            } else if (errorCode == 13009) {
                errMsg = "商品失效";
            } else if (errorCode == 13010) {
                errMsg = "订单不是临时单";
            } else if (errorCode == 13101) {
                errMsg = "订单已支付";
            } else if (errorCode == 13102) {
                errMsg = "订单已关闭";
            } else if (errorCode == 13103) {
                errMsg = "订单已取消";
            } else if (errorCode == 13104) {
                errMsg = "订单已退款";
            } else if (errorCode == 13105) {
                errMsg = "订单不能付款";
            } else if (errorCode == 13106) {
                errMsg = "订单付款金额大于订单金额";
            } else if (errorCode == 13107) {
                errMsg = "订单已经完成";
            } else if (errorCode == 13108) {
                errMsg = "订单类型错误";
            } else if (errorCode == 13201) {
                errMsg = "商品不能改价";
            } else if (errorCode == 13202) {
                errMsg = "子订单不存在";
            } else if (errorCode == 13502) {
                errMsg = "退款状态不对";
            } else if (errorCode == 13503) {
                errMsg = "退款金额必须大于0";
            } else if (errorCode == 14001) {
                errMsg = "店铺已经关闭";
            } else if (errorCode == 15001) {
                errMsg = "订单发短信没有收货手机号";
            } else if (errorCode == 15002) {
                errMsg = "发送短信失败";
            } else if (errorCode == 15003) {
                errMsg = "订单已经发送过短信";
            } else if (errorCode == 16001) {
                errMsg = "微信刷卡支付授权码不能为空";
            } else if (errorCode == 17001) {
                errMsg = "请输入正确的验证码";
            } else if (errorCode == 17002) {
                errMsg = "验证码过期";
            } else if (errorCode == 18001) {
                errMsg = "登录验证失败";
            } else if (errorCode == 18101) {
                errMsg = "app版本过高";
            } else if (errorCode == 18201) {
                errMsg = "不支持的店铺认证方式";
            } else if (errorCode == 19001) {
                errMsg = "推广者不存在";
            } else if (errorCode == 19002) {
                errMsg = "会员已经存在";
            } else if (errorCode == 19003) {
                errMsg = "密码为空";
            } else if (errorCode == 19004) {
                errMsg = "passport_id不存在";
            } else if (errorCode == 19005) {
                errMsg = "passport_id已经有店铺";
            } else if (errorCode == 19006) {
                errMsg = "第三方手机已经绑定了手机";
            } else if (errorCode == 19007) {
                errMsg = "第三方平台没有绑定了手机号";
            } else if (errorCode == 19008) {
                errMsg = "手机号已经绑定了此平台";
            } else if (errorCode == 19009) {
                errMsg = "手机号没有绑定了此平台";
            } else if (errorCode == 19201) {
                errMsg = "sku not exist";
            } else if (errorCode == 19202) {
                errMsg = "临时商品已经被删或者下架";
            } else if (errorCode == 19203) {
                errMsg = "临时sku失效";
            } else if (errorCode == 20001) {
                errMsg = "数据解析错误";
            } else if (errorCode == 20002) {
                errMsg = "数据转换错误";
            } else if (errorCode == 20003) {
                errMsg = "json 数据转换出错";
            } else if (errorCode == 20004) {
                errMsg = "请求api错误";
            } else if (errorCode == 21001) {
                errMsg = "redis数据插入错误";
            } else if (errorCode == 21002) {
                errMsg = "redis数据查询错误";
            } else if (errorCode == 22001) {
                errMsg = "邮费模块转换规则错误";
            } else if (errorCode == 23001) {
                errMsg = "库存不够";
            } else if (errorCode == 23002) {
                errMsg = "创建付款订单失败";
            } else if (errorCode == 24001) {
                errMsg = "解析顺丰海淘统一接口错误";
            } else if (errorCode == 24002) {
                errMsg = "请求顺丰海淘统一接口错误";
            } else if (errorCode == 25001) {
                errMsg = "微信支付请求api失败";
            } else if (errorCode == 25002) {
                errMsg = "微信支付请求api返回结果失败";
            } else if (errorCode == 30001) {
                errMsg = "数据库插入出错";
            } else if (errorCode == 30002) {
                errMsg = "数据库查询出错";
            } else if (errorCode == 30003) {
                errMsg = "数据库更新出错";
            } else if (errorCode == 30004) {
                errMsg = "数据不存在";
            } else if (errorCode == 30005) {
                errMsg = "数据库事务错误";
            } else if (errorCode == 30006) {
                errMsg = "数据库删除出错";
            } else if (errorCode == 31001) {
                errMsg = "mongo连接错误";
            } else if (errorCode == 31002) {
                errMsg = "mongo插入错误";
            } else if (errorCode == 31003) {
                errMsg = "mongo查询错误";
            } else if (errorCode == 31004) {
                errMsg = "mongo更新错误";
            } else if (errorCode == 31005) {
                errMsg = "mongo删除错误";
            } else if (errorCode == 40000) {
                errMsg = "创建分享订单失败，购买价格不合法";
            } else if (errorCode == 40001) {
                errMsg = "创建分享订单失败，获取购物车信息失败";
            } else if (errorCode == 41001) {
                errMsg = "supplier不存在";
            } else if (errorCode == 41002) {
                errMsg = "关注关系不存在";
            } else if (errorCode == 41003) {
                errMsg = "取消关注状态";
            } else if (errorCode == 41004) {
                errMsg = "申请已经存在";
            } else if (errorCode == 41005) {
                errMsg = "申请不存在";
            } else if (errorCode == 41006) {
                errMsg = "业务员已经存在";
            } else if (errorCode == 41007) {
                errMsg = "关注关系已存在";
            } else if (errorCode == 41008) {
                errMsg = "未成为分销商人";
            } else if (errorCode == 41009) {
                errMsg = "业务员不存在";
            } else if (errorCode == 42001) {
                errMsg = "临时店铺";
            } else if (errorCode == 62001) {
                errMsg = "此商品已经选择过了";
            }
        }
        return errMsg;
    }

    /**
     * 获取新版api-data数据
     *
     * @param response
     * @return
     */
    private String getApiData(Object response) throws JSONException {
        // A data_error key makes the whole body the result. Otherwise only the data member is
        // returned as a string, so {"status":...,"data":{"id":1}} yields {"id":1}.
        JSONObject jsonObject = JSON.parseObject(response.toString());
        String dataObject;
        if ((jsonObject.get("data_error") != null)) {
            dataObject = response.toString();
        } else {
            dataObject = jsonObject.getString("data");
        }
        return dataObject;
    }

    /**
     * 处理普利姆数据格式
     */
    private void dealResponseWithPrism(String response, int connectionId) throws JSONException {
        // Login responses skip the result check and always go to onResponseSuccess unchanged.
        if (connectionId == OAUTH_NEW) { //如果是登录的接口 也不处理
            if (mIDataResponse != null)
                mIDataResponse.onResponseSuccess(connectionId, response);
        } else {
            org.json.JSONObject json = new org.json.JSONObject(response);
            // In this format a result key is treated as failure, with code and message read from
            // the error object. When there is no error object, optJSONObject returns null, the
            // next call throws, and the catch reports -600.
            if (json.has("result")) {
                try {
                    org.json.JSONObject errObject = json.optJSONObject("error");
                    errorCode = errObject.optString("code");
                    errMsg = errObject.optString("message");
                    if (mIDataResponse != null)
                        mIDataResponse.onResponseFail(errorCode, connectionId, errMsg);
                } catch (Exception e) {
                    MLog.e(TAG, e);
                    if (mIDataResponse != null)
                        mIDataResponse.onResponseFail("-600", connectionId, "获取数据异常");
                }
            } else {
                // Without result the whole body counts as success and is delivered as received.
                if (mIDataResponse != null)
                    mIDataResponse.onResponseSuccess(connectionId, response);
            }
        }
    }

    /**
     * @function 验证返回数据格式，判断是那个项目
     */
    private int checkResponseFromPrism(String ret) throws JSONException {
        // Starts at 2, so a JSON object is treated as Prism unless it has no result and does have
        // status. The constructor throws JSONException for text that is not a JSON object.
        int flag = 2;
        if (TextUtils.isEmpty(ret)) {
            flag = -1;
        } else {
            org.json.JSONObject json = new org.json.JSONObject(ret);

            if (!json.has("result")) { //非普利姆 说明是新API
                if (json.has("status")) {
                    flag = 1;
                }
            }
        }
        return flag;
    }

    /**
     * Replaces the callback without re-running initConfig, so the context, tag and lifecycle
     * registration stay those of the first callback.
     */
    protected void setIDataResponse(IDataResponse mIDataResponse) {
        this.mIDataResponse = mIDataResponse;
    }

    @Override
    public void onHttpError(String code, String description, int connectionId) {
        try {
            // Dismisses the loading dialog first and clears errMsg, so a body that matches no
            // format is reported as -600 with an empty message.
            LoadingDialogController.getInstance().dismissProgressDialog();
            errMsg = "";
            // An error body is parsed like a success body unless it is empty or the code is
            // already -600; in those cases code and description pass through as they are. A null
            // code with a non-empty description throws here and ends in the catch with -600.
            if (!TextUtils.isEmpty(description) && !code.equals("-600")) {
                int responseCode = checkResponseFromPrism(description.trim());
                if (responseCode == 2) { //标识是普利姆
                    dealResponseWithPrism(description, connectionId);
                } else if (responseCode == 1) { // 标识是新的API 直接判断status=="error"即可
                    // A new-API error body whose header reports success is still delivered through
                    // onResponseSuccess.
                    dealResponseWithApi(connectionId, description);
                } else {
                    if (mIDataResponse != null) {
                        mIDataResponse.onResponseFail("-600", connectionId, errMsg);
                    }
                }
            } else {
                if (mIDataResponse != null) {
                    errMsg = description;
                    mIDataResponse.onResponseFail(code, connectionId, errMsg);
                }
            }
        } catch (Exception e) {
            // Parsing failures on the error path are logged and reported as -600, after dismissing
            // the dialog again.
            MLog.printStackTrace(e);
            e.printStackTrace();
            LoadingDialogController.getInstance().dismissProgressDialog();
            if (mIDataResponse != null)
                mIDataResponse.onResponseFail("-600", connectionId, "获取数据异常");
        }
    }

}
