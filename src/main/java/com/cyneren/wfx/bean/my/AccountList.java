/*
 * Carries one page of account records: the paging values count, limit, page, start and end, plus
 * the list of entries for that page. Nothing here computes or checks paging; the int fields read 0
 * and the string fields read null until they are set. ListsEntity is a non-static inner class, so
 * creating one needs an AccountList instance, and neither class implements Serializable.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class AccountList {

    /**
     * Kept apart from lists.size(); nothing here ties the two together, so they can differ.
     */
    private int count;
    private int limit;
    /**
     * start and end are strings while page and limit are ints; no conversion happens between them.
     */
    private String start;
    private String end;
    private int page;

    /**
     * Null until setLists is called; getLists returns that same list, so edits through it show
     * here.
     */
    private List<ListsEntity> lists;

    public void setLists(List<ListsEntity> lists) {
        this.lists = lists;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ListsEntity> getLists() {
        return lists;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public int getPage() {
        return page;
    }

    /**
     * One row of the page: a movement (amount, type, business_type, remark, related_no,
     * serial_num) alongside balance fields. Every field except created_at is stored as a string.
     */
    public class ListsEntity {
        private String id;
        private String account_id;
        private String amount;
        /**
         * The only numeric timestamp in the entry, reading 0 when never set; updated_at stays a
         * string, so comparing the two needs a conversion first.
         */
        private long created_at;
        private String remark;
        private String related_no;
        private String type;
        private String serial_num;
        private String score;
        private String account_amount;
        private String withdraw_freeze;
        private String deposit_freeze;
        private String business_type;
        private String deposit;
        private String withdraw;
        private String updated_at;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Takes a long, so a value that arrives as text must be turned into a number before this
         * is called.
         */
        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRelated_no(String related_no) {
            this.related_no = related_no;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSerial_num(String serial_num) {
            this.serial_num = serial_num;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public void setWithdraw_freeze(String withdraw_freeze) {
            this.withdraw_freeze = withdraw_freeze;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setAccount_amount(String account_amount) {
            this.account_amount = account_amount;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public void setDeposit_freeze(String deposit_freeze) {
            this.deposit_freeze = deposit_freeze;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWithdraw(String withdraw) {
            this.withdraw = withdraw;
        }

        public String getAmount() {
            return amount;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getRemark() {
            return remark;
        }

        public String getRelated_no() {
            return related_no;
        }

        public String getType() {
            return type;
        }

        public String getSerial_num() {
            return serial_num;
        }

        public String getScore() {
            return score;
        }

        public String getAccount_id() {
            return account_id;
        }

        public String getWithdraw_freeze() {
            return withdraw_freeze;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getAccount_amount() {
            return account_amount;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getDeposit_freeze() {
            return deposit_freeze;
        }

        public String getId() {
            return id;
        }

        public String getWithdraw() {
            return withdraw;
        }
    }
}
