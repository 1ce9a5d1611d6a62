/*
 * Save-or-update payload for a sync plan: each field except bid carries a BeanProperty key such as
 * plan_name or cron, and the plan type and master data source are also marked with the OPTION_ITEM
 * format.
 */
package com.drararix.pti.esb.sync.view.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import com.drararix.pti.esb.utils.bean.cons.FormatType;
import lombok.Data;

/**
 * Lombok Data generates the accessors, equals, hashCode and toString for these fields.
 */
@Data
public class EsbPlanSaveOrUpdateRequest extends AbstractBase {

    /**
     * 业务主键
     */
    private String bid;

    /**
     * 同步方案名称
     */
    @BeanProperty("plan_name")
    private String name ;

    /**
     * 项目编码
     */
    @BeanProperty("project_code")
    private String projectCode ;


    /**
     * 同步方案类型
     */
    @BeanProperty(value = "scheme_type",formatType = FormatType.OPTION_ITEM)
    private String type ;

    /**
     * 同步方案代码
     */
    @BeanProperty("plan_code")
    private String planCode ;

    /**
     * 主数据来源
     */
    @BeanProperty(value = "master_data_source",formatType = FormatType.OPTION_ITEM)
    private String masterDataSource ;

    /**
     * cron表达式
     */
    @BeanProperty("cron")
    private String cronText ;

    /**
     * 企业微信机器人通知地址
     */
    @BeanProperty("qw_notice_url")
    private String qwNoticeUrl;

    /**
     * 邮件通知主体列表
     */
    @BeanProperty("email_member_info")
    private String emailMemberInfo;
}
