// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.common;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class CommonEmployeeDTO {

    private String bid;

    private Integer eid;

    private Map<String, Object> hireInfo = new HashMap<>();

    private Map<String, Object> personalInfo = new HashMap<>();

    private Map<String, Object> contactEmpInfo = new HashMap<>();
}
