/*
 * Carries a payment result on top of BaseData: the Payment record with its coupons, plus the
 * encourage flag and its info. Setters return this for chaining, and hasEncourage turns the int
 * flag into a boolean for callers.
 */
package com.cyneren.wfx.bean.payResult;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.trade.TradeArr;

import java.util.List;

public class PayResultBean extends BaseData{

    /**
     * Null until setPayment is called; nothing here builds a default Payment.
     */
    private Payment payment;



    /**
     * 是否有支持金
     */

    private int has_encourage2recv;

    public int getHas_encourage2recv() {
        return has_encourage2recv;
    }

    public PayResultBean setHas_encourage2recv(int has_encourage2recv) {
        this.has_encourage2recv = has_encourage2recv;
        return this;
    }

    /**
     * Returns true only when has_encourage2recv is exactly 1; 0, the unset default, and any other
     * value such as 2 or -1 give false.
     */
    public boolean hasEncourage(){
        if(has_encourage2recv == 1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 支持金信息
     */

    private TradeArr.EncourageInfo encourage_info;



    public Payment getPayment() {
        return payment;
    }

    public PayResultBean setPayment(Payment payment) {
        this.payment = payment;
        return this;
    }

    public TradeArr.EncourageInfo getEncourage_info() {
        return encourage_info;
    }

    public PayResultBean setEncourage_info(TradeArr.EncourageInfo encourage_info) {
        this.encourage_info = encourage_info;
        return this;
    }

    /**
     * Static nested, so it can be built without a PayResultBean; its fields are public and also
     * have fluent setters that write the same fields.
     */
    public static class Payment {

        public String payment_type;
        /**
         * An int, while paid_price beside it is kept as a String.
         */
        public int paid_at;
        public String paid_price;
        /**
         * Stays null until setCoupon_arr or direct assignment sets it, so readers should allow for
         * a missing list.
         */
        public List<Coupon> coupon_arr;
        public String trade_id;
        public String title;

        public String getTrade_id() {
            return trade_id;
        }

        public Payment setTrade_id(String trade_id) {
            this.trade_id = trade_id;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Payment setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public Payment setPayment_type(String payment_type) {
            this.payment_type = payment_type;
            return this;
        }

        public int getPaid_at() {
            return paid_at;
        }

        public Payment setPaid_at(int paid_at) {
            this.paid_at = paid_at;
            return this;
        }

        public String getPaid_price() {
            return paid_price;
        }

        public Payment setPaid_price(String paid_price) {
            this.paid_price = paid_price;
            return this;
        }

        public List<Coupon> getCoupon_arr() {
            return coupon_arr;
        }

        public Payment setCoupon_arr(List<Coupon> coupon_arr) {
            this.coupon_arr = coupon_arr;
            return this;
        }



    }

    /**
     * One coupon line: the amount as text and its description; setters return this for chaining.
     */
    public static class Coupon {
        public String amount;
        public String desc;

        public String getDesc() {
            return desc;
        }

        public Coupon setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public String getAmount() {
            return amount;
        }

        public Coupon setAmount(String amount) {
            this.amount = amount;
            return this;
        }
    }

}
