/*
 * Pull-data item that adds a person, carrying the image, name, work card, status, department,
 * gender, ID card and IC card. Equality also covers the base response fields.
 */
package com.drararix.pti.device.biz.facade.zhongan.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 拉取数据：新增人员
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HAAddUserDataResponse extends HAGetDataBaseResponse {
    private String imgData;
    private String name;
    private String workCard;
    private Integer status;
    private String department;
    private String gender;
    private String idCard;
    private String icCard;

    @Override
    public String getType() {
        return "add_user";
    }
}
