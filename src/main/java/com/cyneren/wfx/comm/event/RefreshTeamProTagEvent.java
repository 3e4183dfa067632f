/*
 * Carries no data; it only signals that team tags should refresh.
 */
package com.cyneren.wfx.comm.event;

/**
 * 刷新团队tag
 */
public class RefreshTeamProTagEvent {

    public RefreshTeamProTagEvent(){}

}
