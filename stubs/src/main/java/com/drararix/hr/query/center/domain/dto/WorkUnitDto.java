// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.dto.WorkUnitDto: called members only, written from the callers.
package com.drararix.hr.query.center.domain.dto;

import lombok.Data;

import java.util.Map;

@Data
public class WorkUnitDto {

    private String did;

    private String parentDid;

    private String name;

    private String unitCode;

    private String organizationUnitStatus;

    private Map<String, Object> allPropertys;

    private Map<String, Object> viewPropertys;

    private Map<String, Object> extendMap;

    private Map<String, Object> nonObjectField;
}
