/*
 * Declares MapStruct mappings between persisted DO models and business BOs for companies, sync
 * data, departments and employees, with both directions for departments and employees. The spring
 * component model makes the mapper injectable, and the import lets mapping expressions refer to
 * LinkTypeEnum.
 */
package com.drararix.pti.folivora.biz.mapstruct;

import com.drararix.pti.folivora.biz.bo.DongZhiDataBO;
import com.drararix.pti.folivora.biz.bo.LinkCompanyBO;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.dal.model.DongZhiDataDO;
import com.drararix.pti.folivora.dal.model.LinkCompanyDO;
import com.drararix.pti.folivora.dal.model.LinkDeptDO;
import com.drararix.pti.folivora.dal.model.LinkEmpDO;
import com.drararix.pti.folivora.enums.LinkTypeEnum;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring", imports = {LinkTypeEnum.class})
public interface DongzhiMapStruct {

    // All methods share one name, so the overload is chosen by the static type of the argument.
    LinkCompanyBO transfer(LinkCompanyDO linkCompanyDO);

    DongZhiDataBO transfer(DongZhiDataDO dongZhiDataDO);

    LinkDeptBO transfer(LinkDeptDO linkDeptDO);

    LinkDeptDO transfer(LinkDeptBO linkDeptBO);

    LinkEmpBO transfer(LinkEmpDO linkEmpDO);

    LinkEmpDO transfer(LinkEmpBO linkEmpBO);
}
