/*
 * Caches TeamMember objects as JSON rows in the tempTeamInfo table, keyed by team id followed by
 * b_id. Saving is handed to an RxJava io-scheduler thread and returns at once, while lookups run
 * on the caller's thread. Failures in either direction only log or print the error; a failed
 * lookup returns null.
 */
package com.cyneren.wfx.db;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.jalvador.comm.MLog;
import com.cyneren.wfx.bean.TeamMember.TeamMember;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TempTeamMemberInfoDao
{

    private static TempTeamMemberInfoDao tempTeamMemberInfoDao = null;
    private DbDao dbDao;

    /**
     * Creates the instance on the first call and returns the same one afterwards. The constructor
     * stays public, so other instances can still be made.
     */
    public static TempTeamMemberInfoDao getInstance ()
    {
        if (tempTeamMemberInfoDao == null)
        {
            tempTeamMemberInfoDao = new TempTeamMemberInfoDao();
        }
        return tempTeamMemberInfoDao;
    }

    public TempTeamMemberInfoDao ()
    {
       dbDao = DbDao.getInstance(false);
    }

    public void asyncSaveTeamMemberToDb(final TeamMember teamMember)
    {
        try
        {
            // Conversion and write both run inside call() on the io scheduler. The subscriber is
            // never sent a value or a completion, so the caller gets no sign of success.
            Observable observable = Observable.create(new Observable.OnSubscribe<Boolean>()
            {
                @Override
                public void call (Subscriber<? super Boolean> subscriber)
                {
                    TempTeamInfoBean tempUserInfoBean = parseTeamMemberToTempTeamInfo(teamMember);
                    try
                    {
                        DbDao dbDao = DbDao.getInstance(false);
                        dbDao.getDBUtils().saveOrUpdate(tempUserInfoBean);

                    }
                    catch (DbException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            observable.subscribeOn(Schedulers.io()).subscribe();
        } catch (Exception e)
        {
            MLog.printStackTrace(e);
        }
    }

    /**
     * tid and b_id are joined with no separator, matching the key built on save: team "12" and
     * b_id "34" look up "1234". Returns null on a miss or on any error.
     */
    public TeamMember findTeamMember (String tid,String b_id)
    {
        TeamMember teamMember;
        TempTeamInfoBean tempTeamInfoBean = null;
        try
        {
            tempTeamInfoBean =
                    dbDao.getDBUtils().findFirst(Selector.from(TempTeamInfoBean.class).where("itemId", "=", tid + b_id));
            teamMember = parseTempTeamInfoToTeamMember(tempTeamInfoBean);
        } catch (Exception e)
        {
            MLog.printStackTrace(e);
            teamMember = null;
        }
        return teamMember;
    }

    private TeamMember parseTempTeamInfoToTeamMember(TempTeamInfoBean tempTeamInfoBean)
    {
        TeamMember teamMember;
        try
        {
            // No row gives null, and a JSON decode failure also yields null.
            teamMember =  tempTeamInfoBean == null
                    ? null : JSON.parseObject(tempTeamInfoBean.getItem(), TeamMember.class);
        } catch (Exception e)
        {
            MLog.printStackTrace(e);
            teamMember = null;
        }
        return teamMember;
    }

    private static TempTeamInfoBean parseTeamMemberToTempTeamInfo (TeamMember teamMember)
    {
        TempTeamInfoBean tempTeamInfoBean = new TempTeamInfoBean();
        tempTeamInfoBean.setItemId(teamMember.team_id + teamMember.b_id);
        tempTeamInfoBean.setItem(JSON.toJSONString(teamMember));
        return tempTeamInfoBean;
    }


}
