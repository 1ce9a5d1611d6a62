// Stand-in for the maker's remote-service class com.drararix.accumulative.domain.dto.holiday.HolidayItemDTO: called members only, written from the callers.
package com.drararix.accumulative.domain.dto.holiday;

import lombok.Data;

@Data
public class HolidayItemDTO {
    private Long cid;
    private String bid;
    private String code;
    private String name;
    private String type;
}
