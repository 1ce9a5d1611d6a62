// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.dto.JobDto: called members only, written from the callers.
package com.drararix.hr.query.center.domain.dto;

import lombok.Data;

@Data
public class JobDto {

    private String bid;

    private String jobCode;

    private String jobTitle;
}
