/*
 * Mutable Serializable result bean held in the fjmsbjg field of TaxApplyStatusDataDTO, with Lombok
 * @Data supplying its accessors.
 */
package com.drararix.pti.oapi.domain.dto.taxapply;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class TaxApplyStatusDataFjmsbjgDTO implements Serializable {

    private BigDecimal zje;
    private BigDecimal zrs;
    private BigDecimal ynse;
    /**
     * Unset int flags read 0, unlike the nullable decimal and text fields.
     */
    private int sbbz;
    private int sbfkbz;
    private String sbfkxx;
    private int kkfkbz;
    private String kkfkxx;
    private String errorinfo;

}
