/*
 * Filter and ordering criteria for device lists, extending AbstractQuery. Lombok generates getters
 * and setters for every field.
 */
package com.drararix.pti.id.induction.dal.query.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DeviceQuery extends AbstractQuery {

    private String bid;

    /**
     * 设备编号
     */
    private String devNo;

    /**
     * 设备名称
     */
    private String devName;

    private Integer createEid;

    private Integer updateEid;

    /**
     * 创建时间
     */
    private LocalDateTime gmtCreateStart;

    private LocalDateTime gmtCreateEnd;

    /**
     * 修改时间
     */
    private LocalDateTime gmtModifiedStart;

    /**
     * The Start and End fields come in pairs, one pair for creation time and one for modification
     * time.
     */
    private LocalDateTime gmtModifiedEnd;

    /**
     * order by
     */
    private String orderBy;


}
