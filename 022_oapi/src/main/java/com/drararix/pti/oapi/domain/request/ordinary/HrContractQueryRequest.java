/*
 * Holds contract search filters layered on the AbstractQuery base. No field carries a validation
 * constraint, so any filter may be left null. Start and end times arrive as strings here, while
 * the actual termination time is a Date.
 */
package com.drararix.pti.oapi.domain.request.ordinary;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.util.Date;

@Data
public class HrContractQueryRequest extends AbstractQuery {

    /**
     * 合同编号
     */
    private String bid;

    /**
     * 签署单位id
     */
    private Integer depId;

    /**
     * 合同编号
     */
    private String no;

    /**
     * 合同类别
     */
    private String type;

    /**
     * 合同开始时间
     */
    private String gmtStart;

    /**
     * 合同结束时间
     */
    private String gmtEnd;

    /**
     * 是否永久 Y是 N否
     */
    private String isWithoutEnd;

    /**
     * 合同限制
     */
    private Integer limits;

    /**
     * 合同状态，0无效，1有效
     */
    private String contractStatus;

    /**
     * 实际终止时间
     */
    private Date gmtOver;

    /**
     * 是否电子 Y是 N否
     */
    private String signType;

}
