// Stand-in for the maker's HR service class com.drararix.hr.core.domain.oapidto.BaseExtensiveDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.oapidto;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class BaseExtensiveDTO {

    private Map<String, Object> allPropertys = new HashMap<>();

    private Map<String, Object> extendMap = new HashMap<>();
}
