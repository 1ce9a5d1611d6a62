/*
 * Maps one watsons_ppc_info row onto BaseDO, with string times, a Date log date and nullable
 * Integer fields.
 */
package com.drararix.pti.watsons.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "watsons_ppc_info")
public class WatsonsPpcInfo extends BaseDO implements Serializable {
    /**
     * Pinned so serialization does not rely on a computed hash.
     */
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String startTime;
    private String dateTime;
    private Integer locIdnt;
    private Date logDate;
    private String logTime;
    private Integer countIn;
    private Integer did;

}
