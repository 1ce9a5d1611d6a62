/*
 * Carries one tax filing status result; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class TaxApplyStatusDataFlsdsbjgDTO implements Serializable {
    //    金额可能为负数
    private BigDecimal zje;
    private BigDecimal zrs;
    private BigDecimal ynse;
    //    申报标志 1：成功；0失败
    private int sbbz;
    //    申报反馈标志 0:未返回；1：成功；2：失败
    private int sbfkbz;
    private String sbfkxx;
    //    扣款反馈标志 0:未返回；1：成功；2：失败
    private int kkfkbz;
    private String kkfkxx;
    //    申报失败原信息
    private String errorinfo;
}
