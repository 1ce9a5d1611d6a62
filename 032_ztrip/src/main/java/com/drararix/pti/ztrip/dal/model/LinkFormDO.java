/*
 * Maps a link_form row for a travel plan by planNo; the form test expects travelStatus VALID after
 * the form job and INVALID after a revoke message, with costId, orgId and userId taken from the
 * form.
 */
package com.drararix.pti.ztrip.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.ztrip.biz.cons.TableId;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_form")
public class LinkFormDO extends BaseDO {

    private String planNo;
    private String travelStatus;
    private String travelType;
    private String orgId;
    private String costId;
    private String costOrgId;
    private String costOrgName;
    private String applicant;
    private String applyDate;
    private String origin;
    private String destination;
    private String departureTime;
    private String endTime;
    private String userId;
    private String fullname;

    @Override
    protected String tableId() {
        return TableId.LINK_FORM;
    }
}
