/*
 * Maps one row of esb_plan: a named plan with user-defined project and plan codes, a type, a rule
 * bid, a cron text and a master data source. Its two exception-notice fields are transient, so
 * Java serialization skips them.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "esb_plan")
public class EsbPlanDO extends BaseDO {
    private Integer lockVersion;
    /**
     * 方案名称
     */
    private String name;
    /**
     * 项目编号(使用者定义)
     */
    private String projectCode;
    /**
     * 方案编号(使用者定义)
     */
    private String planCode;
    /**
     * 方案类型
     */
    private String type;
    private String ruleBid;
    /**
     * 定时
     */
    private String cronText;
    /**
     * 组织信息master数据源
     */
    private String masterDataSource;
    /**
     * 方案执行异常的群通知企微机器人信息
     */
    private transient String qwNoticeUrl;
    /**
     * 方案执行异常的邮箱通知信息
     */
    private transient String emailMemberInfo;

    /**
     * Returns a fixed table id string for this row type.
     */
    protected String tableId() {
        return "2397";
    }
}
