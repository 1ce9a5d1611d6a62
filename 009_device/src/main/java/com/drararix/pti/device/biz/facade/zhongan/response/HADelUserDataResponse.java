/*
 * Carries the work card, ID card and IC card of a user to delete; its type always reads as
 * del_user.
 */
package com.drararix.pti.device.biz.facade.zhongan.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HADelUserDataResponse extends HAGetDataBaseResponse{

    private String workCard;

    private String idCard;

    private String icCard;

    @Override
    public String getType() {
        return "del_user";
    }
}
