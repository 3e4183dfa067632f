/*
 * Keeps contacts and teams in one shared item table as JSON text. Each row is tagged with a type
 * string and keyed by the bean's id in itemId. Saves serialize a bean with fastjson, and reads
 * filter by type (plus itemId for single lookups) and parse the text back. Database errors are
 * caught and printed, so callers get null, an empty or partial list, or no effect instead of an
 * exception. One lazily built instance is shared, and asyncFindTeamByGroupId wraps the single-team
 * lookup for RxJava.
 */
package com.cyneren.wfx.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.jalvador.comm.MLog;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.friend.ContactBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsDao {

    private  static ContactsDao contactsDao = null;

    /**
     * These type values separate contact rows from team rows in the shared table. Changing either
     * one leaves rows already stored under the old value unreachable by these queries.
     */
    private String tab_contact_type = "tab_contact_type_1";
    private String tab_team_type = "tab_team_type";
    private final String TAG = getClass().getName();

    /**
     * Captured once in the constructor, but getDBUtils on it returns whichever handle DbDao
     * configured most recently.
     */
    private DbDao dbDao;

    private ContactsDao(){
        dbDao = DbDao.getInstance(false);
    }

    public static ContactsDao getInstance(){
        if(contactsDao == null){
            contactsDao = new ContactsDao();
        }
        return contactsDao;
    }

    /**
     * Stored under itemId = to_b_id, so removeFriendById with the same id removes it.
     */
    public void saveContact(ContactBean contactBean) {
        ItemDaoBean itemDaoBean = new ItemDaoBean();
        itemDaoBean.setItemId(contactBean.getTo_b_id());
        itemDaoBean.setItem(JSON.toJSONString(contactBean));
        itemDaoBean.setType(tab_contact_type);
        try {
            dbDao.getDBUtils().saveOrUpdate(itemDaoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no team row matches, when its JSON text is empty, or when the query throws
     * a DbException. A JSON parse failure is not caught here.
     */
    public TeamBean findTeamByGroupId(String group_id){

        TeamBean teamBean = null;
        try {
            ItemDaoBean itemDaoBean = dbDao.getDBUtils().findFirst(Selector.from(ItemDaoBean.class).where("type","=",tab_team_type).and("itemId", "=", group_id));
            if(itemDaoBean == null){
                teamBean = null;
            }else{
                if(TextUtils.isEmpty(itemDaoBean.getItem())){
                    teamBean = null;
                }else{
                    teamBean = JSON.parseObject(itemDaoBean.getItem(),TeamBean.class);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return teamBean;
    }

    /**
     * Each subscription runs a fresh lookup through the shared instance and emits its result,
     * which may be null.
     */
    public Observable<TeamBean> asyncFindTeamByGroupId(final String groupId) {
        Observable observable = Observable.create(new Observable.OnSubscribe<TeamBean>() {
            @Override
            public void call(Subscriber<? super TeamBean> subscriber) {
                TeamBean teamBean = getInstance().findTeamByGroupId(groupId);
                subscriber.onNext(teamBean);
            }
        });
        // subscribeOn returns a new Observable, so that result is kept here and the returned
        // observable runs the query on the io scheduler and delivers it on the main thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Keyed by teamBean.getId(), the same id that findTeamByGroupId and removeTeamByGroupId match
     * against.
     */
    public void saveTeamBean(TeamBean teamBean) {
        ItemDaoBean itemDaoBean = new ItemDaoBean();
        itemDaoBean.setItem(JSON.toJSONString(teamBean));
        itemDaoBean.setItemId(teamBean.getId());
        itemDaoBean.setType(tab_team_type);
        MLog.e("saveTeamBean",teamBean.toString());
        try {
            dbDao.getDBUtils().saveOrUpdate(itemDaoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if findAll yields null. If an exception occurs partway, the teams parsed so far
     * are returned: with two rows where the second cannot be parsed, the result is a one-item
     * list.
     */
    public List<TeamBean> getTeamList(){
        List<TeamBean> list = new ArrayList<>();
        try {
            List<ItemDaoBean> listItem = dbDao.getDBUtils().findAll(Selector.from(ItemDaoBean.class).where("type","=",tab_team_type));
            if(listItem == null)
                list = null;
            else{
                for (ItemDaoBean itemDaoBean:listItem) {
                    TeamBean teamBean = JSON.parseObject(itemDaoBean.getItem(), TeamBean.class);
                    list.add(teamBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same rules as getTeamList, applied to rows of the contact type.
     */
    public List<ContactBean> getContacts() {
        List<ContactBean> list = new ArrayList<>();
        try {
            List<ItemDaoBean> listItem = dbDao.getDBUtils().findAll(Selector.from(ItemDaoBean.class).where("type","=",tab_contact_type));
            if(listItem == null)
                list = null;
            else{
                for (ItemDaoBean itemDaoBean:listItem) {
                    ContactBean teamBean = JSON.parseObject(itemDaoBean.getItem(),ContactBean.class);
                    list.add(teamBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;


    }

    /**
     * remove Group by id
     */
    public void removeTeamByGroupId(String team_id) {
        // Both conditions are needed because a team row and a contact row could share an itemId
        // value.
        try {
            dbDao.getDBUtils().delete(ItemDaoBean.class,WhereBuilder.b("type", "=", tab_team_type).and("itemId", "=", team_id));
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    public void removeFriendById(String to_b_id) {
        try {
            dbDao.getDBUtils().delete(ItemDaoBean.class,WhereBuilder.b("type", "=", tab_contact_type).and("itemId", "=", to_b_id));
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

}
