/*
 * Declares three conversions for link-company config: save and query requests into
 * LinkCompanyConfigBO, then that BO into LinkCompanyConfigDO.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.pti.dingding.biz.bo.LinkCompanyConfigBO;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigSaveRequest;

import org.mapstruct.Mapper;

/**
 * DingBeanMapStruct also maps both requests directly to the DO, without the BO step.
 */
@Mapper(componentModel = "spring")
public interface LinkCompanyConfigMapStruct {

    LinkCompanyConfigBO transfer(LinkCompanyConfigSaveRequest linkCompanyConfigSaveRequest);

    LinkCompanyConfigBO transfer(LinkCompanyConfigQueryRequest linkCompanyConfigQueryRequest);

    LinkCompanyConfigDO transfer(LinkCompanyConfigBO linkCompanyConfigBO);
}
