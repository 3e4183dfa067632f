/*
 * Holds one supplier record as a mutable bean in which every private field is reached through a
 * get/set pair that reads or writes it with no checks, conversion or defaults. Accessor names copy
 * the snake-case field names after get and set, so renaming a field means renaming its pair as
 * well. Counts and times are int primitives that read 0 until set, while text fields and the
 * nested AuthInfo read null until set.
 */
package com.cyneren.wfx.bean.supplier;

/**
 * No constructor is declared, so instances come from the default no-argument constructor and are
 * filled in by the setters afterwards.
 */
public class SupplierModle {
    private String supplier_title;
    private String supplier_avatar;
    private String supplier_id;
    /**
     * Held by reference: getAuth_info returns this same AuthInfo instance, so changes made through
     * it show up in this bean.
     */
    private AuthInfo auth_info;
    /**
     * product_num and members_num are int, so a value that was never set and a real zero both read
     * as 0 and can't be told apart.
     */
    private int product_num;

    private String split_level_name;
    private String auth_type;
    private String cancelled_op_id;
    private String cancelled_type;
    private String cancelled_reason;
    /**
     * cancelled_at, cooperated_at and created_at are plain ints stored exactly as given;
     * SupplierAuthInfoBean keeps its created_at as a String, so values can't move between the two
     * beans without conversion.
     */
    private int cancelled_at;
    private int cooperated_at;
    private int created_at;
    private String default_level_id;
    private String default_level_name;
    /**
     * id sits beside supplier_id and team_id, and the bean never links or compares them, so
     * callers must pick the identifier they need.
     */
    private String id;
    private int members_num;
    private String owner_b_id;
    private String owner_nickname;
    private String split_level;
    /**
     * Whole numbers only, stored as given with no range check, so nothing here stops values below
     * 0 or above 100.
     */
    private int split_percentage;
    private String split_type;
    /**
     * status, auth_type, split_type and cancelled_type are free strings; nothing in the bean
     * limits them to a set of values.
     */
    private String status;
    private String team_avatar;
    private String team_id;
    private String team_name;

    public String getSplit_level_name() {
        return split_level_name;
    }

    public void setSplit_level_name(String split_level_name) {
        this.split_level_name = split_level_name;
    }

    public int getProduct_num() {
        return product_num;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public AuthInfo getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(AuthInfo auth_info) {
        this.auth_info = auth_info;
    }

    public String getCancelled_op_id() {
        return cancelled_op_id;
    }

    public void setCancelled_op_id(String cancelled_op_id) {
        this.cancelled_op_id = cancelled_op_id;
    }

    public String getCancelled_type() {
        return cancelled_type;
    }

    public void setCancelled_type(String cancelled_type) {
        this.cancelled_type = cancelled_type;
    }

    public String getCancelled_reason() {
        return cancelled_reason;
    }

    public void setCancelled_reason(String cancelled_reason) {
        this.cancelled_reason = cancelled_reason;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setCancelled_at(int cancelled_at){
        this.cancelled_at = cancelled_at;
    }
    public int getCancelled_at(){
        return this.cancelled_at;
    }
    public void setCooperated_at(int cooperated_at){
        this.cooperated_at = cooperated_at;
    }
    public int getCooperated_at(){
        return this.cooperated_at;
    }
    public void setCreated_at(int created_at){
        this.created_at = created_at;
    }
    public int getCreated_at(){
        return this.created_at;
    }
    public void setDefault_level_id(String default_level_id){
        this.default_level_id = default_level_id;
    }
    public String getDefault_level_id(){
        return this.default_level_id;
    }
    public void setDefault_level_name(String default_level_name){
        this.default_level_name = default_level_name;
    }
    public String getDefault_level_name(){
        return this.default_level_name;
    }
    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setMembers_num(int members_num){
        this.members_num = members_num;
    }
    public int getMembers_num(){
        return this.members_num;
    }
    public void setOwner_b_id(String owner_b_id){
        this.owner_b_id = owner_b_id;
    }
    public String getOwner_b_id(){
        return this.owner_b_id;
    }
    public void setOwner_nickname(String owner_nickname){
        this.owner_nickname = owner_nickname;
    }
    public String getOwner_nickname(){
        return this.owner_nickname;
    }
    public void setSplit_level(String split_level){
        this.split_level = split_level;
    }
    public String getSplit_level(){
        return this.split_level;
    }
    public void setSplit_percentage(int split_percentage){
        this.split_percentage = split_percentage;
    }
    public int getSplit_percentage(){
        return this.split_percentage;
    }
    public void setSplit_type(String split_type){
        this.split_type = split_type;
    }
    public String getSplit_type(){
        return this.split_type;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
    public void setSupplier_avatar(String supplier_avatar){
        this.supplier_avatar = supplier_avatar;
    }
    public String getSupplier_avatar(){
        return this.supplier_avatar;
    }
    public void setSupplier_id(String supplier_id){
        this.supplier_id = supplier_id;
    }
    public String getSupplier_id(){
        return this.supplier_id;
    }
    public void setSupplier_title(String supplier_title){
        this.supplier_title = supplier_title;
    }
    public String getSupplier_title(){
        return this.supplier_title;
    }
    public void setTeam_avatar(String team_avatar){
        this.team_avatar = team_avatar;
    }
    public String getTeam_avatar(){
        return this.team_avatar;
    }
    public void setTeam_id(String team_id){
        this.team_id = team_id;
    }
    public String getTeam_id(){
        return this.team_id;
    }
    public void setTeam_name(String team_name){
        this.team_name = team_name;
    }
    public String getTeam_name(){
        return this.team_name;
    }

}
