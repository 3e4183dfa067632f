/*
 * Extends the update check so init_info also saves supplier_id. start_img is then stored again
 * with getString, which throws when the key is missing. Because the supplier id is saved first, it
 * is kept in that case, and the exception is printed here instead of reaching the update check.
 */
package com.cyneren.wfx.comm.update;

import android.content.Context;
import android.os.Handler;

import com.jalvador.comm.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManagerEnt extends UpdateManager {

	public UpdateManagerEnt(Context context, String response, Handler handler) {
		super(context, response, handler);
	}

	@Override
	protected void parseInitInfo(JSONObject obj) {
		super.parseInitInfo(obj);
		try {
			if(obj.has("init_info")) {
				JSONObject init_info = obj.getJSONObject("init_info");
				if(init_info != null) {
					String supplier_id = init_info.optString("supplier_id");
					PreferenceUtil.getInstance().setSupplierId(supplier_id);
					PreferenceUtil.getInstance().setStartImgUrl(init_info.getString("start_img"));
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
