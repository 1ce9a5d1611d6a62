/*
 * Query object for a leaving executive, adding a resign confirm status; Lombok equality compares
 * only these declared fields.
 */
package com.drararix.pti.dingding.biz.bo;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LinkCompanyLeaveExecutiveBO extends AbstractQuery {

    private String bid;

    private Integer eid;

    private Integer lockVersion;

    private Byte resignConfirmStatus;

    private String executiveName;

}
