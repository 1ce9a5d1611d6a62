/*
 * Person creation input: name, card number, phone, tag and id card number.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

@Data
public class PersonInput {
    private String name;
    private String cardNo;
    private String phone;
    private String tag;
    private String idCardNo;
}
