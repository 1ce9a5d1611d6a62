/*
 * Pairs a dataObjectApiName with the SearchQueryInfoDto that queries it.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import lombok.Data;

@Data
public class ObjectDatDto {
    private String dataObjectApiName;
    private SearchQueryInfoDto search_query_info;
}
