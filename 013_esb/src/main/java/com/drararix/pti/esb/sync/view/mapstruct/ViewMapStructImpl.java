/*
 * Hand-written implementation of the two plan conversions, registered as a Spring component. Both
 * methods copy the same ten same-named properties through getters and setters, and both return
 * null for a null input.
 */
package com.drararix.pti.esb.sync.view.mapstruct;

import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.view.dto.EsbPlanViewDTO;
import com.drararix.pti.esb.sync.view.request.EsbPlanSaveOrUpdateRequest;

import org.springframework.stereotype.Component;

@Component
public class ViewMapStructImpl implements ViewMapStruct {

    @Override
    public EsbPlanDO transfer(EsbPlanSaveOrUpdateRequest request) {
        // A null request gives a null result, so callers must check for null before saving.
        if (request == null) {
            return null;
        }

        EsbPlanDO esbPlanDO = new EsbPlanDO();

        esbPlanDO.setBid(request.getBid());
        esbPlanDO.setCid(request.getCid());
        esbPlanDO.setName(request.getName());
        esbPlanDO.setProjectCode(request.getProjectCode());
        esbPlanDO.setPlanCode(request.getPlanCode());
        esbPlanDO.setType(request.getType());
        esbPlanDO.setCronText(request.getCronText());
        esbPlanDO.setMasterDataSource(request.getMasterDataSource());
        esbPlanDO.setQwNoticeUrl(request.getQwNoticeUrl());
        esbPlanDO.setEmailMemberInfo(request.getEmailMemberInfo());

        return esbPlanDO;
    }

    @Override
    public EsbPlanViewDTO transfer(EsbPlanDO plan) {
        if (plan == null) {
            return null;
        }

        EsbPlanViewDTO esbPlanViewDTO = new EsbPlanViewDTO();

        esbPlanViewDTO.setCid(plan.getCid());
        esbPlanViewDTO.setBid(plan.getBid());
        esbPlanViewDTO.setName(plan.getName());
        esbPlanViewDTO.setProjectCode(plan.getProjectCode());
        esbPlanViewDTO.setType(plan.getType());
        esbPlanViewDTO.setMasterDataSource(plan.getMasterDataSource());
        esbPlanViewDTO.setPlanCode(plan.getPlanCode());
        esbPlanViewDTO.setCronText(plan.getCronText());
        esbPlanViewDTO.setQwNoticeUrl(plan.getQwNoticeUrl());
        esbPlanViewDTO.setEmailMemberInfo(plan.getEmailMemberInfo());

        return esbPlanViewDTO;
    }
}
