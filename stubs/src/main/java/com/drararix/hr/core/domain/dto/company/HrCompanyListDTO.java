// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.company.HrCompanyListDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.company;

import lombok.Data;

@Data
public class HrCompanyListDTO {
}
