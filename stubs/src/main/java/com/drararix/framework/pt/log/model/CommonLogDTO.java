// Stand-in for the maker's library class com.drararix.framework.pt.log.model.CommonLogDTO: called members only, written from the callers.
package com.drararix.framework.pt.log.model;

import java.util.Map;

import lombok.Data;

/** One record for the common log: its kind and its fields. */
@Data
public class CommonLogDTO {

    private String logType;

    private Map<String, Object> info;
}
