/*
 * Employee payload with a card list that validation rejects when empty; equality ignores inherited
 * fields.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.validation.constraints.NotEmpty;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpCardInfo extends EmpInfo {

    @NotEmpty(message = "员工卡信息不能为空")
    private List<CardData> cardNoList;
}
