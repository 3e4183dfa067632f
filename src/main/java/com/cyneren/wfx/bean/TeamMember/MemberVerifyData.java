/*
 * Wraps a count and two lists of verification records.
 */
package com.cyneren.wfx.bean.TeamMember;

import java.util.List;

public class MemberVerifyData {

    public int count;
    public List<MemberVerify> tm_arr;
    public List<MemberVerify> tml_arr;
}
