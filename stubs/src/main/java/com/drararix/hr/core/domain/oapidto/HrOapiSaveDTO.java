// Stand-in for the maker's HR service class com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.oapidto;

import lombok.Data;

import java.util.Map;

@Data
public class HrOapiSaveDTO {

    private Long categoryId;

    private Map<String, Object> dataMap;
}
