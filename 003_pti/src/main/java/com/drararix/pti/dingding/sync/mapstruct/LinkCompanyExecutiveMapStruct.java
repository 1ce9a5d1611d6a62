/*
 * Declares four overloaded transfer methods. Three turn save, delete and query requests into a
 * LinkCompanyExecutiveBO, and the fourth turns that BO into a LinkCompanyExecutiveDO. Java picks
 * the overload from the argument's static type.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.pti.dingding.biz.bo.LinkCompanyExecutiveBO;
import com.drararix.pti.dingding.dal.model.LinkCompanyExecutiveDO;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyExecutiveDeleteRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyExecutiveQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyExecutiveSaveRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface LinkCompanyExecutiveMapStruct {
    /**
     * A bare null literal matches every overload and will not compile, so cast it to the intended
     * request or BO type.
     */
    LinkCompanyExecutiveBO transfer(LinkCompanyExecutiveSaveRequest linkCompanyExecutiveSaveRequest);

    LinkCompanyExecutiveBO transfer(LinkCompanyExecutiveDeleteRequest linkCompanyExecutiveDeleteRequest);

    LinkCompanyExecutiveBO transfer(LinkCompanyExecutiveQueryRequest linkCompanyExecutiveQueryRequest);

    LinkCompanyExecutiveDO transfer(LinkCompanyExecutiveBO linkCompanyExecutiveBO);
}
