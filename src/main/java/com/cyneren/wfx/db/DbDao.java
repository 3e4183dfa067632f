/*
 * Opens the SQLite database through DbUtils. The file is either per-user, named from the stored
 * passport id plus "2.db", or the shared "alluser_2.db". The handle and the name are static, so
 * each getInstance call reopens and replaces them for every holder.
 */
package com.cyneren.wfx.db;

import com.lidroid.xutils.DbUtils;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.application.JalvadorApplication;

public class DbDao implements DbUtils.DbUpgradeListener{

    private static DbDao dbDao = null;
    private static DbUtils dbUtils;
    private static String db_name = "wdwd";
    private static final int db_version = 1;

    public DbDao(){
        config(false);
    }

    public DbDao(boolean isAllUser){
        config(isAllUser);
    }


    public static DbDao getInstance(boolean isAllUser) {
        dbDao = new DbDao(isAllUser);
        return dbDao;
    }

    public DbUtils getDBUtils(){
        return dbUtils;
    }

    private void config(boolean isAllUser) {
        if (isAllUser) {
            db_name = "alluser_2.db";
        } else {
            String passport_id = PreferenceUtil.getInstance().getPassport_id();
            db_name = passport_id+"2.db";
        }
        dbUtils = DbUtils.create(JalvadorApplication.getInstance(), db_name,db_version, this);
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(true);
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Any version change drops every table, discarding stored data instead of migrating it.
        try {
            // 删除所有表啊
            db.dropDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
