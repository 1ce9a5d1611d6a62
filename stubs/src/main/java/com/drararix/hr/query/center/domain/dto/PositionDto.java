// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.dto.PositionDto: called members only, written from the callers.
package com.drararix.hr.query.center.domain.dto;

import lombok.Data;

@Data
public class PositionDto {

    private String bid;

    private String positionCode;

    private String positionDescription;
}
