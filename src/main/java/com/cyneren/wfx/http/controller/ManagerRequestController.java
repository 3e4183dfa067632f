/*
 * Posts two supplier queries keyed by supplier_id. Authorization info uses code 2114, and security
 * info uses code 2115 and also sends select_type.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;

public class ManagerRequestController extends BaseRequestController{


	/**
	 * Only this one-argument constructor exists, so no Context reaches the base class.
	 */
	public ManagerRequestController(IDataResponse dataResponse) {
		super(dataResponse);
	}

	public void sendPostRequestGetAuthInfo(String id) {
		Map<String, Object> datamaps = new HashMap<String, Object>();
		datamaps.put("supplier_id", id);
		
		postSendRequest(ServerUrl.SUPPLIER_MANAGER.SUPPLIER_AUTH_INFO,datamaps,2114,true,"");	
	}
	
	public void sendPostRequestGetSecurity(String id, String select_type) {
		Map<String, Object> datamaps = new HashMap<String, Object>();
		datamaps.put("supplier_id", id);
		datamaps.put("select_type", select_type);
		postSendRequest(ServerUrl.SUPPLIER_MANAGER.SUPPLIER_SECURITY,datamaps,2115,true,"");	
	}
}
