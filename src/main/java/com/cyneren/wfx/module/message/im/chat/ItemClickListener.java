/*
 * Opens a chat attachment when its view is clicked. The attachment type comes from the file
 * model's MIME type: files go to MediaController, videos play from the local path, and images open
 * in PicturesActivity with the clicked view's on-screen bounds. The same listener can be pointed
 * at another attachment through setFileModel.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.cyneren.wfx.bean.chat.FileModel;
import com.cyneren.wfx.bean.dynamic.Feed_Img;
import com.cyneren.wfx.comm.rongcloud.FileModelController;
import com.cyneren.wfx.comm.rongcloud.MediaController;
import com.cyneren.wfx.module.dynamic.PicturesActivity;

public class ItemClickListener implements View.OnClickListener
{
    protected Context context;
    protected FileModel fileModel;
    public ItemClickListener(Context context,FileModel fileModel)
    {
        this.context = context;
        this.fileModel = fileModel;
    }

    /**
     * Leaves fileModel null, so clicks do nothing until setFileModel is called.
     */
    public ItemClickListener(Context context)
    {
        this.context = context;
    }

    protected void openContentData(View oraiginView)
    {
        // With no fileModel the type stays 0, which matches no case, so the click is ignored.
        int attachmentType = 0;
        String filePath = "";
        if(fileModel != null)
        {
            attachmentType = FileModelController.getMediaFileTypeFromMIME(fileModel.getMediaType());
            filePath = fileModel.getFilePath();
        }
        // 1005: file, 1006: video, 1007: image
        switch(attachmentType)
        {
            case 1005:
                MediaController.openMediaFile(fileModel,context);
                break;
            case 1006:
                MediaController.playMediaVideo(context,null,filePath);
                break;
            case 1007:
               PicturesActivity.launch(context,parseToFeedImg(fileModel,oraiginView),0,oraiginView);
                break;
        }
    }


    /**
     * Builds a one-element array with the image's size as strings, its remote url and the clicked
     * view's visible rectangle in screen coordinates from getGlobalVisibleRect.
     */
    private static Feed_Img[] parseToFeedImg(FileModel fileModel,View oraiginView)
    {
        String url = fileModel.getRemoteUrl();
        Feed_Img[] feed_imgs=new Feed_Img[1];
        Feed_Img feed_img = new Feed_Img();
        feed_img.h = String.valueOf(fileModel.getImageHeight());
        feed_img.w = String.valueOf(fileModel.getImageWidth());
        feed_img.url = url;
        Rect rect = new Rect() ;
        oraiginView.getGlobalVisibleRect(rect);
        feed_img.bounds = rect;
        feed_imgs[0] =  feed_img;
        return feed_imgs;
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
        openContentData(v);
    }

    /**
     * Lets one listener instance be reused as a view is rebound to a different attachment.
     */
    public void setFileModel(FileModel fileModel)
    {
        this.fileModel = fileModel;
    }


}
