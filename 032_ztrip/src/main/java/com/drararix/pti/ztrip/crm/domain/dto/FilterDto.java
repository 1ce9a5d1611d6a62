/*
 * One query filter: a field_name, the values it is tested against and an operator string.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class FilterDto {
    private String field_name;
    private List<String> field_values;
    private String operator;
}
