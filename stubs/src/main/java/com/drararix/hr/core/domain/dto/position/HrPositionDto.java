// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.position.HrPositionDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.position;

import lombok.Data;

@Data
public class HrPositionDto {

    private String bid;

    private String positionDescription;

    private Integer dataValid;

    private Integer useStatus;
}
