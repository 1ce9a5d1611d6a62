/*
 * Maps a discount detail whose JSON uses snake_case keys onto camelCase fields through Jackson
 * @JsonProperty, with the scale and money held as BigDecimal to keep exact decimal values.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class DiscountDetailDTO {

    @JsonProperty("dp_name")
    private String dpName;

    /**
     * Boxed Long and Integer fields stay null when their key is absent from the JSON.
     */
    @JsonProperty("dp_id")
    private Long dpId;

    @JsonProperty("bs_code")
    private String bsCode;

    @JsonProperty("delflg")
    private Integer delflg;

    @JsonProperty("disc_scale")
    private BigDecimal discScale;

    @JsonProperty("bs_id")
    private Long bsId;

    @JsonProperty("dp_code")
    private String dpCode;

    // 减免类型
    @JsonProperty("disc_type")
    private Integer discType;

    @JsonProperty("disc_money")
    private BigDecimal discMoney;

    @JsonProperty("disc_id")
    private Long discId;

}
