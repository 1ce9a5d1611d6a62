// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.base.ExtendDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.base;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class ExtendDto {

    private Map<String, Object> allPropertys = new HashMap<>();

    private Map<String, Object> extendMap = new HashMap<>();
}
