/*
 * Holds four team strings, avatar, name, description and id, behind void setters and getters, with
 * the fields declared after the methods; each field is null until set, and nothing checks or links
 * the values.
 */
package com.cyneren.wfx.bean.my;

public class RelayFromData {

    public void setTeam_avatar(String team_avatar) {
        this.team_avatar = team_avatar;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTeam_description(String team_description) {
        this.team_description = team_description;
    }

    public String getTeam_avatar() {
        return team_avatar;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTeam_description() {
        return team_description;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    private String team_avatar;
    private String team_name;
    private String team_description;
    private String team_id;
}
