/*
 * Declares how a bio-management query request becomes a facade query, and how a page of facade bio
 * rows becomes a page of management DTOs. DeviceBioMapStructImpl implements both methods.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.commons.pagination.Page;
import com.drararix.pti.device.biz.facade.device.dto.DevEmpBio4ManageData;
import com.drararix.pti.device.biz.facade.device.query.DevEmpBio4ManageQuery;
import com.drararix.pti.device.domain.dto.biodata.DevEmpBio4ManagementDto;
import com.drararix.pti.device.domain.request.biodata.DevEmpBioManageQueryRequest;

import org.mapstruct.Mapper;

/**
 * The spring component model makes the implementation injectable as a bean.
 */
@Mapper(componentModel = "spring")
public interface DeviceBioMapStruct {

    DevEmpBio4ManageQuery transfer(DevEmpBioManageQueryRequest request);

    Page<DevEmpBio4ManagementDto> transferPage(Page<DevEmpBio4ManageData> page);


}
