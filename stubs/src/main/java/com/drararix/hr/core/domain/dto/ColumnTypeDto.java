// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.ColumnTypeDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto;

import lombok.Data;

import java.util.List;

@Data
public class ColumnTypeDto {

    private String type;

    private String subType;

    private String placeholder;

    private String fieldValue;

    private String optionSetBid;

    private List config;
}
