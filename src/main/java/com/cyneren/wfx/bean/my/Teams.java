/*
 * Groups team entries into three lists, owner, manager and member, under one team_arr object, and
 * all three use the same OwnerEntity type. Every field is public and also has a getter and setter,
 * so values can be read or written either directly or through the accessors with the same effect.
 * OwnerEntity adds ownerType, which fastjson is told to skip in both directions. It therefore
 * stays null after parsing and is left out of output, and only Java code that assigns it directly
 * gives it a value.
 */
package com.cyneren.wfx.bean.my;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Teams {

    /**
     * Public and also reachable through its accessors; null until assigned, so code reading the
     * lists below should check it first.
     */
    public TeamArrEntity team_arr;

    public void setTeam_arr(TeamArrEntity team_arr) {
        this.team_arr = team_arr;
    }

    public TeamArrEntity getTeam_arr() {
        return team_arr;
    }

    /**
     * The three lists are independent references; nothing stops one entry from appearing in more
     * than one list, or any list from being null or empty.
     */
    public static class TeamArrEntity {
        public List<OwnerEntity> owner;
        public List<OwnerEntity> manager;
        public List<OwnerEntity> member;

        public void setMember(List<OwnerEntity> member) {
            this.member = member;
        }

        public void setManager(List<OwnerEntity> manager) {
            this.manager = manager;
        }

        public void setOwner(List<OwnerEntity> owner) {
            this.owner = owner;
        }

        public List<OwnerEntity> getMember() {
            return member;
        }

        public List<OwnerEntity> getManager() {
            return manager;
        }

        public List<OwnerEntity> getOwner() {
            return owner;
        }

        /**
         * Nothing inside an entry parsed from JSON says which of the three lists holds it.
         * ownerType is the one field excluded from parsing, and it has no accessor, so it is read
         * and written only as a public field.
         */
        public static class OwnerEntity {
            public String id;
            public String supplier_id;
            public String team_name;
            public String team_description;
            public String team_avatar;
            public String team_background;
            public String owner_passport_id;
            public String owner_b_id;
            /**
             * Stored exactly as given and not compared with the sizes of the owner, manager or
             * member lists.
             */
            public int members_num;
            public String status;
            public String type;
            public String apply_type;
            public int chat_allowed;
            public int created_at;
            public int updated_at;
            /**
             * No getter or setter exists for this field, so any code that works only through the
             * accessors cannot see it.
             */
            @JSONField(serialize = false, deserialize = false)
            public String ownerType;

            /**
             * Setters store their arguments unchanged; because the fields are public too, a direct
             * assignment has the same result.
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
             * Getters return the stored values: null for unset strings and 0 for unset ints.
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
}
