/*
 * Account fields; is_seed, is_protected and has_bind are ints, not booleans.
 */
package com.cyneren.wfx.bean.login;

public class HttpInfoPassport {
    public String loginname;
    public String passport_id;
    public int is_seed;
    public int is_protected;
    public int has_bind;
}
