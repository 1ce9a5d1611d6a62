/*
 * Query input carrying companyCid and companyLinkCid on top of AbstractQuery; Lombok generates its
 * accessors.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.query.AbstractQuery;

import lombok.Data;

@Data
public class CompanyListRequest extends AbstractQuery {

    private Long companyCid;
    private String companyLinkCid;
}
