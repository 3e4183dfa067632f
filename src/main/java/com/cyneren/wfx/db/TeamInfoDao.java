/*
 * Stores string values per passport by prefixing each item id with the current passport id. It
 * also records when the last successful save happened, so callers can ask whether cached team data
 * is stale. That time is static, so it is shared by all instances and all keys.
 */
package com.cyneren.wfx.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;

public class TeamInfoDao
{
    private DbDao dbDao;

    // 5min
    public static long CACHE_EXPIRE = 5 * 60 * 1000;
    /**
     * Starts at 0, so isExpired returns true until the first successful save.
     */
    private static long lastSaveTime = 0;

    /**
     * Uses a strict comparison: with the 300000 ms default, a check exactly 300000 ms after a save
     * is not expired, and one ms later it is.
     */
    public static boolean isExpired()
    {
        long now = System.currentTimeMillis();

        if (now - lastSaveTime > CACHE_EXPIRE)
        {
            return true;
        }

        return false;
    }

    public TeamInfoDao (Context context)
    {
        dbDao = DbDao.getInstance(false);
    }

    /**
     * lastSaveTime moves forward only when the write succeeds.
     */
    public void saveTeamInfo (String item_id, String value)
    {
        TeamInfoDaoBean bean = new TeamInfoDaoBean();
        bean.setItemId(PreferenceUtil.getInstance().getPassport_id() + item_id);
        bean.setValue(value);

        try
        {
            dbDao.getDBUtils().saveOrUpdate(bean);
            lastSaveTime = System.currentTimeMillis();
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row matches or the lookup fails.
     */
    public String getTeamInfoAsString(String item_id)
    {
        String value = null;

        try
        {
            TeamInfoDaoBean tempTeamInfoBean = dbDao.getDBUtils().findFirst(Selector
                    .from(TeamInfoDaoBean.class).where("itemId", "=", PreferenceUtil.getInstance().getPassport_id() + item_id));
            if(tempTeamInfoBean != null)
            {
                value = tempTeamInfoBean.getValue();
            }
        } catch (DbException e)
        {
            MLog.printStackTrace(e);
        }

        return value;
    }

}
