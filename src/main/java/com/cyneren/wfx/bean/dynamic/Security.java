package com.cyneren.wfx.bean.dynamic;

/**
 * @brief 保证金实体
 */
public class Security {

	/**保证金编号*/
	public String id;
	/**保证金标题*/
	public String title;
	/**保证金规则*/
	public String desc;
	/**保证金icon*/
	public String icon;
	/**申请内容*/
	public String apply_content;
	/**是否必要*/
	public String is_required;
	/**状态*/
	public String status;
	/**协议链接*/
	public String agreement;
	/**顺序*/
	public String p_order;
	/**创建时间*/
	public long created_at;
	/**更新时间*/
	public long updated_at;

}
