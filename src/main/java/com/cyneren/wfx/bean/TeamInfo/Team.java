/*
 * Holds one team's settings as public fields on a BaseData subclass, with timestamps as longs and
 * on/off switches as ints.
 */
package com.cyneren.wfx.bean.TeamInfo;

import com.cyneren.wfx.bean.BaseData;

public class Team extends BaseData {

    /**
     * Fixed stream ID; altering it breaks reading of Team objects serialized earlier.
     */
    private static final long serialVersionUID = -3589438881597341654L;

    public String id;
    public String type; //team
    public String apply_type;
    public String team_id;
    public String team_no;
    public String supplier_id;
    public String team_name;
    public String team_description;
    public String team_background;
    public String team_avatar;
    public String team_announcement;
    public String owner_b_id;
    public String owner_passport_id;
    public long created_at;
    public long updated_at;
    public int members_num;
    public String invitecode;
    public int chat_allowed;
    public String status;
    public int performance_allowed;//是否允许员工查看个人销售业绩 0否 1是
    /**
     * An int flag like performance_allowed; an unassigned value reads as 0.
     */
    public int is_enclose;//是否为封闭团队
    public int invitecode_allowed;
    public int recommend_status;  //是否允许成员添加直接下属为团队推荐人
    public int chat_opened;   //是否开通即时通讯功能，1是0否
}
