/*
 * Holds one SKU of a product as it moves through fastjson: ids, up to four option values, stock
 * counts, several price strings and a few client-side fields that the JSONField annotations keep
 * out of both parsing and output. Prices stay as strings. The bounds in min_pt_price and
 * max_pt_price are parsed to doubles only when getSkuRange is called. getSkuContent joins the
 * non-empty option values into one display label. clone gives a field-by-field copy, so a caller
 * can change a copy's counts or prices without touching the original.
 */
package com.cyneren.wfx.bean.product;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyneren.wfx.bean.BaseData;

public class SkuBean extends BaseData implements Cloneable {

    private int position;

    private String supplier_id;

    private String weight;

    /**
     * Public field with no accessor, read and written directly; unlike weight it holds a whole
     * number.
     */
    public long grams;

    private String product_id;

    private String inventory_policy;

    private String vip_price;

    private String price;

    private String sku;

    private String option3;

    private int created_at;

    private int sell_count;

    private String option2;

    private String option1;

    private String option4;

    private String inventory_management;

    private int quantity_setting;

    private long quantity;

    /**
     * Excluded from JSON in both directions, so it lives only on the client object: a freshly
     * parsed bean has it at 0, and setting it never reaches the output.
     */
    @JSONField(serialize = false, deserialize = false)
    public long quantityBuy;
    
    private String sku_id;

    private int requires_shipping;

    private int updated_at;

    /**
     * Defaults to Double.MAX_VALUE rather than 0, so a bean on which setReal_price is never called
     * reports the largest double, not a zero price.
     */
    private double real_price = Double.MAX_VALUE;

    public double getReal_price() {
        return real_price;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    private String compare_at_price;

    private String min_retail_price;

    private String retail_price;

    private String max_retail_price;

    /**
     * Excluded from JSON both ways, so its value comes only from setPt_price; fastjson never fills
     * it from input.
     */
    @JSONField(serialize = false, deserialize = false)
    private String pt_price;

    /**
     * Public strings read by getSkuRange; both must hold decimal text such as "9.9" before that
     * call, since Double.valueOf throws NumberFormatException on other text and fails on null.
     */
    public String min_pt_price;
    public String max_pt_price;

    private long num;

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public void setSupplier_id(String supplier_id){
        this.supplier_id = supplier_id;
    }
    public void setWeight(String weight){
        this.weight = weight;
    }
    public void setProduct_id(String product_id){
        this.product_id = product_id;
    }
    public void setInventory_policy(String inventory_policy){
        this.inventory_policy = inventory_policy;
    }

    public String getVip_price() {
        return vip_price;
    }
    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
    public void setSell_count(int sell_count){
        this.sell_count = sell_count;
    }
    public void setOption1(String option1){
        this.option1 = option1;
    }
    public void setOption2(String option2){
        this.option2 = option2;
    }
    public void setOption3(String option3){
        this.option3 = option3;
    }
    public void setUpdated_at(int updated_at){
        this.updated_at = updated_at;
    }
    public String getPrice() {
        return price;
    }
    /**
     * Unlike most setters here it returns this, so calls can be chained, e.g.
     * bean.setPrice("10").setPt_price("8").
     */
    public SkuBean setPrice(String price) {
        this.price = price;
        return this;
    }
    public void setOption4(String option4){
        this.option4 = option4;
    }
    public void setRequires_shipping(int requires_shipping){
        this.requires_shipping = requires_shipping;
    }
    public void setCreated_at(int created_at){
        this.created_at = created_at;
    }
    public void setInventory_management(String inventory_management){
        this.inventory_management = inventory_management;
    }
    public void setQuantity(long quantity){
        this.quantity = quantity;
    }
    public void setQuantity_setting(int quantity_setting){
        this.quantity_setting = quantity_setting;
    }
    public void setSku_id(String sku_id){
        this.sku_id = sku_id;
    }

    public void setCompare_at_price(String compare_at_price) {
        this.compare_at_price = compare_at_price;
    }

    public int getPosition(){
        return position;
    }
    public String getSupplier_id(){
        return supplier_id;
    }
    public String getWeight(){
        return weight;
    }
    public String getProduct_id(){
        return product_id;
    }
    public String getInventory_policy(){
        return inventory_policy;
    }
    public String getSku(){
        return sku;
    }
    public int getSell_count(){
        return sell_count;
    }
    public String getOption1(){
        return option1;
    }
    public String getOption2(){
        return option2;
    }
    public String getOption3(){
        return option3;
    }
    public int getUpdated_at(){
        return updated_at;
    }
    public String getOption4(){
        return option4;
    }
    public int getRequires_shipping(){
        return requires_shipping;
    }
    public int getCreated_at(){
        return created_at;
    }
    public String getInventory_management(){
        return inventory_management;
    }
    public long getQuantity(){
        return quantity;
    }
    public int getQuantity_setting(){
        return quantity_setting;
    }
    public String getSku_id(){
        return sku_id;
    }

    public String getMin_retail_price() {
        return min_retail_price;
    }

    public void setMin_retail_price(String min_retail_price) {
        this.min_retail_price = min_retail_price;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getMax_retail_price() {
        return max_retail_price;
    }

    public void setMax_retail_price(String max_retail_price) {
        this.max_retail_price = max_retail_price;
    }

    public String getCompare_at_price() {
        return compare_at_price;
    }

    public String getPt_price() {
        return pt_price;
    }

    public SkuBean setPt_price(String pt_price) {
        this.pt_price = pt_price;
        return this;
    }

    /**
     * Parses both bounds on every call and returns a fresh two-element array with the minimum
     * first: min_pt_price "9.9" and max_pt_price "19.9" give {9.9, 19.9}.
     */
    public double[] getSkuRange(){
        return new double[]{Double.valueOf(min_pt_price), Double.valueOf(max_pt_price)};
    }

    /**
     * Builds the label from option1 to option4 in that order, skipping null or empty values and
     * putting a space after each kept one; options "Red", null, "XL", "" give "Red XL " with a
     * trailing space.
     */
    public String getSkuContent(){
        StringBuilder builder = new StringBuilder();
        addSkuContent(builder, option1);
        addSkuContent(builder, option2);
        addSkuContent(builder, option3);
        addSkuContent(builder, option4);
        String spec = builder.toString();
        // When all four options are empty the builder stays empty and the fixed label 默认 is
        // returned instead, so the result is never an empty string.
        if(TextUtils.isEmpty(spec)){
            spec = "默认";
        }
        return spec;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so neither adds text or a space.
     */
    private void addSkuContent(StringBuilder builder, String sku) {
        if (!TextUtils.isEmpty(sku)) {
            builder.append(sku).append(" ");
        }
    }

    /**
     * Copies via super.clone(), so primitives and String references are duplicated field by field,
     * and the cast spares callers one. If CloneNotSupportedException is thrown, the trace is
     * printed and null is returned.
     */
    @Override
    public SkuBean clone() {
        SkuBean bean = null;
        try {
            bean = (SkuBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
