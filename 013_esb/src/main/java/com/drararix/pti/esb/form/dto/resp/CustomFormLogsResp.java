/*
 * Carries string fields for a form's category and identifier, a message's location, spec, level
 * and data, a trace id and a creation time, each tied to a snake_case BeanProperty key. Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.drararix.pti.esb.form.dto.resp;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

/**
 * @ClassName: com.drararix.pti.esb.form.dto.resp.CustomFormLogsResp
 */
@Data
public class CustomFormLogsResp extends AbstractBase {

    @BeanProperty("wq_form_category_id")
    private String wqFormCategoryId;

    @BeanProperty("wq_form_bid")
    private String wqFormBid;

    @BeanProperty("msg_loc")
    private String msgLoc;

    @BeanProperty("msg_spec")
    private String msgSpec;

    @BeanProperty("msg_level")
    private String msgLevel;

    @BeanProperty("msg_data")
    private String msgData;

    @BeanProperty("trace_id")
    private String traceId;

    /**
     * The creation time is held as a plain String, so no date parsing or format check happens
     * here.
     */
    @BeanProperty("gmt_create")
    private String gmtCreate;


}
