/*
 * Serializable record of one labor contract: its identifiers, department, type, term dates and
 * length, status, end date and signing party. Lombok @Data generates accessors, equals and
 * hashCode over every field declared here.
 */
package com.drararix.pti.oapi.domain.dto.orinary;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 劳动合同信息
 */
@Data
public class HrContractDetailDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 3495465320125699541L;
    /**
     * 合同号
     */
    private String bid;

    /**
     * 部门编号
     */
    private Integer depId;

    /**
     * 合同编号
     */
    private String no;

    /**
     * 合同类型
     */
    private String type;

    /**
     * 合同开始日期
     */
    private Date gmtStart;

    /**
     * 合同结束日期
     */
    private Date gmtEnd;

    /**
     * 是否无明确期限
     */
    private String isWithoutEnd;

    /**
     * 合同周期（月）
     */
    private Integer limits;



    /**
     * 合同状态
     */
    private String contractStatus;


    /**
     * 合同到期(离职)日期
     */
    private Date gmtOver;





    /**
     * 合同签订方
     */
    private String signType;
}
