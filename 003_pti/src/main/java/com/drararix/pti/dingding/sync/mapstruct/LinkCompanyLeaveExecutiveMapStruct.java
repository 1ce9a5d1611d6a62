/*
 * Declares four overloaded transfer methods. Three turn save, delete and query requests for leave
 * executives into a LinkCompanyLeaveExecutiveBO, and the fourth turns that BO into a
 * LinkCompanyLeaveExecutiveDO. The overload is picked from the argument's static type.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.pti.dingding.biz.bo.LinkCompanyLeaveExecutiveBO;
import com.drararix.pti.dingding.dal.model.LinkCompanyLeaveExecutiveDO;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyLeaveExecutiveDeleteRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyLeaveExecutiveQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyLeaveExecutiveSaveRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface LinkCompanyLeaveExecutiveMapStruct {
    /**
     * Every overload accepts null, so a null literal argument needs a cast to choose one.
     */
    LinkCompanyLeaveExecutiveBO transfer(LinkCompanyLeaveExecutiveSaveRequest linkCompanyLeaveExecutiveSaveRequest);

    LinkCompanyLeaveExecutiveBO transfer(LinkCompanyLeaveExecutiveDeleteRequest linkCompanyLeaveExecutiveDeleteRequest);

    LinkCompanyLeaveExecutiveBO transfer(LinkCompanyLeaveExecutiveQueryRequest linkCompanyLeaveExecutiveQueryRequest);

    LinkCompanyLeaveExecutiveDO transfer(LinkCompanyLeaveExecutiveBO linkCompanyLeaveExecutiveBO);
}
