/*
 * Serializable holder for an invoice receiver's name, phone and address. The address is kept both
 * as location plus detail and as separate address, province, city and district strings, and
 * neither method here reads the separate ones.
 */
package com.cyneren.wfx.bean.invoice;

import java.io.Serializable;

/**
 * 单独发票信息
 *
 */
public class InvoiceReceiver implements Serializable {
    private static final long serialVersionUID = -7081093655167393674L;

    public String receiver_name;

    public String receiver_mobile;

    public String receiver_location;

    public String receiver_address;// 详细地址

    public String address;

    public String province;

    public String city;

    public String district;

    /**
     * 获取地址信息
     */
    public String fetchAddressDetail() {
        StringBuilder builder = new StringBuilder();
        // Same layout as InvoiceDetail's: "name   mobile", a newline, then location and address
        // joined with no gap. Null parts print as "null".
        builder.append(this.receiver_name).append("   ").append(this.receiver_mobile)
                .append("\n")
                .append(this.receiver_location).append(this.receiver_address);
        return builder.toString();
    }

    @Override
    public String toString() {
        // Lists only the four receiver_ fields.
        return "InvoiceReceiver{" +
                "receiver_name='" + receiver_name + '\'' +
                ", receiver_mobile='" + receiver_mobile + '\'' +
                ", receiver_location='" + receiver_location + '\'' +
                ", receiver_address='" + receiver_address + '\'' +
                '}';
    }


}
