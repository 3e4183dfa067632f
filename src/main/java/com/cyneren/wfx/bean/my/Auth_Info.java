/*
 * Public fields hold identity-check data; with no accessors, code reads and writes them directly.
 */
package com.cyneren.wfx.bean.my;

import java.io.Serializable;

public class Auth_Info implements Serializable {
    public String id_card_back;
    public String status;
    public String id_card_num;
    public String id_card_front;
    public String type;
    public String contact_name;
}
