package com.drararix.pti.watsons.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @param: orderNo          单号
 * @param: startTime        交易开始时间
 * @param: dateTime         交易日期YYYYmmdd
 * @param: locIdnt          门店索引号
 * @param: transactionStartDate 交易日期
 * @param: transactionStartTime 交易时间
 * @param: channel  渠道
 * @param: globalTxnId      GUID
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
@Table(name = "watsons_sales_info")
public class WatsonsSalesInfo extends BaseDO implements Serializable {
    /**
     * Lombok leaves the BaseDO fields out of equals and hashCode because callSuper is not set, so
     * only the fields declared here are compared.
     */
    private String orderNo;

    private String startTime;

    private String dateTime;

    private Integer locIdnt;
    private Date transactionStartDate;
    private String transactionStartTime;
    private String channel;
    private String deptIdnt;
    private String globalTxnId;

    /**
     * Fixed serial version: stored or sent copies stay readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
}
