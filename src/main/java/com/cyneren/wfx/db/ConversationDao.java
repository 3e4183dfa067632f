/*
 * Clears stored conversations. The constructor caches the current database handle from DbDao, and
 * removeAllConversation deletes every ItemConversationBean row through that handle, logging any
 * failure.
 */
package com.cyneren.wfx.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.jalvador.comm.MLog;

public class ConversationDao {

    DbDao dbDao;
    public DbUtils dbUtils;

    public ConversationDao(Context context){
        dbDao = DbDao.getInstance(false);
        dbUtils = dbDao.getDBUtils();
    }

    public void removeAllConversation() {
        try {
            dbUtils.deleteAll(ItemConversationBean.class);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }
}
