/*
 * Mutable serializable bean of twelve fields, with getters, setters, equals, hashCode and toString
 * generated by Lombok's @Data; it only holds values and has no logic.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class SurtaxDeclareFeedbackStatusDataFwdksChildrenItemsGjjdkDTO implements Serializable {
    private String errorinfo;
    private Integer sbbz;
    private String fkxx;
    private String cjly;
    private Boolean ishasdkxx;
    private String dkfs;
    private String jrjgmc;
    private String dkhtbh;
    private String schkrq;
    private Integer dkqx;
    private String dkjsrq;
    private BigDecimal dkje;
}
