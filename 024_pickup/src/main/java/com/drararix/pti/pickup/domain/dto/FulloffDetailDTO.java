/*
 * Carries one discount detail record that Jackson binds from snake_case JSON keys; Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class FulloffDetailDTO {
    @JsonProperty("fo_name")
    private String foName;
    @JsonProperty("fo_id")
    private Long foId;

    @JsonProperty("bs_code")
    private String bsCode;
    @JsonProperty("delflg")
    private Integer delflg;
    @JsonProperty("disc_scale")
    private BigDecimal discScale;
    @JsonProperty("bs_id")
    private Long bsId;
    @JsonProperty("fo_code")
    private String foCode;
    @JsonProperty("disc_type")
    private Integer discType;
    /**
     * BigDecimal keeps the amount exact without binary floating-point rounding, and like every
     * field here it stays null when its key is absent.
     */
    @JsonProperty("disc_money")
    private BigDecimal discMoney;
    @JsonProperty("disc_id")
    private Long discId;
}
