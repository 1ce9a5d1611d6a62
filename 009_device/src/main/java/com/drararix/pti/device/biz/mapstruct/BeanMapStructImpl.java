/*
 * Converts device-module objects between types: save requests into BO objects, BO objects into DO
 * objects, DO objects into DTO objects, and paged requests into DeviceCmdQuery and DeviceQuery.
 * Two methods map to and from the DeviceInfoRequest and MachineDeviceInfoDto types of the
 * com.drararix.time package, and one maps a sign-in request into ApiSignData. Every method returns
 * null for a null argument. Otherwise it builds a new target and copies the listed properties by
 * passing each getter's result to the matching setter. The three list methods handle each element
 * by calling the single-object overload for that element type, and no method relies on another
 * having been called first.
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

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring registers this class as a component, so callers obtain it by injection. It declares no
 * fields, so one shared instance can serve every caller, and each call touches only its argument
 * and the object it returns.
 */
@Component
public class BeanMapStructImpl implements BeanMapStruct {

    /**
     * Copies ten properties from the BO to a new DeviceAppDO. The operator fields that the
     * save-request overload below sets on the BO are not among them, so they never reach the DO.
     */
    @Override
    public DeviceAppDO transfer(DeviceAppBO deviceAppBO) {
        if ( deviceAppBO == null ) {
            return null;
        }

        DeviceAppDO deviceAppDO = new DeviceAppDO();

        deviceAppDO.setBid( deviceAppBO.getBid() );
        deviceAppDO.setCid( deviceAppBO.getCid() );
        deviceAppDO.setAmType( deviceAppBO.getAmType() );
        deviceAppDO.setAppId( deviceAppBO.getAppId() );
        deviceAppDO.setAppSecret( deviceAppBO.getAppSecret() );
        deviceAppDO.setAppKey( deviceAppBO.getAppKey() );
        deviceAppDO.setAppToken( deviceAppBO.getAppToken() );
        deviceAppDO.setDomain( deviceAppBO.getDomain() );
        deviceAppDO.setDataExt( deviceAppBO.getDataExt() );
        deviceAppDO.setRateLimit( deviceAppBO.getRateLimit() );

        return deviceAppDO;
    }

    /**
     * Copies the same ten app properties from the DO into the DTO. Any other DTO property keeps
     * the value the DTO constructor gives it.
     */
    @Override
    public DeviceAppDTO transfer(DeviceAppDO deviceAppDO) {
        if ( deviceAppDO == null ) {
            return null;
        }

        DeviceAppDTO deviceAppDTO = new DeviceAppDTO();

        deviceAppDTO.setCid( deviceAppDO.getCid() );
        deviceAppDTO.setBid( deviceAppDO.getBid() );
        deviceAppDTO.setAmType( deviceAppDO.getAmType() );
        deviceAppDTO.setAppId( deviceAppDO.getAppId() );
        deviceAppDTO.setAppKey( deviceAppDO.getAppKey() );
        deviceAppDTO.setAppSecret( deviceAppDO.getAppSecret() );
        deviceAppDTO.setAppToken( deviceAppDO.getAppToken() );
        deviceAppDTO.setDomain( deviceAppDO.getDomain() );
        deviceAppDTO.setDataExt( deviceAppDO.getDataExt() );
        deviceAppDTO.setRateLimit( deviceAppDO.getRateLimit() );

        return deviceAppDTO;
    }

    /**
     * This is the only app mapping that copies the caller context (operatorEid, operatorLanguage,
     * operatorTimeZone, operatorUid and operator) along with cid, bid and the app properties. The
     * BO-to-DO overload above then drops that context again.
     */
    @Override
    public DeviceAppBO transfer(DeviceAppSaveRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceAppBO deviceAppBO = new DeviceAppBO();

        deviceAppBO.setOperatorEid( request.getOperatorEid() );
        deviceAppBO.setOperatorLanguage( request.getOperatorLanguage() );
        deviceAppBO.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceAppBO.setOperatorUid( request.getOperatorUid() );
        deviceAppBO.setCid( request.getCid() );
        deviceAppBO.setOperator( request.getOperator() );
        deviceAppBO.setBid( request.getBid() );
        deviceAppBO.setAmType( request.getAmType() );
        deviceAppBO.setAppId( request.getAppId() );
        deviceAppBO.setAppKey( request.getAppKey() );
        deviceAppBO.setAppSecret( request.getAppSecret() );
        deviceAppBO.setAppToken( request.getAppToken() );
        deviceAppBO.setDomain( request.getDomain() );
        deviceAppBO.setDataExt( request.getDataExt() );
        deviceAppBO.setRateLimit( request.getRateLimit() );

        return deviceAppBO;
    }

    /**
     * The parameter is named deviceAppDO, but its type is DeviceAppGroupDO. Only cid, bid, groupId
     * and groupName are copied, so fkAppBid, which the BO-to-DO overload below writes, does not
     * come back out through this method.
     */
    @Override
    public DeviceAppGroupDTO transfer(DeviceAppGroupDO deviceAppDO) {
        if ( deviceAppDO == null ) {
            return null;
        }

        DeviceAppGroupDTO deviceAppGroupDTO = new DeviceAppGroupDTO();

        deviceAppGroupDTO.setCid( deviceAppDO.getCid() );
        deviceAppGroupDTO.setBid( deviceAppDO.getBid() );
        deviceAppGroupDTO.setGroupId( deviceAppDO.getGroupId() );
        deviceAppGroupDTO.setGroupName( deviceAppDO.getGroupName() );

        return deviceAppGroupDTO;
    }

    /**
     * Copies five properties. fkAppBid is handled only in this direction of the group mappings.
     */
    @Override
    public DeviceAppGroupDO transfer(DeviceAppGroupBO deviceAppBO) {
        if ( deviceAppBO == null ) {
            return null;
        }

        DeviceAppGroupDO deviceAppGroupDO = new DeviceAppGroupDO();

        deviceAppGroupDO.setBid( deviceAppBO.getBid() );
        deviceAppGroupDO.setCid( deviceAppBO.getCid() );
        deviceAppGroupDO.setFkAppBid( deviceAppBO.getFkAppBid() );
        deviceAppGroupDO.setGroupId( deviceAppBO.getGroupId() );
        deviceAppGroupDO.setGroupName( deviceAppBO.getGroupName() );

        return deviceAppGroupDO;
    }

    /**
     * Copies five properties into the machine DTO. amType is not one of them, although the
     * BO-to-DO overload below copies it.
     */
    @Override
    public DeviceAppMachineDTO transfer(DeviceAppMachineDO deviceAppMachineDO) {
        if ( deviceAppMachineDO == null ) {
            return null;
        }

        DeviceAppMachineDTO deviceAppMachineDTO = new DeviceAppMachineDTO();

        deviceAppMachineDTO.setCid( deviceAppMachineDO.getCid() );
        deviceAppMachineDTO.setBid( deviceAppMachineDO.getBid() );
        deviceAppMachineDTO.setFkAppBid( deviceAppMachineDO.getFkAppBid() );
        deviceAppMachineDTO.setDeviceId( deviceAppMachineDO.getDeviceId() );
        deviceAppMachineDTO.setDevNo( deviceAppMachineDO.getDevNo() );

        return deviceAppMachineDTO;
    }

    /**
     * Copies six properties into the machine DO, including amType.
     */
    @Override
    public DeviceAppMachineDO transfer(DeviceAppMachineBO deviceAppMachineBO) {
        if ( deviceAppMachineBO == null ) {
            return null;
        }

        DeviceAppMachineDO deviceAppMachineDO = new DeviceAppMachineDO();

        deviceAppMachineDO.setBid( deviceAppMachineBO.getBid() );
        deviceAppMachineDO.setCid( deviceAppMachineBO.getCid() );
        deviceAppMachineDO.setFkAppBid( deviceAppMachineBO.getFkAppBid() );
        deviceAppMachineDO.setDeviceId( deviceAppMachineBO.getDeviceId() );
        deviceAppMachineDO.setAmType( deviceAppMachineBO.getAmType() );
        deviceAppMachineDO.setDevNo( deviceAppMachineBO.getDevNo() );

        return deviceAppMachineDO;
    }

    /**
     * Copies six brand properties. The operator context that the save-request overload puts on the
     * BO stops here.
     */
    @Override
    public DeviceBrandDO transfer(DeviceBrandBO bo) {
        if ( bo == null ) {
            return null;
        }

        DeviceBrandDO deviceBrandDO = new DeviceBrandDO();

        deviceBrandDO.setBid( bo.getBid() );
        deviceBrandDO.setCid( bo.getCid() );
        deviceBrandDO.setBrandName( bo.getBrandName() );
        deviceBrandDO.setBrandKey( bo.getBrandKey() );
        deviceBrandDO.setDefaultAmType( bo.getDefaultAmType() );
        deviceBrandDO.setBrandDesc( bo.getBrandDesc() );

        return deviceBrandDO;
    }

    /**
     * Copies the same six brand properties in the DO-to-DTO direction. The list overload below
     * calls this method once for each element.
     */
    @Override
    public DeviceBrandDTO transfer(DeviceBrandDO dataDo) {
        if ( dataDo == null ) {
            return null;
        }

        DeviceBrandDTO deviceBrandDTO = new DeviceBrandDTO();

        deviceBrandDTO.setCid( dataDo.getCid() );
        deviceBrandDTO.setBid( dataDo.getBid() );
        deviceBrandDTO.setBrandName( dataDo.getBrandName() );
        deviceBrandDTO.setBrandKey( dataDo.getBrandKey() );
        deviceBrandDTO.setDefaultAmType( dataDo.getDefaultAmType() );
        deviceBrandDTO.setBrandDesc( dataDo.getBrandDesc() );

        return deviceBrandDTO;
    }

    /**
     * A null list returns null, not an empty list, so callers must check the result before
     * iterating it. An empty list returns a new empty list.
     */
    @Override
    public List<DeviceBrandDTO> transfer(List<DeviceBrandDO> dataDo) {
        if ( dataDo == null ) {
            return null;
        }

        // The list is presized to the source size because exactly one entry is added per element.
        // Entries keep the source list's iteration order.
        List<DeviceBrandDTO> list = new ArrayList<DeviceBrandDTO>( dataDo.size() );
        for ( DeviceBrandDO deviceBrandDO : dataDo ) {
            // The call resolves to the DeviceBrandDO overload because of the element's static
            // type. A null element becomes a null entry, since that overload returns null for null
            // input; for example, [a, null, b] yields [dtoA, null, dtoB].
            list.add( transfer( deviceBrandDO ) );
        }

        return list;
    }

    /**
     * Copies the operator context, cid and bid, and the four brand properties from the save
     * request into the BO.
     */
    @Override
    public DeviceBrandBO transfer(DeviceBrandSaveRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceBrandBO deviceBrandBO = new DeviceBrandBO();

        deviceBrandBO.setOperatorEid( request.getOperatorEid() );
        deviceBrandBO.setOperatorLanguage( request.getOperatorLanguage() );
        deviceBrandBO.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceBrandBO.setOperatorUid( request.getOperatorUid() );
        deviceBrandBO.setCid( request.getCid() );
        deviceBrandBO.setOperator( request.getOperator() );
        deviceBrandBO.setBid( request.getBid() );
        deviceBrandBO.setBrandName( request.getBrandName() );
        deviceBrandBO.setBrandKey( request.getBrandKey() );
        deviceBrandBO.setDefaultAmType( request.getDefaultAmType() );
        deviceBrandBO.setBrandDesc( request.getBrandDesc() );

        return deviceBrandBO;
    }

    /**
     * Copies eighteen command properties, from bid through processStatus. There is no id step, so
     * this method never writes the DO's id.
     */
    @Override
    public DeviceCmdDO transfer(DeviceCmdBO bo) {
        if ( bo == null ) {
            return null;
        }

        DeviceCmdDO deviceCmdDO = new DeviceCmdDO();

        deviceCmdDO.setBid( bo.getBid() );
        deviceCmdDO.setCid( bo.getCid() );
        deviceCmdDO.setAmType( bo.getAmType() );
        deviceCmdDO.setEid( bo.getEid() );
        deviceCmdDO.setDevNo( bo.getDevNo() );
        deviceCmdDO.setCmd( bo.getCmd() );
        deviceCmdDO.setCmdStatus( bo.getCmdStatus() );
        deviceCmdDO.setCmdDesc( bo.getCmdDesc() );
        deviceCmdDO.setGmtSubmit( bo.getGmtSubmit() );
        deviceCmdDO.setGmtSend( bo.getGmtSend() );
        deviceCmdDO.setGmtResponse( bo.getGmtResponse() );
        deviceCmdDO.setMessage( bo.getMessage() );
        deviceCmdDO.setResendable( bo.getResendable() );
        deviceCmdDO.setResendCount( bo.getResendCount() );
        deviceCmdDO.setCmdSource( bo.getCmdSource() );
        deviceCmdDO.setParams( bo.getParams() );
        deviceCmdDO.setGmtProcess( bo.getGmtProcess() );
        deviceCmdDO.setProcessStatus( bo.getProcessStatus() );

        return deviceCmdDO;
    }

    /**
     * Copies nineteen properties into the DTO: the eighteen that the BO-to-DO overload writes,
     * plus id.
     */
    @Override
    public DeviceCmdDTO transfer(DeviceCmdDO dataDo) {
        if ( dataDo == null ) {
            return null;
        }

        DeviceCmdDTO deviceCmdDTO = new DeviceCmdDTO();

        deviceCmdDTO.setCid( dataDo.getCid() );
        // Of the command mappings, only this one reads id. A DTO therefore carries whatever id the
        // source DO holds.
        deviceCmdDTO.setId( dataDo.getId() );
        deviceCmdDTO.setBid( dataDo.getBid() );
        deviceCmdDTO.setAmType( dataDo.getAmType() );
        deviceCmdDTO.setEid( dataDo.getEid() );
        deviceCmdDTO.setDevNo( dataDo.getDevNo() );
        deviceCmdDTO.setCmd( dataDo.getCmd() );
        deviceCmdDTO.setCmdStatus( dataDo.getCmdStatus() );
        deviceCmdDTO.setCmdDesc( dataDo.getCmdDesc() );
        deviceCmdDTO.setGmtSubmit( dataDo.getGmtSubmit() );
        deviceCmdDTO.setGmtSend( dataDo.getGmtSend() );
        deviceCmdDTO.setGmtResponse( dataDo.getGmtResponse() );
        deviceCmdDTO.setMessage( dataDo.getMessage() );
        deviceCmdDTO.setResendable( dataDo.getResendable() );
        deviceCmdDTO.setResendCount( dataDo.getResendCount() );
        deviceCmdDTO.setCmdSource( dataDo.getCmdSource() );
        deviceCmdDTO.setParams( dataDo.getParams() );
        deviceCmdDTO.setGmtProcess( dataDo.getGmtProcess() );
        deviceCmdDTO.setProcessStatus( dataDo.getProcessStatus() );

        return deviceCmdDTO;
    }

    /**
     * This method needs its own name because overloading transfer with a List<DeviceCmdDO>
     * parameter would erase to the same transfer(List) signature as the brand list method, which
     * Java rejects. The null and null-element behaviour matches the brand list method.
     */
    @Override
    public List<DeviceCmdDTO> transferCmdDO(List<DeviceCmdDO> dataDo) {
        if ( dataDo == null ) {
            return null;
        }

        List<DeviceCmdDTO> list = new ArrayList<DeviceCmdDTO>( dataDo.size() );
        for ( DeviceCmdDO deviceCmdDO : dataDo ) {
            list.add( transfer( deviceCmdDO ) );
        }

        return list;
    }

    /**
     * Builds the command query from three groups of request values: the caller context, the paging
     * values (nowPageIndex, pageSize, countOrNot), and the filters amType, devNo, eid, eids, cmd,
     * cmdStatus, startTime and endTime.
     */
    @Override
    public DeviceCmdQuery transfer(PtiDeviceCmdQueryRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceCmdQuery deviceCmdQuery = new DeviceCmdQuery();

        deviceCmdQuery.setOperatorEid( request.getOperatorEid() );
        deviceCmdQuery.setOperatorLanguage( request.getOperatorLanguage() );
        deviceCmdQuery.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceCmdQuery.setOperatorUid( request.getOperatorUid() );
        deviceCmdQuery.setCid( request.getCid() );
        deviceCmdQuery.setOperator( request.getOperator() );
        deviceCmdQuery.setNowPageIndex( request.getNowPageIndex() );
        deviceCmdQuery.setPageSize( request.getPageSize() );
        // countOrNot is read through the boolean-style getter isCountOrNot and passed on
        // unchanged.
        deviceCmdQuery.setCountOrNot( request.isCountOrNot() );
        deviceCmdQuery.setAmType( request.getAmType() );
        deviceCmdQuery.setDevNo( request.getDevNo() );
        deviceCmdQuery.setEid( request.getEid() );
        // The query receives a new ArrayList holding the request's elements, so adding to or
        // removing from the request's list later leaves the query's list unchanged. A null list
        // skips the setter, so eids keeps the query's default rather than becoming an empty list.
        List<Integer> list = request.getEids();
        if ( list != null ) {
            deviceCmdQuery.setEids( new ArrayList<Integer>( list ) );
        }
        deviceCmdQuery.setCmd( request.getCmd() );
        deviceCmdQuery.setCmdStatus( request.getCmdStatus() );
        deviceCmdQuery.setStartTime( request.getStartTime() );
        deviceCmdQuery.setEndTime( request.getEndTime() );

        return deviceCmdQuery;
    }

    /**
     * Copies seven properties. operatorUid and operatorEid are read from the BO itself, not from a
     * request.
     */
    @Override
    public DeviceCmdBatchDO transfer(DeviceCmdBatchBO bo) {
        if ( bo == null ) {
            return null;
        }

        DeviceCmdBatchDO deviceCmdBatchDO = new DeviceCmdBatchDO();

        deviceCmdBatchDO.setBid( bo.getBid() );
        deviceCmdBatchDO.setCid( bo.getCid() );
        deviceCmdBatchDO.setAmType( bo.getAmType() );
        deviceCmdBatchDO.setDevNo( bo.getDevNo() );
        deviceCmdBatchDO.setOperatorUid( bo.getOperatorUid() );
        deviceCmdBatchDO.setOperatorEid( bo.getOperatorEid() );
        deviceCmdBatchDO.setSourceType( bo.getSourceType() );

        return deviceCmdBatchDO;
    }

    /**
     * Copies nine device properties. Values such as online and the gmt timestamps are not written
     * by this direction.
     */
    @Override
    public DeviceDO transfer(DeviceBO deviceBO) {
        if ( deviceBO == null ) {
            return null;
        }

        DeviceDO deviceDO = new DeviceDO();

        deviceDO.setBid( deviceBO.getBid() );
        deviceDO.setCid( deviceBO.getCid() );
        deviceDO.setAmType( deviceBO.getAmType() );
        deviceDO.setAmTag( deviceBO.getAmTag() );
        deviceDO.setDevName( deviceBO.getDevName() );
        deviceDO.setDevNo( deviceBO.getDevNo() );
        deviceDO.setToken( deviceBO.getToken() );
        deviceDO.setTimeDeviceBid( deviceBO.getTimeDeviceBid() );
        deviceDO.setDeviceInfoExt( deviceBO.getDeviceInfoExt() );

        return deviceDO;
    }

    /**
     * Copies seventeen properties from the DO to the DTO, which is more than the BO-to-DO overload
     * writes.
     */
    @Override
    public DeviceDto transfer(DeviceDO deviceDO) {
        if ( deviceDO == null ) {
            return null;
        }

        DeviceDto deviceDto = new DeviceDto();

        deviceDto.setCid( deviceDO.getCid() );
        deviceDto.setBid( deviceDO.getBid() );
        deviceDto.setAmType( deviceDO.getAmType() );
        deviceDto.setAmTag( deviceDO.getAmTag() );
        deviceDto.setDevName( deviceDO.getDevName() );
        deviceDto.setDevNo( deviceDO.getDevNo() );
        deviceDto.setToken( deviceDO.getToken() );
        deviceDto.setTimeDeviceBid( deviceDO.getTimeDeviceBid() );
        // online and the properties from gmtRegist through gmtLastSync come only from the DO,
        // because the BO-to-DO overload above sets none of them.
        deviceDto.setOnline( deviceDO.getOnline() );
        deviceDto.setGmtRegist( deviceDO.getGmtRegist() );
        deviceDto.setGmtLogin( deviceDO.getGmtLogin() );
        deviceDto.setGmtLogout( deviceDO.getGmtLogout() );
        deviceDto.setFirmwareInfoExt( deviceDO.getFirmwareInfoExt() );
        deviceDto.setDeviceInfoExt( deviceDO.getDeviceInfoExt() );
        deviceDto.setMemoryInfoExt( deviceDO.getMemoryInfoExt() );
        deviceDto.setLastConnIp( deviceDO.getLastConnIp() );
        deviceDto.setGmtLastSync( deviceDO.getGmtLastSync() );

        return deviceDto;
    }

    /**
     * This method has its own name for the same erasure reason as transferCmdDO. A null list
     * returns null, and each null element becomes a null entry.
     */
    @Override
    public List<DeviceDto> transferDeviceList(List<DeviceDO> deviceDOList) {
        if ( deviceDOList == null ) {
            return null;
        }

        List<DeviceDto> list = new ArrayList<DeviceDto>( deviceDOList.size() );
        for ( DeviceDO deviceDO : deviceDOList ) {
            list.add( transfer( deviceDO ) );
        }

        return list;
    }

    /**
     * Copies five sign-in properties: amType, devNo, empNo, signInTime and signInType. No cid or
     * operator context is carried into ApiSignData.
     */
    @Override
    public ApiSignData transfer(DeviceSignInRequest request) {
        if ( request == null ) {
            return null;
        }

        ApiSignData apiSignData = new ApiSignData();

        apiSignData.setAmType( request.getAmType() );
        apiSignData.setDevNo( request.getDevNo() );
        apiSignData.setEmpNo( request.getEmpNo() );
        apiSignData.setSignInTime( request.getSignInTime() );
        apiSignData.setSignInType( request.getSignInType() );

        return apiSignData;
    }

    /**
     * Turns the capacity query into the DeviceInfoRequest of the com.drararix.time package. It
     * carries the caller context, the paging values, searchRequest, name, bid, bids and
     * deviceType.
     */
    @Override
    public DeviceInfoRequest transfer(DeviceCapacityQueryRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();

        deviceInfoRequest.setOperatorEid( request.getOperatorEid() );
        deviceInfoRequest.setOperatorLanguage( request.getOperatorLanguage() );
        deviceInfoRequest.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceInfoRequest.setOperatorUid( request.getOperatorUid() );
        deviceInfoRequest.setCid( request.getCid() );
        deviceInfoRequest.setOperator( request.getOperator() );
        deviceInfoRequest.setNowPageIndex( request.getNowPageIndex() );
        deviceInfoRequest.setPageSize( request.getPageSize() );
        deviceInfoRequest.setCountOrNot( request.isCountOrNot() );
        deviceInfoRequest.setSearchRequest( request.getSearchRequest() );
        deviceInfoRequest.setName( request.getName() );
        deviceInfoRequest.setBid( request.getBid() );
        // bids is copied into a new ArrayList, so later changes to the request's list do not
        // affect the new request. A null list skips the setter.
        List<String> list = request.getBids();
        if ( list != null ) {
            deviceInfoRequest.setBids( new ArrayList<String>( list ) );
        }
        deviceInfoRequest.setDeviceType( request.getDeviceType() );

        return deviceInfoRequest;
    }

    /**
     * Maps the time-package result back into this module. Only bid, devNo and gmtModified are
     * copied, and gmtModified changes from text to LocalDateTime along the way.
     */
    @Override
    public DeviceCapacityDTO transfer(MachineDeviceInfoDto deviceListInfoDto) {
        if ( deviceListInfoDto == null ) {
            return null;
        }

        DeviceCapacityDTO deviceCapacityDTO = new DeviceCapacityDTO();

        deviceCapacityDTO.setBid( deviceListInfoDto.getBid() );
        deviceCapacityDTO.setDevNo( deviceListInfoDto.getDevNo() );
        // LocalDateTime.parse throws NullPointerException on null, so this check is required. When
        // the value is missing, gmtModified keeps the DTO's default.
        if ( deviceListInfoDto.getGmtModified() != null ) {
            // parse uses ISO_LOCAL_DATE_TIME, so the text must have the shape yyyy-MM-ddTHH:mm
            // with optional seconds and fraction. A space in place of the T, or a trailing offset,
            // throws DateTimeParseException; that exception leaves the method, and no DTO is
            // returned.
            deviceCapacityDTO.setGmtModified( LocalDateTime.parse( deviceListInfoDto.getGmtModified() ) );
        }

        return deviceCapacityDTO;
    }

    /**
     * Builds the device page query from the caller context, the paging values, amType, amTags and
     * devNo.
     */
    @Override
    public DeviceQuery transfer(DeviceQueryPageRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceQuery deviceQuery = new DeviceQuery();

        deviceQuery.setOperatorEid( request.getOperatorEid() );
        deviceQuery.setOperatorLanguage( request.getOperatorLanguage() );
        deviceQuery.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceQuery.setOperatorUid( request.getOperatorUid() );
        deviceQuery.setCid( request.getCid() );
        deviceQuery.setOperator( request.getOperator() );
        deviceQuery.setNowPageIndex( request.getNowPageIndex() );
        deviceQuery.setPageSize( request.getPageSize() );
        deviceQuery.setCountOrNot( request.isCountOrNot() );
        deviceQuery.setAmType( request.getAmType() );
        // amTags is copied into a new ArrayList only when the request's list is non-null;
        // otherwise the query's default is kept.
        List<String> list = request.getAmTags();
        if ( list != null ) {
            deviceQuery.setAmTags( new ArrayList<String>( list ) );
        }
        deviceQuery.setDevNo( request.getDevNo() );

        return deviceQuery;
    }
}
