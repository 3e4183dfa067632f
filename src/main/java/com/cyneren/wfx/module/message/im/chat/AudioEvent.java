/*
 * Holds one mutable playing flag; its setter returns the same instance so calls can be chained.
 */
package com.cyneren.wfx.module.message.im.chat;

public class AudioEvent
{
    boolean isPlaying;
    public AudioEvent(boolean isPlaying)
    {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying()
    {

        return isPlaying;
    }


    public AudioEvent setIsPlaying(boolean isPlaying)
    {
        this.isPlaying = isPlaying;
        return this;
    }
}
