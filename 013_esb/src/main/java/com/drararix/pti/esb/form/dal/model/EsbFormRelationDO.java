/*
 * Persistent row of esb_form_relation, holding a form bid and category, the other side's form
 * definition, the applicant, execution status and message, a trace id, extra data and a check
 * status.
 */
package com.drararix.pti.esb.form.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name="esb_form_relation")
@Data
public class EsbFormRelationDO extends BaseDO {

    /**
     * BaseDO requires each subclass to supply a fixed table identifier.
     */
    @Override
    protected String tableId() {
        return "3929";
    }

    private String group;

    private String tag;

    private String wqFormBid;

    private String wqFormCategoryId;

    private String otherFormDef;

    private Integer applicantEid;

    private String execStatus;

    private String execMsg;

    private String traceId;

    private String extraData;

    private Integer checkStatus;

}
