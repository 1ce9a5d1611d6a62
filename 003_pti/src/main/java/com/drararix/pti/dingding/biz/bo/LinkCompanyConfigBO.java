/*
 * Query object for a linked company configuration, with Lombok accessors; equals and hashCode
 * compare only the fields declared here, not those inherited from AbstractQuery.
 */
package com.drararix.pti.dingding.biz.bo;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LinkCompanyConfigBO extends AbstractQuery {

    private String bid;

    private Integer lockVersion;

    private String linkCid;

    private String linkCname;

    private String syncDirection;

    private String addressOut;

    private String addressIn;

    private String typeEnum;

}
