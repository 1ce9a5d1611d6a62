/*
 * Holds the fields of one MDM query body; Lombok generates the accessors, so config_name gets
 * getConfig_name and setConfig_name.
 */
package com.drararix.pti.boway.mdm.doman.request;

import lombok.Data;

/**
 * Body of an MDM query: the config (entity) name, an optional code, the page and an optional
 * modification window.
 */
@Data
public class MainRequest {
    private String config_name;
    private String code;
    private Integer pageSize;
    private Integer pageIndex;
    private String startTime;
    private String endTime;
}
