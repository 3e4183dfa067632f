/*
 * Maps a member, keyed by customer_id, to the local table member through xUtils annotations, with
 * the key stored in column _id. CursorToBean rebuilds a bean from one query row but fills only the
 * nine columns it names, so the remaining fields keep their defaults. Some setters return the bean
 * for chaining while others return void.
 */
package com.cyneren.wfx.bean.address;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.cyneren.wfx.bean.BaseData;

import java.util.List;

@Table(name = "member")
public class MemberBean extends BaseData {

    private int birthday;

    private String shop_id;
    private String nickname;
    private String truename;
    private int total_spent;
    private String avatar;
    private int orders_count;
    /**
     * updated_at is a long while created_at is an int, so the two timestamps have different
     * ranges.
     */
    private long updated_at;
    private String email;
    private int mobile_checked;
    private int created_at;
    private int gender;
    /**
     * CursorToBean does not read this field, so a bean loaded from a cursor has a null address
     * list even when address_count is above zero.
     */
    private List<Address_arrEntity> address_arr;

    /**
     * The primary key is stored under column _id. With NoAutoIncrement the database assigns no
     * value, so customer_id has to be set before the bean is saved.
     */
    @Column(column = "_id")
    @Id
    @NoAutoIncrement
    private String customer_id;
    private String passport_id;
    private String mobile;
    private int address_count;
    private String sortLetters;

    private String note;

    private int deleted;
    private String spell;


    public static MemberBean CursorToBean(Cursor cursor) {
        int nickNameColumnIndex = cursor.getColumnIndex("nickname");
        int trueNameColumnIndex = cursor.getColumnIndex("truename");
        int customerIdColumnIndex = cursor.getColumnIndex("_id");
        int passportIdColumnIndex = cursor.getColumnIndex("passport_id");
        int mobileColumnIndex = cursor.getColumnIndex("mobile");
        int shopIdColumnIndex = cursor.getColumnIndex("shop_id");
        int sortLettersColumnIndex = cursor.getColumnIndex("sortLetters");
        int address_countColumnIndex = cursor.getColumnIndex("address_count");

        int spellColumIndex = cursor.getColumnIndex("spell");
        MemberBean mb = new MemberBean();
        // Fields not set here, such as avatar, gender, note, deleted, email or updated_at, stay
        // null or zero.
        mb.setNickname(cursor.getString(nickNameColumnIndex));
        mb.setTruename(cursor.getString(trueNameColumnIndex));
        mb.setCustomer_id(cursor.getString(customerIdColumnIndex));
        mb.setShop_id(cursor.getString(shopIdColumnIndex));
        mb.setPassport_id(cursor.getString(passportIdColumnIndex));
        mb.setMobile(cursor.getString(mobileColumnIndex));
        mb.setSortLetters(cursor.getString(sortLettersColumnIndex));
        // This is the only column read as an int; the other eight are read as strings.
        mb.setAddress_count(cursor.getInt(address_countColumnIndex));
        mb.setSpell(cursor.getString(spellColumIndex));
        return mb;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setTotal_spent(int total_spent) {
        this.total_spent = total_spent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOrders_count(int orders_count) {
        this.orders_count = orders_count;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile_checked(int mobile_checked) {
        this.mobile_checked = mobile_checked;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAddress_arr(List<Address_arrEntity> address_arr) {
        this.address_arr = address_arr;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getBirthday() {
        return birthday;
    }

    public String getShop_id() {
        return this.shop_id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getTruename() {
        return this.truename;
    }

    public int getTotal_spent() {
        return this.total_spent;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getOrders_count() {
        return this.orders_count;
    }

    public long getUpdated_at() {
        return this.updated_at;
    }

    /**
     * setUpdated_at, setNote, setDeleted and setSpell return this for chaining; the other setters
     * return void.
     */
    public MemberBean setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public String getEmail() {
        return this.email;
    }

    public int getMobile_checked() {
        return this.mobile_checked;
    }

    public int getCreated_at() {
        return this.created_at;
    }

    public int getGender() {
        return this.gender;
    }

    public List<Address_arrEntity> getAddress_arr() {
        return this.address_arr;
    }

    public String getCustomer_id() {
        return this.customer_id;
    }

    public String getPassport_id() {
        return this.passport_id;
    }

    public String getMobile() {
        return this.mobile;
    }


    public int getAddress_count() {
        return address_count;
    }

    public void setAddress_count(int address_count) {
        this.address_count = address_count;
    }

    public String getNote() {
        return note;
    }

    public MemberBean setNote(String note) {
        this.note = note;
        return this;
    }

    public int getDeleted() {
        return deleted;
    }

    public MemberBean setDeleted(int deleted) {
        this.deleted = deleted;
        return this;
    }

    public String getSpell() {
        return spell;
    }

    public MemberBean setSpell(String spell) {
        this.spell = spell;
        return this;
    }
}
