/*
 * Describes one goods source as public fields: title, share data, credit level, auth info, a list
 * of its products and a list of its teams. It and its nested Products and SupplierTeams types are
 * Serializable, so a whole entry can be passed through Java serialization along with its lists.
 */
package com.cyneren.wfx.bean.shop;

import com.cyneren.wfx.bean.supplier.AuthInfo;

import java.io.Serializable;
import java.util.List;

public class GoodsSourceArray implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable across builds as long as the fields do not
	 * change.
	 */
	private static final long serialVersionUID = -6294546254484627706L;

    public static final String INDEP_TEAM = "indep_team"; // 供应商独立战队
    public static final String SUPPLIER = "supplier"; // 供应商

    public String id;
	public String title;
	public String share_desc;
	public String logo;
	public String share_title;
	public String type;
	public int credit_level;
    public String auth_type;
	public String share_url;
	public int creatd_at;
	public String show_tag;
	public int product_count;
	public List<Products> products;
    public AuthInfo auth_info;
	public List<SupplierTeams> supplier_teams;

    public static class Products implements Serializable{
        public String product_id;
        public String product_title;
        public String product_img;
        public String vip_price;
        public String retail_price;
        public String max_retail_price;
        public String team_id;
    }
    public static class SupplierTeams implements Serializable{
        public String Team_id;
        public String team_name;
    }

}
