/*
 * One sort order: a field name and whether it is ascending.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import lombok.Data;

@Data
public class OrderDto {
    private String fieldName;
    private Boolean asc;
}
