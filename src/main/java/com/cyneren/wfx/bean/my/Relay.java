/*
 * Carries a count and a list of ForwardArrEntity items, each storing id and type strings alongside
 * four object-typed fields that may be null. The count is set on its own and is not derived from
 * the list, so the two can disagree. ForwardArrEntity is a static nested class, so it can be
 * created without any enclosing Relay instance.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class Relay {

    private int count;
    /**
     * Null until setForward_arr runs; getForward_arr returns the stored list itself, not a copy,
     * so caller edits show up here.
     */
    private List<ForwardArrEntity> forward_arr;

    public void setCount(int count) {
        this.count = count;
    }

    public void setForward_arr(List<ForwardArrEntity> forward_arr) {
        this.forward_arr = forward_arr;
    }

    public int getCount() {
        return count;
    }

    public List<ForwardArrEntity> getForward_arr() {
        return forward_arr;
    }

    public static class ForwardArrEntity {
        private String forward_id;
        private String f_type;
        private String platform;
        private String owner_type;
        /**
         * from_data and f_data hold raw strings, while fromData, fromData2, relayPost and
         * relayProduct hold objects; no code here fills the objects from the strings, so they stay
         * null unless a caller sets them.
         */
        private String from_data;
        private String from_id;
        private String f_data;
        private String f_id;
        private RelayFromData fromData;
        private RelayFromData2 fromData2;
        private RelayPost relayPost;
        private RelayProduct relayProduct;

        public RelayProduct getRelayProduct() {
            return relayProduct;
        }

        public void setRelayProduct(RelayProduct relayProduct) {
            this.relayProduct = relayProduct;
        }

        public RelayPost getRelayPost() {
            return relayPost;
        }

        public void setRelayPost(RelayPost relayPost) {
            this.relayPost = relayPost;
        }

        public RelayFromData2 getFromData2() {
            return fromData2;
        }

        public void setFromData2(RelayFromData2 fromData2) {
            this.fromData2 = fromData2;
        }

        public RelayFromData getFromData() {
            return fromData;
        }

        public void setFromData(RelayFromData fromData) {
            this.fromData = fromData;
        }

        public void setForward_id(String forward_id) {
            this.forward_id = forward_id;
        }

        public void setF_type(String f_type) {
            this.f_type = f_type;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setOwner_type(String owner_type) {
            this.owner_type = owner_type;
        }

        public void setFrom_data(String from_data) {
            this.from_data = from_data;
        }

        public void setFrom_id(String from_id) {
            this.from_id = from_id;
        }

        public void setF_data(String f_data) {
            this.f_data = f_data;
        }

        public void setF_id(String f_id) {
            this.f_id = f_id;
        }

        /**
         * Writes from_type, which, like owner_id and created_at, is declared at the end of the
         * class; Java allows instance fields to be used in methods above their declaration.
         */
        public void setFrom_type(String from_type) {
            this.from_type = from_type;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public String getForward_id() {
            return forward_id;
        }

        public String getF_type() {
            return f_type;
        }

        public String getPlatform() {
            return platform;
        }

        public String getOwner_type() {
            return owner_type;
        }

        public String getFrom_data() {
            return from_data;
        }

        public String getFrom_id() {
            return from_id;
        }

        public String getF_data() {
            return f_data;
        }

        public String getF_id() {
            return f_id;
        }

        public String getFrom_type() {
            return from_type;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public int getCreated_at() {
            return created_at;
        }

        private String from_type;
        private String owner_id;
        /**
         * As an int, created_at reads as 0 when never set, the same as an explicit 0, and cannot
         * exceed 2147483647.
         */
        private int created_at;

    }
}
