/*
 * Reports the result of a zone update as a success flag plus an error message string, both set by
 * the constructor.
 */
package com.cyneren.wfx.comm.event;

/**
 * 更新店铺回调
 */
public class UpdateZoneEvent {

    public boolean isUpdateSuccess;

    public String errorMsg;

    public UpdateZoneEvent(boolean isUpdateSuccess, String errorMsg){
        this.isUpdateSuccess = isUpdateSuccess;
        this.errorMsg = errorMsg;
    }

}
