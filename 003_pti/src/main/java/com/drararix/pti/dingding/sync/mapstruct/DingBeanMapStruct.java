/*
 * Declares one overloaded transfer method for each conversion used by the dingding sync, between
 * bops requests, business objects, dal models and DTOs. Java picks the overload from the
 * argument's static type, so a null literal must be cast to pick one. DingBeanMapStructImpl in the
 * same package does the field-by-field copying.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.pti.dingding.biz.bo.LinkCompanyBO;
import com.drararix.pti.dingding.biz.bo.LinkDeptBO;
import com.drararix.pti.dingding.biz.bo.LinkEmpBO;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.domain.LinkCompanyDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyProfileDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.request.bops.CompanyCreateRequest;
import com.drararix.pti.dingding.domain.request.bops.CompanyListRequest;
import com.drararix.pti.dingding.domain.request.bops.CompanyProfileGetRequest;
import com.drararix.pti.dingding.domain.request.bops.CorpAppSaveRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigSaveRequest;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface DingBeanMapStruct {

    /**
     * Goes the opposite way from DingBeanTransfer.transfer(DingUserDTO), but the implementation
     * copies only contact, job and extattr fields, not name, userid or department.
     */
    DingUserDTO transfer(OtherEmpDTO otherEmpDTO);

    LinkEmpDO transfer(LinkEmpBO linkEmpBO);

    LinkDeptDO transfer(LinkDeptBO linkDeptBO);

    LinkCompanyDTO transfer(LinkCompanyDO linkCompanyDO);

    LinkCompanyDO transfer(LinkCompanyBO linkCompanyBO);

    LinkCompanyBO transfer(CompanyListRequest companyListRequest);

    LinkCompanyDO transfer(CompanyCreateRequest companyCreateRequest);

    CorpAppDTO transfer(CorpAppDO corpAppDO);

    CorpAppDO transfer(CorpAppSaveRequest corpAppCreateRequest);

    LinkCompanyProfileDO transfer(CompanyProfileGetRequest companyProfileGetRequest);

    LinkCompanyProfileDTO transfer(LinkCompanyProfileDO linkCompanyProfileDO);

    /**
     * Two requests map to LinkCompanyConfigDO, a query and a save, and both copy the same seven
     * fields.
     */
    LinkCompanyConfigDO transfer(LinkCompanyConfigQueryRequest companyConfigQueryRequest);

    LinkCompanyConfigDTO transfer(LinkCompanyConfigDO linkCompanyConfigDO);

    LinkCompanyConfigDO transfer(LinkCompanyConfigSaveRequest companyConfigSaveRequest);
}
