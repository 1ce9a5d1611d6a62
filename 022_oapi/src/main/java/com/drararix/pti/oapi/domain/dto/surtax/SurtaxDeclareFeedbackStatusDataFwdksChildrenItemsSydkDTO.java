/*
 * Carries the same twelve fields, with the same names and types, as the Gjjdk bean; Lombok's @Data
 * generates its accessors, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class SurtaxDeclareFeedbackStatusDataFwdksChildrenItemsSydkDTO implements Serializable {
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
