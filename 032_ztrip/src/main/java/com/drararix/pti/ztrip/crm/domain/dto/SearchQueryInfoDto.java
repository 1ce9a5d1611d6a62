/*
 * A paged query: limit and offset, projected fields, FilterDto filters and OrderDto orders.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class SearchQueryInfoDto {
    private Integer limit;
    private Integer offset;
    private List<String> fieldProjection;
    private List<FilterDto> filters;
    private List<OrderDto> orders;
}
