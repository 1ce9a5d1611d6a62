// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.company.HrCompanyLegalEntityDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.company;

import lombok.Data;

import java.time.LocalDate;

@Data
public class HrCompanyLegalEntityDTO {

    private String bid;

    private LocalDate startDate;
}
