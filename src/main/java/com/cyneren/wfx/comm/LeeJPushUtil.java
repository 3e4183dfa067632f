/*
 * Registers the device with JPush under an alias equal to the shop id and one fixed tag, then logs
 * the result code JPush reports back. The Context given at construction is used for that call.
 * Outside the production environment the alias gets a "_dev" suffix, so test and live
 * registrations for the same shop use different aliases.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalvador.comm.JalvaDorConstant;

import java.util.LinkedHashSet;
import java.util.Set;

public class LeeJPushUtil {
    private static String TAG = LeeJPushUtil.class.getSimpleName();
    private Context mContext;

    public LeeJPushUtil(Context ctx) {
        this.mContext = ctx;
    }

    // 唯一标识，绑定别名
    public void sendJPushTagAlias(String shop_id) {
        String alias = shop_id;
        Set<String> tags = new LinkedHashSet<String>();
        // A null or empty shop id registers nothing; only a log line is written.
        if (TextUtils.isEmpty(alias)) {
            Log.i(TAG, "别名(商店ID)参数为空");
            return;
        }
        tags.add("ylwdwdpush_android");
        if (JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.PRODUCT) {
            JPushInterface.setAliasAndTags(mContext, alias, tags,
                    mAliasCallback);
        } else {
            // Example: outside production, shop id "123" becomes alias "123_dev".
            alias = alias + "_dev";
            JPushInterface.setAliasAndTags(mContext, alias, tags,
                    mAliasCallback);
        }
    }

    /**
     * An instance field, initialised before the constructor body runs, so it is ready whenever
     * sendJPushTagAlias is called. It only logs; timeouts (6002) and other failures are not
     * retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String logs, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "发送设置别名成功");
                    break;
                case 6001:
                    Log.i(TAG, "无效的设置，tag/alias 不应参数都为 null");
                    break;
                case 6002:
                    Log.i(TAG, "设置超时");
                    break;
                case 6003:
                    Log.i(TAG,
                            "alias 字符串不合法:有效的别名、标签组成：字母（区分大小写）、数字、下划线、汉字。");
                    break;
                case 6004:
                    Log.i(TAG,
                            "alias超长。最多 40个字节:中文 UTF-8 是 3 个字节");
                    break;
                case 6005:
                    Log.i(TAG,
                            "某一个 tag 字符串不合法:有效的别名、标签组成：字母（区分大小写）、数字、下划线、汉字。");
                    break;
                case 6006:
                    Log.i(TAG,
                            "某一个 tag 超长。一个 tag 最多 40个字节:中文 UTF-8 是 3 个字节");
                    break;
                case 6007:
                    Log.i(TAG,
                            "tags 数量超出限制。最多 100个:这是一台设备的限制。一个应用全局的标签数量无限制。");
                    break;
                case 6008:
                    Log.i(TAG,
                            "tag/alias 超出总长度限制。总长度最多 1K 字节");
                    break;
                default:
                    // Codes not listed above are logged at error level, for example "Failed with
                    // errorCode = 6011". The logs parameter is overwritten to build that message.
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };
}
