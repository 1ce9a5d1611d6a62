/*
 * Carries a custom form's record as fields, each tied to a BeanProperty key. Lombok @Data
 * generates the accessors, but the hand-written check status setter replaces the generated one, so
 * setting the status code also fills in the readable status name.
 */
package com.drararix.pti.esb.form.dto.resp;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

/**
 * @ClassName: com.drararix.pti.esb.form.dto.resp.CustomFormResp
 */
@Data
public class CustomFormResp extends AbstractBase {

    @BeanProperty("cid")
    private Long cid;

    /**
     * The Java property is named group while its key is proj_group, so the two names differ here.
     */
    @BeanProperty("proj_group")
    private String group;

    @BeanProperty("tag")
    private String tag;

    @BeanProperty("wq_form_bid")
    private String wqFormBid;

    @BeanProperty("wq_form_category_id")
    private String wqFormCategoryId;

    @BeanProperty("other_form_def")
    private String otherFormDef;

    @BeanProperty("applicant_eid")
    private Integer applicantEid;

    @BeanProperty("exec_status")
    private String execStatus;

    @BeanProperty("exec_msg")
    private String execMsg;

    @BeanProperty("trace_id")
    private String traceId;

    @BeanProperty("extra_data")
    private String extraData;

    @BeanProperty("gmt_create")
    private String gmtCreate;

    @BeanProperty("check_status")
    private String checkStatus;

    /**
     * Set by setCheckStatus, but Lombok's generated setter for this field can still overwrite it
     * on its own.
     */
    @BeanProperty("check_status__name")
    private String checkStatusName;


    /**
     * For example, "1" gives 手动确认 and "2" gives 自动确认. Null or any other value gives 未确认, because
     * equals is called on the literal and so tolerates null.
     */
    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
        if ("1".equals(this.checkStatus)) {
            this.checkStatusName = "手动确认";
        } else if ("2".equals(this.checkStatus)) {
            this.checkStatusName = "自动确认";
        } else {
            this.checkStatusName = "未确认";
        }
    }


}
