/*
 * Declares two overloaded conversions: from a save-or-update request to a plan data object, and
 * from a plan data object to a view DTO.
 */
package com.drararix.pti.esb.sync.view.mapstruct;

import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.view.dto.EsbPlanViewDTO;
import com.drararix.pti.esb.sync.view.request.EsbPlanSaveOrUpdateRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface ViewMapStruct {
    EsbPlanDO transfer(EsbPlanSaveOrUpdateRequest update);

    EsbPlanViewDTO transfer(EsbPlanDO from);
}
