/*
 * Declares conversions between request, business, storage and response objects for device apps,
 * brands, commands, devices and capacity queries. MapStruct implements them as a Spring bean,
 * matching properties by name. Most methods are overloads of transfer, chosen by the argument's
 * compile-time type. For example, a call with a DeviceBrandDO yields a DeviceBrandDTO, while one
 * with a DeviceBrandBO yields a DeviceBrandDO.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.biz.bo.app.DeviceAppBO;
import com.drararix.pti.device.biz.bo.app.DeviceAppGroupBO;
import com.drararix.pti.device.biz.bo.app.DeviceAppMachineBO;
import com.drararix.pti.device.biz.bo.brand.DeviceBrandBO;
import com.drararix.pti.device.biz.bo.cmd.DeviceCmdBO;
import com.drararix.pti.device.biz.bo.cmd.DeviceCmdBatchBO;
import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.biz.core.rl.common.ApiSignData;
import com.drararix.pti.device.dal.model.app.DeviceAppDO;
import com.drararix.pti.device.dal.model.app.DeviceAppGroupDO;
import com.drararix.pti.device.dal.model.app.DeviceAppMachineDO;
import com.drararix.pti.device.dal.model.brand.DeviceBrandDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdBatchDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.domain.dto.app.DeviceAppGroupDTO;
import com.drararix.pti.device.domain.dto.app.DeviceAppMachineDTO;
import com.drararix.pti.device.domain.dto.brand.DeviceBrandDTO;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.dto.device.DeviceCapacityDTO;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.app.DeviceAppSaveRequest;
import com.drararix.pti.device.domain.request.brand.DeviceBrandSaveRequest;
import com.drararix.pti.device.domain.request.device.DeviceCapacityQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.device.domain.request.device.PtiDeviceCmdQueryRequest;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.time.device.domain.dto.machine.MachineDeviceInfoDto;
import com.drararix.time.device.domain.request.DeviceInfoRequest;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface BeanMapStruct {

    DeviceAppDO transfer(DeviceAppBO deviceAppBO);

    DeviceAppDTO transfer(DeviceAppDO deviceAppDO);

    /**
     * Save requests map to a BO, and the BO overloads map on to a DO, giving apps and brands a
     * request-to-BO-to-DO-to-DTO chain.
     */
    DeviceAppBO transfer(DeviceAppSaveRequest request);

    DeviceAppGroupDTO transfer(DeviceAppGroupDO deviceAppGroupDO);

    DeviceAppGroupDO transfer(DeviceAppGroupBO deviceAppGroupBO);

    DeviceAppMachineDTO transfer(DeviceAppMachineDO deviceAppMachineDO);

    DeviceAppMachineDO transfer(DeviceAppMachineBO deviceAppMachineBO);

    DeviceBrandDO transfer(DeviceBrandBO deviceBrandBO);

    DeviceBrandDTO transfer(DeviceBrandDO deviceBrandDO);

    /**
     * This is the only List overload named transfer. Generic parameters erase to List, so a second
     * one would clash; the command and device list mappings therefore use their own names, and any
     * new list mapping needs one too.
     */
    List<DeviceBrandDTO> transfer(List<DeviceBrandDO> deviceBrandDOList);

    DeviceBrandBO transfer(DeviceBrandSaveRequest request);

    DeviceCmdDO transfer(DeviceCmdBO deviceCmdBO);

    DeviceCmdDTO transfer(DeviceCmdDO deviceCmdDO);

    List<DeviceCmdDTO> transferCmdDO(List<DeviceCmdDO> deviceCmdDOList);

    DeviceCmdQuery transfer(PtiDeviceCmdQueryRequest request);

    DeviceCmdBatchDO transfer(DeviceCmdBatchBO deviceCmdBatchBO);

    DeviceDO transfer(DeviceBO deviceBO);

    DeviceDto transfer(DeviceDO deviceDO);

    List<DeviceDto> transferDeviceList(List<DeviceDO> deviceDOList);

    /**
     * Sign-in requests map to ApiSignData. Fields the two share by name carry over, and target
     * fields with no match are left unset.
     */
    ApiSignData transfer(DeviceSignInRequest request);

    /**
     * Capacity queries use types from the time.device package: this request becomes a
     * DeviceInfoRequest, and a MachineDeviceInfoDto maps to DeviceCapacityDTO through the next
     * method.
     */
    DeviceInfoRequest transfer(DeviceCapacityQueryRequest request);

    DeviceCapacityDTO transfer(MachineDeviceInfoDto machineDeviceInfoDto);

    DeviceQuery transfer(DeviceQueryPageRequest request);

}
