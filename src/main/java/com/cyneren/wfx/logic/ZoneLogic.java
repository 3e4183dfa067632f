/*
 * Handles address zone data: it flattens zone beans to their names and restores the zone map that
 * preferences hold as a JSON string.
 */
package com.cyneren.wfx.logic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.address.ZoneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地址数据处理逻辑
 *
 */
public class ZoneLogic {

    /**
     * Keeps the input order, and returns null rather than an empty list for null input.
     */
    public static List<String> parseZoneS2Arr(List<ZoneBean> zoneBeans) {
        List<String> names = null;
        if(zoneBeans == null) {
            return null;
        }
        names = new ArrayList<String>();
        for(ZoneBean zoneBean : zoneBeans) {
            names.add(zoneBean.getName());
        }
        return names;
    }

    //取得所有地址
    public static Map<String,List<ZoneBean>> getAllZoneMaps(){
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String map = preferenceUtil.getZoneMaps();
        if(TextUtils.isEmpty(map)){
            return null;
        }else{
            // The anonymous TypeReference carries the full generic type, so fastjson builds
            // ZoneBean lists rather than plain JSON objects; an empty stored string returns null.
            Map<String ,List<ZoneBean>> res = JSON.parseObject(map, new TypeReference<Map<String, List<ZoneBean>>>() {});
            return res;
        }
    }
}
