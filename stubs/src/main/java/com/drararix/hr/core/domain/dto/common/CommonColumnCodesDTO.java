// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.common;

import lombok.Data;

@Data
public class CommonColumnCodesDTO {

    private String[] hireColumnCodes;

    private String[] personalColumnCodes;

    private String[] concatColumnCodes;
}
