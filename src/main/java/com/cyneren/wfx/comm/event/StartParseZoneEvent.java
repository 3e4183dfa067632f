/*
 * Carries no data; its type alone starts zone parsing.
 */
package com.cyneren.wfx.comm.event;

public class StartParseZoneEvent {

    public StartParseZoneEvent(){}

}
