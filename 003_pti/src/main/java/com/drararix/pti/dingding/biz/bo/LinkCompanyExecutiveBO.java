/*
 * Query object for an executive record, with Lombok accessors; equality compares only these
 * declared fields.
 */
package com.drararix.pti.dingding.biz.bo;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LinkCompanyExecutiveBO extends AbstractQuery {

    private String bid;

    private Integer eid;

    private Integer lockVersion;

    private String executiveName;

}
