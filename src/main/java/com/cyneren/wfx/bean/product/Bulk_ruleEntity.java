/*
 * Holds a bulk pricing rule: a price type, a bulk type and a list of rule entries that each pair a
 * count with a value, matching the sample keys in the comment below.
 */
package com.cyneren.wfx.bean.product;

import java.util.List;

public class Bulk_ruleEntity {
    /**
     * price_type : bulk
     * rule_arr : [{"num":5,"value":"10"},{"num":10,"value":"30"}]
     * bulk_type : discount
     */

    private String price_type;
    /**
     * Null until setRule_arr runs; the list passed in is stored as is, not copied.
     */
    private List<Rule_arrEntity> rule_arr;
    private String bulk_type;

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setRule_arr(List<Rule_arrEntity> rule_arr) {
        this.rule_arr = rule_arr;
    }

    public void setBulk_type(String bulk_type) {
        this.bulk_type = bulk_type;
    }

    public String getPrice_type() {
        return price_type;
    }

    public List<Rule_arrEntity> getRule_arr() {
        return rule_arr;
    }

    public String getBulk_type() {
        return bulk_type;
    }

    /**
     * A non-static inner class, so each entry needs an enclosing Bulk_ruleEntity instance, as in
     * outer.new Rule_arrEntity().
     */
    public class Rule_arrEntity {
        /**
         * num : 5
         * value : 10
         */

        private String amount;
        /**
         * num is an int and value a String, as in the sample where "10" is quoted.
         */
        private int num;
        private String value;

        public void setNum(int num) {
            this.num = num;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getNum() {
            return num;
        }

        public String getValue() {
            return value;
        }
    }
}
