/*
 * Declares conversions from a PageList of device command records to command detail DTOs, and from
 * a command detail query to the persistence query. DeviceCmdMapStructImpl implements both methods.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.facade.device.dto.CmdDetailDTO;
import com.drararix.pti.device.biz.facade.device.query.DeviceCmdDetailQuery;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;

import org.mapstruct.Mapper;

/**
 * The spring component model makes the implementation injectable.
 */
@Mapper(componentModel = "spring")
public interface DeviceCmdMapStruct {
    PageList<CmdDetailDTO> transfer(PageList<DeviceCmdDO> cmdDO);

    DeviceCmdQuery transfer(DeviceCmdDetailQuery deviceCmdDetailQuery);
}
