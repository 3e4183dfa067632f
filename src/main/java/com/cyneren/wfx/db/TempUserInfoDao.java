/*
 * Caches chat user profiles as JSON in TempUserInfoBean rows, keyed by user id, with the caller's
 * source id kept in the type field. The id "ylplatform" is never written or read: saves skip it
 * and lookups return null for it.
 */
package com.cyneren.wfx.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.jalvador.comm.MLog;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.chat.TempUserInfoBean;

public class TempUserInfoDao
{
    private final String TAG = getClass().getName();
    private DbDao dbDao;

    public TempUserInfoDao(Context context)
    {
        dbDao = DbDao.getInstance(false);
    }


    /**
     * The equals check runs outside the try, so chatUserInfo and its id must be non-null.
     * saveOrUpdate overwrites an existing row with the same id, including its type.
     */
    public void saveTempUserInfo(ChatUserInfo  chatUserInfo, int sourceId)
    {
        if (!chatUserInfo.getId().equals("ylplatform")) {
            TempUserInfoBean tempUserInfoBean = new TempUserInfoBean();
            tempUserInfoBean.setItemId(chatUserInfo.getId());
            tempUserInfoBean.setItem(JSON.toJSONString(chatUserInfo));
            tempUserInfoBean.setType(sourceId);
            try {
                dbDao.getDBUtils().saveOrUpdate(tempUserInfoBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks the row up by primary key. Returns null on a miss, for the skipped id, or when
     * anything fails inside the try, a null destId included.
     */
    public ChatUserInfo findChatUserInfo (String destId)
    {
        ChatUserInfo chatUserInfo = null;
        try
        {
            if (!destId.equals("ylplatform")) {
                TempUserInfoBean tempUserInfoBean = dbDao.getDBUtils().findById(TempUserInfoBean.class, destId);
                chatUserInfo = parseTempUserInfoToChatUser(tempUserInfoBean);
            }
        }
        catch (Exception e)
        {
           MLog.printStackTrace(e);
        }


        return chatUserInfo;
    }

    private ChatUserInfo parseTempUserInfoToChatUser (TempUserInfoBean tempUserInfoBean)
    {
        return tempUserInfoBean == null
                ? null : JSON.parseObject(tempUserInfoBean.getItem(), ChatUserInfo.class);
    }

    /**
     * Deletes by itemId; an id with no row deletes nothing, and errors are only logged.
     */
    public void deleteChatUserInfo (String bId)
    {
        try
        {
            dbDao.getDBUtils().delete(TempUserInfoBean.class, WhereBuilder.b("itemId", "=", bId));
        }
        catch (Exception e)
        {
            MLog.printStackTrace(e);
        }
    }

}
