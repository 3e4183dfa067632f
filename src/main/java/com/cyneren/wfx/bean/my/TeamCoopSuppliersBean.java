/*
 * Holds one team record together with a list of cooperating supplier entries, and each supplier
 * entry carries its own list of levels. Every class here is a plain holder with paired getters and
 * setters and no logic. Values go in through the setters and come back out of the getters
 * unchanged, with no validation or copying. The only defaults are Java's own: object and list
 * fields start as null, int fields as 0 and boolean fields as false. Lists are stored and returned
 * as the same references, so a caller that edits a returned list edits the bean's list.
 */
package com.cyneren.wfx.bean.my;

import com.cyneren.wfx.bean.BaseData;

import java.util.List;

/**
 * Besides whatever BaseData contributes, this adds a team, an is_full int and the supplier list.
 * No check ties them together, so for example a CoopSuppliersBean team_id need not equal
 * team.getId().
 */
public class TeamCoopSuppliersBean  extends BaseData {

    private TeamBean team;
    /**
     * Plain int with no range check; an unset value reads as 0, so a reader cannot tell a missing
     * value from an explicit 0.
     */
    private int is_full;
    private List<CoopSuppliersBean> coop_suppliers;

    public int getIs_full() {
        return is_full;
    }

    public void setIs_full(int is_full) {
        this.is_full = is_full;
    }

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    /**
     * Returns the stored list itself, or null if setCoop_suppliers was never called or was passed
     * null, so callers that iterate it should check for null first.
     */
    public List<CoopSuppliersBean> getCoop_suppliers() {
        return coop_suppliers;
    }

    public void setCoop_suppliers(List<CoopSuppliersBean> coop_suppliers) {
        this.coop_suppliers = coop_suppliers;
    }



    /**
     * Flat copy of one team's attributes; string fields start null and int fields 0 until set, and
     * the setters accept any value, including null strings and negative ints.
     */
    public static class TeamBean {

        private String id;
        private int team_no;
        private String supplier_id;
        private String team_name;
        private String team_announcement;
        private String team_description;
        private String team_avatar;
        private String team_background;
        private String owner_passport_id;
        private String owner_b_id;
        /**
         * Stored exactly as given; nothing here compares it with the size of any list, such as the
         * member lists in Teams.
         */
        private int members_num;
        private String status;
        private String type;
        private int chat_allowed;
        private int chat_opened;
        private int performance_allowed;
        private int recommend_status;
        private String apply_type;
        private int invitecode_allowed;
        private String invitecode;
        /**
         * created_at and updated_at are set independently, and no check keeps updated_at at or
         * after created_at.
         */
        private int created_at;
        private int updated_at;
        /**
         * Like the other int flags in this class, it is stored without a range check, and 0 is
         * both the default and a value that can be set.
         */
        private int is_enclose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTeam_no() {
            return team_no;
        }

        public void setTeam_no(int team_no) {
            this.team_no = team_no;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_announcement() {
            return team_announcement;
        }

        public void setTeam_announcement(String team_announcement) {
            this.team_announcement = team_announcement;
        }

        public String getTeam_description() {
            return team_description;
        }

        public void setTeam_description(String team_description) {
            this.team_description = team_description;
        }

        public String getTeam_avatar() {
            return team_avatar;
        }

        public void setTeam_avatar(String team_avatar) {
            this.team_avatar = team_avatar;
        }

        public String getTeam_background() {
            return team_background;
        }

        public void setTeam_background(String team_background) {
            this.team_background = team_background;
        }

        public String getOwner_passport_id() {
            return owner_passport_id;
        }

        public void setOwner_passport_id(String owner_passport_id) {
            this.owner_passport_id = owner_passport_id;
        }

        public String getOwner_b_id() {
            return owner_b_id;
        }

        public void setOwner_b_id(String owner_b_id) {
            this.owner_b_id = owner_b_id;
        }

        public int getMembers_num() {
            return members_num;
        }

        public void setMembers_num(int members_num) {
            this.members_num = members_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getChat_allowed() {
            return chat_allowed;
        }

        public void setChat_allowed(int chat_allowed) {
            this.chat_allowed = chat_allowed;
        }

        public int getChat_opened() {
            return chat_opened;
        }

        public void setChat_opened(int chat_opened) {
            this.chat_opened = chat_opened;
        }

        public int getPerformance_allowed() {
            return performance_allowed;
        }

        public void setPerformance_allowed(int performance_allowed) {
            this.performance_allowed = performance_allowed;
        }

        public int getRecommend_status() {
            return recommend_status;
        }

        public void setRecommend_status(int recommend_status) {
            this.recommend_status = recommend_status;
        }

        public String getApply_type() {
            return apply_type;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        public int getInvitecode_allowed() {
            return invitecode_allowed;
        }

        public void setInvitecode_allowed(int invitecode_allowed) {
            this.invitecode_allowed = invitecode_allowed;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public int getIs_enclose() {
            return is_enclose;
        }

        public void setIs_enclose(int is_enclose) {
            this.is_enclose = is_enclose;
        }
    }

    /**
     * One cooperating supplier entry: identity and display strings, the current level as
     * curr_level plus curr_level_name, and the list of levels. curr_level is not checked against
     * the level_id values in levels, so it may match none of them.
     */
    public static class CoopSuppliersBean {

        private String supplier_id;
        private String supplier_title;
        private String team_id;
        private String team_name;
        private String pic_path;
        private String curr_level;
        private String curr_level_name;
        private List<LevelsBean> levels;
        /**
         * Private flag reached only through isSelected and setSelected, so under JavaBeans naming
         * its property is called selected, not isSelected.
         */
        private boolean isSelected;

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getSupplier_title() {
            return supplier_title;
        }

        public void setSupplier_title(String supplier_title) {
            this.supplier_title = supplier_title;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getCurr_level() {
            return curr_level;
        }

        public void setCurr_level(String curr_level) {
            this.curr_level = curr_level;
        }

        public String getCurr_level_name() {
            return curr_level_name;
        }

        public void setCurr_level_name(String curr_level_name) {
            this.curr_level_name = curr_level_name;
        }

        /**
         * Returns the stored levels list by reference, or null when unset; null and an empty list
         * are distinct states here.
         */
        public List<LevelsBean> getLevels() {
            return levels;
        }

        public void setLevels(List<LevelsBean> levels) {
            this.levels = levels;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * One level option with an id, a display name and its own isSelect flag. Each LevelsBean
         * tracks its flag separately, so nothing prevents several levels in one list from being
         * selected at once, or none.
         */
        public static class LevelsBean {

            private String level_id;
            private String name;
            private boolean isSelect;

            public String getLevel_id() {
                return level_id;
            }

            public void setLevel_id(String level_id) {
                this.level_id = level_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Under JavaBeans naming, the isSelect and setSelect pair exposes a property named
             * select.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
