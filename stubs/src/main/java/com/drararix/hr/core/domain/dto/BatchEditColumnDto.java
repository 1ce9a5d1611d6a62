// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.BatchEditColumnDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto;

import lombok.Data;

@Data
public class BatchEditColumnDto {

    private String fieldName;

    private String refObjFieldCode;

    private String formCategoryId;

    private String objectCategoryId;

    private String formCode;

    private Integer sort;

    private ColumnTypeDto colnumType;
}
