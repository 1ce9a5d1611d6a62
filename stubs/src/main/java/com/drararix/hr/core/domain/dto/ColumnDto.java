// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.ColumnDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto;

import lombok.Data;

@Data
public class ColumnDto {

    private String fieldCode;

    private String label;

    private String prop;

    private boolean hidden;

    private Integer sortOrder;

    private ColumnTypeDto colnumType;
}
