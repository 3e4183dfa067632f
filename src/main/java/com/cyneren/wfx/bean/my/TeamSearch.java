/*
 * Carries a team search result: a count and a list of team entries, each a flat holder of team
 * attributes with getters and setters and no logic. The count and the list are set separately and
 * never compared. Nothing stops count being 20 while team_arr holds 10 entries or is null.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

/**
 * 类描述：搜索数据实体
 */
public class TeamSearch {

    /**
     * Stays 0 until setCount is called; it is not derived from team_arr.
     */
    private int count;
    /**
     * Null until setTeam_arr runs; the getter returns this same reference, so edits made through
     * it change the bean.
     */
    private List<TeamArrEntity> team_arr;

    public void setTeam_arr(List<TeamArrEntity> team_arr) {
        this.team_arr = team_arr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TeamArrEntity> getTeam_arr() {
        return team_arr;
    }

    public int getCount() {
        return count;
    }

    /**
     * Same fields as Teams.TeamArrEntity.OwnerEntity apart from ownerType, and a subset of
     * TeamCoopSuppliersBean.TeamBean, but a separate class with no conversion between them. A
     * value held in one of these classes must be copied field by field to reach another.
     */
    public static class TeamArrEntity {

        private String id;
        private String supplier_id;
        private String team_name;
        private String team_description;
        private String team_avatar;
        private String team_background;
        private String owner_passport_id;
        private String owner_b_id;
        private int members_num;
        private String status;
        private String type;
        private String apply_type;
        private int chat_allowed;
        private int created_at;
        private int updated_at;


        /**
         * Setters come first and getters after, in an order that does not follow the fields; each
         * setter stores its argument unchanged, with no null or range check.
         */
        public void setMembers_num(int members_num) {
            this.members_num = members_num;
        }

        public void setTeam_avatar(String team_avatar) {
            this.team_avatar = team_avatar;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        public void setTeam_background(String team_background) {
            this.team_background = team_background;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTeam_description(String team_description) {
            this.team_description = team_description;
        }

        public void setOwner_passport_id(String owner_passport_id) {
            this.owner_passport_id = owner_passport_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setOwner_b_id(String owner_b_id) {
            this.owner_b_id = owner_b_id;
        }

        public void setChat_allowed(int chat_allowed) {
            this.chat_allowed = chat_allowed;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        /**
         * Getters return the stored values as they are: null for unset strings and 0 for unset
         * ints.
         */
        public int getMembers_num() {
            return members_num;
        }

        public String getTeam_avatar() {
            return team_avatar;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getApply_type() {
            return apply_type;
        }

        public String getTeam_background() {
            return team_background;
        }

        public String getType() {
            return type;
        }

        public String getTeam_description() {
            return team_description;
        }

        public String getOwner_passport_id() {
            return owner_passport_id;
        }

        public String getId() {
            return id;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public String getOwner_b_id() {
            return owner_b_id;
        }

        public int getChat_allowed() {
            return chat_allowed;
        }

        public int getCreated_at() {
            return created_at;
        }
    }
}
