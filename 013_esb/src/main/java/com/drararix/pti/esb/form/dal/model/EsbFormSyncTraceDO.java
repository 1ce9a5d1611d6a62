/*
 * Persistent row of esb_form_sync_trace: one sync message for a form bid, carrying category,
 * group, tag, location, spec, level, payload and a trace id.
 */
package com.drararix.pti.esb.form.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name="esb_form_sync_trace")
@Data
public class EsbFormSyncTraceDO extends BaseDO {

    /**
     * BaseDO requires each subclass to supply a fixed table identifier.
     */
    @Override
    protected String tableId() {
        return "4126";
    }

    private String wqFormCategoryId;

    private String wqFormBid;

    private String group;

    private String tag;

    private String msgLoc;

    private String msgSpec;

    private String msgLevel;

    private String msgData;

    private String traceId;
}
