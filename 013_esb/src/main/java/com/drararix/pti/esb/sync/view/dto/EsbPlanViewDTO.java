/*
 * Carries a plan's view data as a Lombok @Data bean extending AbstractBase, with every field but
 * bid tagged by a @BeanProperty key.
 */
package com.drararix.pti.esb.sync.view.dto;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

@Data
public class EsbPlanViewDTO extends AbstractBase {

    private String bid;

    @BeanProperty("plan_name")
    private String name;
    @BeanProperty("project_code")
    private String projectCode;
    @BeanProperty("scheme_type")
    private String type;
    @BeanProperty("master_data_source")
    private String masterDataSource;
    @BeanProperty("plan_code")
    private String planCode;
    /**
     * cronText is keyed as plain cron and is held as a string, with no parsing here.
     */
    @BeanProperty("cron")
    private String cronText;
    @BeanProperty("qw_notice_url")
    private String qwNoticeUrl;
    @BeanProperty("email_member_info")
    private String emailMemberInfo;


}
