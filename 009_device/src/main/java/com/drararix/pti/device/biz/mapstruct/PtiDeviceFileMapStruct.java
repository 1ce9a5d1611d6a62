/*
 * Declares MapStruct conversions for file templates, file tasks and task details from BO to DO,
 * from DO to the outward DTO forms, and from a list of task DTOs to facade task data. The spring
 * component model makes the implementation injectable, and the transfer overloads are told apart
 * by parameter type.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTaskBO;
import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTaskDetailBO;
import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTemplateBO;
import com.drararix.pti.device.biz.facade.file.dto.PtiDeviceFileTaskData;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDO;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDetailDO;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTemplateDO;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTaskDto;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTemplateBto;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface PtiDeviceFileMapStruct {

    PtiDeviceFileTemplateDO transfer(PtiDeviceFileTemplateBO paramBO);

    PtiDeviceFileTaskDO transfer(PtiDeviceFileTaskBO paramBO);

    PtiDeviceFileTaskDetailDO transfer(PtiDeviceFileTaskDetailBO paramBO);

    PtiDeviceFileTaskDto transfer(PtiDeviceFileTaskDO paramDO);

    PtiDeviceFileTemplateBto transfer(PtiDeviceFileTemplateDO paramDO);

    List<PtiDeviceFileTaskData> transferList(List<PtiDeviceFileTaskDto> fileTasks);

}
