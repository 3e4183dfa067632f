package com.cyneren.wfx.module.view.share;

/**
 * 功能说明 : 分享多张图片 <br>
 */
public interface IShareMultiplePicPresenter {

    /**
     * Downloads the picture list if needed, then shares it.
     */
    void ninePicturesShare();
}
