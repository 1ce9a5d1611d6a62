/*
 * Binds a JSON object's snake_case keys to fields through @JsonProperty, with Lombok's @Data
 * supplying the accessors, and disc_money maps to BigDecimal to keep exact decimals.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class PromoteDetailDTO {

    @JsonProperty("bp_name")
    private String bpName;

    @JsonProperty("bp_id")
    private Long bpId;

    @JsonProperty("bs_id")
    private Long bsId;

    @JsonProperty("bp_code")
    private String bpCode;

    @JsonProperty("disc_money")
    private BigDecimal discMoney;

}
