/*
 * Manages customer records (MemberBean) in the user's database, mixing DbUtils calls with raw SQL
 * on the member table. Before a member is written, updateSortLetter derives an uppercase index
 * letter and a spelling from the pinyin of its name. The cursor queries use these values to order
 * rows and to count index sections. The raw queries first make sure the table exists, and the
 * caller owns and must close the returned cursors. Most database errors are caught and printed,
 * but autoUpdateAddressCount lets them through.
 */
package com.cyneren.wfx.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.jalvador.comm.MLog;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.AddressUtil;
import com.cyneren.wfx.comm.CharacterParser;

import java.util.List;

public class CustomerDao {

    private DbDao dbDao;

    public CustomerDao(){
        dbDao = DbDao.getInstance(false);
    }

    /**
     * 删除客户
     */
    public void deleteCustomerByCustomerId(String customer_id) {

        DbUtils dbUtils = dbDao.getDBUtils();
        try {
            dbUtils.deleteById(MemberBean.class, customer_id);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }

    }

    /**
     * 增加或修改用户列表
     */
    public void saveOrUpdateMemberBeans(List<MemberBean> memberBeen) {

        DbUtils dbUtils = dbDao.getDBUtils();
        CharacterParser characterParser = CharacterParser.getInstance();
        // Each member gets its own try, so one failed write does not stop the rest. A null list
        // throws NullPointerException.
        for (MemberBean memberBean : memberBeen) {
            try {
                updateSortLetter(characterParser, memberBean);
                dbUtils.saveOrUpdate(memberBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Example: a pinyin of "zhang" gives sort letter "Z" and spell "zhang". An empty pinyin, or
     * one starting with a digit such as "3d", gives "#" for both.
     */
    private void updateSortLetter(CharacterParser characterParser, MemberBean memberBean) {
        String pinyin = characterParser.getSelling(AddressUtil.getNameWithoutDefault(memberBean));
        if (TextUtils.isEmpty(pinyin)) {
            memberBean.setSortLetters("#");
            memberBean.setSpell("#");
        } else {
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                memberBean.setSortLetters(sortString.toUpperCase());
                memberBean.setSpell(pinyin);
            } else {
                memberBean.setSortLetters("#");
                memberBean.setSpell("#");
            }
        }
    }

    public void saveMember(MemberBean memberBean) {
        DbUtils dbUtils = dbDao.getDBUtils();
        updateSortLetter(CharacterParser.getInstance(),memberBean);
        try {
            // save inserts rather than updating, unlike saveOrUpdateMemberBeans.
            dbUtils.save(memberBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动增加地址的个数
     * @param customer_id 顾客id
     */
    public void autoUpdateAddressCount(String customer_id) {

        DbUtils dbUtils = dbDao.getDBUtils();
        SQLiteDatabase database = dbUtils.getDatabase();
        // Not wrapped in try, so SQL errors reach the caller. A null customer_id is bound as the
        // text "null".
        database.execSQL("UPDATE member SET address_count = address_count +1 " +
                "where _id = ?", new Object[]{String.valueOf(customer_id)});

    }




    /**
     * 移除废弃的数据 deleted = 1
     */
    public void removeAllInvaildData(){
        DbUtils dbUtils = dbDao.getDBUtils();

        try {
            dbUtils.delete(MemberBean.class, WhereBuilder.b("deleted", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 排序 返回所有的客户
     */
    public Cursor findAllMemberBean() {
        DbUtils dbUtils = dbDao.getDBUtils();
        SQLiteDatabase database = dbUtils.getDatabase();
        try {
            // Ensures the member table exists so the raw query does not fail on a fresh database.
            dbUtils.createTableIfNotExist(MemberBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Members without a letter have spell "#", which sorts before letters, so they come first.
        Cursor cursor = database.rawQuery("select * from member order by upper(spell) asc", null);
        return cursor;
    }

    /**
     * 更新客户信息
     */
    public void updateCustomerInfo(MemberBean memberBean) {
        DbUtils dbUtils = dbDao.getDBUtils();
        SQLiteDatabase database = dbUtils.getDatabase();
        try {
            dbUtils.createTableIfNotExist(MemberBean.class);
            // Null fields are bound as SQL NULL.
            database.execSQL("UPDATE member SET " +
                    "nickname = ? ," +
                    "mobile = ? ," +
                    " note = ? ," +
                    "truename = ? " +
                    "WHERE _id = ?",
                    new Object[]{
                            memberBean.getNickname(),
                            memberBean.getMobile(),
                            memberBean.getNote(),
                            memberBean.getTruename(),
                            String.valueOf(memberBean.getCustomer_id())});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回所有sortletters
     */
    public Cursor findSections() {
        DbUtils dbUtils = dbDao.getDBUtils();
        SQLiteDatabase database = dbUtils.getDatabase();
        Cursor cursor = null;
        try {
            dbUtils.createTableIfNotExist(MemberBean.class);
            // Returns one row per sort letter with its member count, in the same order as
            // findAllMemberBean. The cursor stays null if the table check throws.
            cursor = database.rawQuery("select sortLetters,COUNT(*) as count from member GROUP BY sortLetters " +
                    "order by upper(sortLetters) asc",null);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
