/*
 * Holds one third-party clock-in entry as a row of the esb_other_clock_in_record table. Lombok
 * generates the accessors and toString, and an equals/hashCode that compares only the fields
 * declared here, not those inherited from BaseDO. Each row points back to its sync task through
 * taskBid and to its source data through dataContentBid.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 第三方打卡记录明细表
 * </p>
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@Table(name = "esb_other_clock_in_record")
public class EsbOtherClockInRecordDO extends BaseDO {
    /**
     * 关联任务表bid
     */
    private String taskBid;

    /**
     * 第三方人员ID
     */
    private String otherEid;

    /**
     * 人员编码
     */
    private String empCode;

    /**
     * 人员名称
     */
    private String empName;

    /**
     * 打卡时间
     */
    private LocalDateTime signTime;

    /**
     * 打卡地点
     */
    private String signLocation;

    /**
     * 打卡类型
     */
    private String signType;

    /**
     * 打卡设备
     */
    private String deviceType;

    /**
     * 同步数据id
     */
    private String dataContentBid;

    /**
     * 执行状态
     */
    private String execStatus;

    /**
     * 数据来源
     */
    private String dataSource;

    /**
     * 匹配规则
     */
    private String matchRule;

    /**
     * 错误消息
     */
    private String errMsg;

    /**
     * 扩展信息
     */
    private String extInfo;

    /**
     * 唯一键
     */
    private String uniqueCode;

    /**
     * Overrides the BaseDO hook with a fixed literal. It differs from the department record's
     * value and does not depend on any field of the row.
     */
    @Override
    protected String tableId() {
        return "3549";
    }
}
