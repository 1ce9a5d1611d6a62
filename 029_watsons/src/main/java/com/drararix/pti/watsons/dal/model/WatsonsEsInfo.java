/*
 * Stored in watsons_es_info on top of the BaseDO columns; fileName with start and end locates the
 * failed page, and result and info keep the outcome of the call.
 */
package com.drararix.pti.watsons.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.io.Serializable;

import javax.persistence.Table;

import lombok.Data;

/**
 * A failed Elasticsearch bulk call for one page (rows start..end) of a file.
 */
@Data
@Table(name = "watsons_es_info")
public class WatsonsEsInfo extends BaseDO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private String info;
    private String fileName;
    private Integer start;
    private Integer end;
}
