/*
 * Input kinds as bit flags (voice 1, text 2) with a per-kind permission check.
 */
package com.cyneren.wfx.module.message.im;

public interface BannedDelegate {
    int INPUT_VOICE = 1;
    int INPUT_TEXT = 1 << 1;

    boolean isAllowInput(int type);
}
