// Stand-in for the maker's HR service class com.drararix.hr.core.domain.oapidto.HrOapiCompanyLegalEntityDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.oapidto;

import lombok.Data;

import java.time.LocalDate;

@Data
public class HrOapiCompanyLegalEntityDTO {

    private String bid;

    private String cname;

    private String code;

    private String tag;

    private String periodStart;

    private String periodEnd;

    private LocalDate startDate;

    private LocalDate endDate;
}
