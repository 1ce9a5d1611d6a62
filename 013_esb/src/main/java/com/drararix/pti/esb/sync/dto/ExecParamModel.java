/*
 * Sync run settings: core and maximum thread counts, department query type, whether to skip
 * department lookup, and another fetch's page size.
 */
package com.drararix.pti.esb.sync.dto;

import lombok.Data;

@Data
public class ExecParamModel {

    private Integer syncCoreThreads;

    private Integer syncMaxThreads;

    private String queryDeptType;
    
    private Boolean skipQueryDepInfo;

    private Integer fetchOtherPageSize;

}
