/*
 * Holds one account snapshot as three nested records: balance totals, a bank-related account
 * record and authentication details, each reached through the outer getters and setters. Every
 * value is kept as a string exactly as set; nothing here parses, checks or totals them, so callers
 * must convert amounts and timestamps themselves. The nested classes are inner (non-static)
 * classes, so each instance is tied to an enclosing Account, and serializing one also writes that
 * Account.
 */
package com.cyneren.wfx.bean.my;

import java.io.Serializable;

/**
 * Serializable so a whole snapshot can be written out or passed as one object; Java serialization
 * requires each referenced part to be Serializable too, which is why all three nested classes
 * implement it.
 */
public class Account implements Serializable {

    /**
     * Each part is null until its setter runs; the getters return the stored reference itself, so
     * changes made through it show in this Account.
     */
    private Capital_infoEntity capital_info;
    private Account_infoEntity account_info;
    private Auth_infoEntity auth_info;

    public void setCapital_info(Capital_infoEntity capital_info) {
        this.capital_info = capital_info;
    }

    public void setAccount_info(Account_infoEntity account_info) {
        this.account_info = account_info;
    }

    public void setAuth_info(Auth_infoEntity auth_info) {
        this.auth_info = auth_info;
    }

    public Capital_infoEntity getCapital_info() {
        return capital_info;
    }

    public Account_infoEntity getAccount_info() {
        return account_info;
    }

    public Auth_infoEntity getAuth_info() {
        return auth_info;
    }

    /**
     * Balance totals for the account. Every amount is a string, so "0" and null (never set) stay
     * distinct, and no arithmetic happens here.
     */
    public class Capital_infoEntity implements Serializable {

        private String id;
        private String thirdpart_id;
        private String withdraw_freeze; //冻结提现总额
        private String deposit_freeze; //冻结充值总额
        private String deposit; //充值总额
        private String withdraw; //提现总额
        private String created_at;
        private String updated_at;
        private String account_amount;//提现金额

        /**
         * Writes score, whose field is declared further down; field position has no effect on the
         * method.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public void setThirdpart_id(String thirdpart_id) {
            this.thirdpart_id = thirdpart_id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setWithdraw_freeze(String withdraw_freeze) {
            this.withdraw_freeze = withdraw_freeze;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAccount_amount(String account_amount) {
            this.account_amount = account_amount;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public void setDeposit_freeze(String deposit_freeze) {
            this.deposit_freeze = deposit_freeze;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWithdraw(String withdraw) {
            this.withdraw = withdraw;
        }

        /**
         * These two fields sit apart from the block above but behave the same way: null until set,
         * returned as stored.
         */
        private String score;
        private String type;

        public String getScore() {
            return score;
        }

        public String getId() {
            return id;
        }

        public String getAccount_amount() {
            return account_amount;
        }

        public String getThirdpart_id() {
            return thirdpart_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getWithdraw_freeze() {
            return withdraw_freeze;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getDeposit_freeze() {
            return deposit_freeze;
        }

        public String getType() {
            return type;
        }

        public String getWithdraw() {
            return withdraw;
        }
    }

    /**
     * Bank-related record: bank, name and num are stored as the strings given, with no format
     * check.
     */
    public class Account_infoEntity implements Serializable {

        private String id;
        private String account_id;
        private String type;
        private String bank;
        private String name;
        private String num;
        /**
         * Named create_time and update_time here, unlike created_at and updated_at in
         * Capital_infoEntity, so code that maps values by field name must use each class's own
         * spelling.
         */
        private String create_time;
        private String update_time;

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBank() {
            return bank;
        }

        public String getId() {
            return id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getAccount_id() {
            return account_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Authentication state, separate from Auth_Info in this package; the two classes share no
     * fields. authenticated is a string rather than a boolean, so callers compare its text
     * themselves.
     */
    public class Auth_infoEntity implements Serializable {

        private String supplier_title;
        private String authenticated;
        private String mobile;
        private String supplier_id;

        public void setAuthenticated(String authenticated) {
            this.authenticated = authenticated;
        }

        public void setSupplier_title(String supplier_title) {
            this.supplier_title = supplier_title;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public String getSupplier_title() {
            return supplier_title;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSupplier_id() {
            return supplier_id;
        }
    }
}
