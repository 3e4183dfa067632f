/*
 * Holds one order's data as private fields behind plain getters and setters, extending BaseData.
 * Setters assign without checks and getters return the stored value as is, so an unset String
 * field reads as null and an unset int field reads as 0. Prices are kept as text and times and
 * counts as int. The class does no arithmetic or conversion between fields and leaves that to
 * whoever reads it.
 */
package com.cyneren.wfx.bean.trade;

import com.cyneren.wfx.bean.BaseData;

/**
 * 订单信息
 */

public class TradeBean extends BaseData {

	/**
	 * Like every String field here, create_type is stored exactly as given, and this class
	 * enforces no set of allowed values.
	 */
	private String create_type;
	private String img;//图片URL
	private String supplier_note;
	private String source;
	private String trade_id;//订单id
	/**
	 * Read as a flag, 1 for evaluated and 0 for not. Since an int defaults to 0, a bean whose
	 * setter was never called reports not evaluated.
	 */
	private int has_fulfill;//是否已评价:1是0否
	private int order_number;
	private String event_id;
	private String id;
	/**
	 * Money fields, this one included, are Strings, so a decimal amount must be parsed before it
	 * is added, compared or formatted. Nothing here checks that the text is numeric.
	 */
	private String subtotal_price;//订单金额
	private String name;//订单编号
	private String discount_price;
	/**
	 * Time fields such as this one are 32-bit ints. A time that was never set stays 0, so 0 means
	 * both unset and an actual zero value.
	 */
	private int created_at;
	private int cancelled_at;
	private String total_items_price;
	private String shop_id;
	private String supplier_id;//供货商id
	/**
	 * Status fields are free text. fulfillment_status, financial_status, show_status and status
	 * are separate values, and the bean keeps no rule linking them.
	 */
	private String fulfillment_status;
	private String financial_status;//付款状态
	private String show_status;//显示状态
	private String note;
	private String cancel_reason;
	private String shipping_price;
	private String passport_id;
	private String adjust_price;
	private int closed_at;
	private int channel_id;
	private String status;//订单状态
	private String finished_type;//支付类型
	private int number;
	/**
	 * total_price is stored apart from subtotal_price, discount_price, shipping_price and
	 * adjust_price, and the bean never derives it from them. A caller changing one must update the
	 * others itself.
	 */
	private String total_price;
	private String trade_type;
	private String shipping_rate;
	private int updated_at;
	private int success_at;

	/**
	 * Setters assign the argument directly, accepting null for String fields and any int for int
	 * fields, and they touch no other field.
	 */
	public void setCreate_type(String create_type) {
		this.create_type = create_type;
	}

	public void setHas_fulfill(int has_fulfill) {
		this.has_fulfill = has_fulfill;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSubtotal_price(String subtotal_price) {
		this.subtotal_price = subtotal_price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}

	public void setTotal_items_price(String total_items_price) {
		this.total_items_price = total_items_price;
	}

	public void setFulfillment_status(String fulfillment_status) {
		this.fulfillment_status = fulfillment_status;
	}

	public void setShow_status(String show_status) {
		this.show_status = show_status;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	public void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}

	public void setPassport_id(String passport_id) {
		this.passport_id = passport_id;
	}

	public void setOrder_number(int order_number) {
		this.order_number = order_number;
	}

	public void setClosed_at(int closed_at) {
		this.closed_at = closed_at;
	}

	public void setSupplier_id(String supplier_id) {
		this.supplier_id = supplier_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setFinished_type(String finished_type) {
		this.finished_type = finished_type;
	}

	public void setSupplier_note(String supplier_note) {
		this.supplier_note = supplier_note;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setCancelled_at(int cancelled_at) {
		this.cancelled_at = cancelled_at;
	}

	public void setAdjust_price(String adjust_price) {
		this.adjust_price = adjust_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}

	public void setShipping_rate(String shipping_rate) {
		this.shipping_rate = shipping_rate;
	}

	public void setFinancial_status(String financial_status) {
		this.financial_status = financial_status;
	}

	public void setUpdated_at(int updated_at) {
		this.updated_at = updated_at;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSuccess_at(int success_at) {
		this.success_at = success_at;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}

	/**
	 * Getters return the current field value with no copy or fallback, so callers must handle null
	 * for String fields.
	 */
	public String getCreate_type() {
		return create_type;
	}

	public int getHas_fulfill() {
		return has_fulfill;
	}

	public String getImg() {
		return img;
	}

	public String getEvent_id() {
		return event_id;
	}

	public String getId() {
		return id;
	}

	public String getSubtotal_price() {
		return subtotal_price;
	}

	public String getName() {
		return name;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public int getCreated_at() {
		return created_at;
	}

	public String getTotal_items_price() {
		return total_items_price;
	}

	public String getFulfillment_status() {
		return fulfillment_status;
	}

	public String getShow_status() {
		return show_status;
	}

	public String getNote() {
		return note;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public String getShipping_price() {
		return shipping_price;
	}

	public String getPassport_id() {
		return passport_id;
	}

	public int getOrder_number() {
		return order_number;
	}

	public int getClosed_at() {
		return closed_at;
	}

	public String getSupplier_id() {
		return supplier_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getStatus() {
		return status;
	}

	public String getFinished_type() {
		return finished_type;
	}

	public String getSupplier_note() {
		return supplier_note;
	}

	public int getNumber() {
		return number;
	}

	public int getCancelled_at() {
		return cancelled_at;
	}

	public String getAdjust_price() {
		return adjust_price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public int getChannel_id() {
		return channel_id;
	}

	public String getShipping_rate() {
		return shipping_rate;
	}

	public String getFinancial_status() {
		return financial_status;
	}

	public int getUpdated_at() {
		return updated_at;
	}

	public String getSource() {
		return source;
	}

	public int getSuccess_at() {
		return success_at;
	}

	public String getTrade_id() {
		return trade_id;
	}
}
