/*
 * Same three paging keys as SerialdataPageDTO; @JsonProperty fixes the JSON names even if the Java
 * fields are renamed.
 */
package com.drararix.pti.pickup.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Paging data of a POS response page.
 */
@Data
public class ShopPageInfoDTO {

    @JsonProperty("pageNo")
    private Integer pageNo;

    @JsonProperty("pageSize")
    private Integer pageSize;

    @JsonProperty("total")
    private Integer total;
}
