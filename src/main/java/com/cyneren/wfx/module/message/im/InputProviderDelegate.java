/*
 * Callback contract for an object that can reset its input.
 */
package com.cyneren.wfx.module.message.im;

public interface InputProviderDelegate {

    public void resetInput();
}
