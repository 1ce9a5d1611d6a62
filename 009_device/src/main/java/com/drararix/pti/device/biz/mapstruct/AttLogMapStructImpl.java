/*
 * Implements the attendance-log mapper by copying fields one at a time. Three request types become
 * a DeviceAttlogTempQuery for the data layer, and stored DeviceAttlogTempDO rows become either
 * full DTOs or slimmer web DTOs. Every method returns null for null input, and every list field is
 * copied into a new ArrayList, so later changes to the source list do not reach the target. The
 * list methods hand each element to a protected per-record helper, so changing what a record
 * exposes means editing only that helper.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.biz.facade.device.dto.DeviceAttLog4WebDTO;
import com.drararix.pti.device.biz.facade.device.query.DeviceAttLog4WebQuery;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;
import com.drararix.pti.device.domain.dto.attlog.DeviceAttLogTempDto;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLog4CreateTimeQueryRequest;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogQueryRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AttLogMapStructImpl implements AttLogMapStruct {
    /**
     * Copies operator context, paging fields, countOrNot and filters. When a list on the request
     * is null, its setter is never called, so the query keeps whatever value it starts with.
     * Unlike the create-time overload, gmtCreateStart and gmtCreateEnd are not set here.
     */
    @Override
    public DeviceAttlogTempQuery transfer(DeviceAttLogQueryRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceAttlogTempQuery deviceAttlogTempQuery = new DeviceAttlogTempQuery();

        deviceAttlogTempQuery.setOperatorEid( request.getOperatorEid() );
        deviceAttlogTempQuery.setOperatorLanguage( request.getOperatorLanguage() );
        deviceAttlogTempQuery.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceAttlogTempQuery.setOperatorUid( request.getOperatorUid() );
        deviceAttlogTempQuery.setCid( request.getCid() );
        deviceAttlogTempQuery.setOperator( request.getOperator() );
        deviceAttlogTempQuery.setNowPageIndex( request.getNowPageIndex() );
        deviceAttlogTempQuery.setPageSize( request.getPageSize() );
        deviceAttlogTempQuery.setCountOrNot( request.isCountOrNot() );
        deviceAttlogTempQuery.setAmType( request.getAmType() );
        deviceAttlogTempQuery.setDevNo( request.getDevNo() );
        deviceAttlogTempQuery.setDevEmpNo( request.getDevEmpNo() );
        // The copy is shallow: the strings are shared but the list is new, so adding to the
        // request's list later does not change the query.
        List<String> list = request.getDevEmpNoList();
        if ( list != null ) {
            deviceAttlogTempQuery.setDevEmpNoList( new ArrayList<String>( list ) );
        }
        deviceAttlogTempQuery.setEid( request.getEid() );
        // eids is passed on as a new Integer list with no conversion, so both sides must hold
        // Integer ids.
        List<Integer> list1 = request.getEids();
        if ( list1 != null ) {
            deviceAttlogTempQuery.setEids( new ArrayList<Integer>( list1 ) );
        }
        deviceAttlogTempQuery.setStartSignTime( request.getStartSignTime() );
        deviceAttlogTempQuery.setEndSignTime( request.getEndSignTime() );
        deviceAttlogTempQuery.setVerifyType( request.getVerifyType() );
        List<String> list2 = request.getVerifyTypeList();
        if ( list2 != null ) {
            deviceAttlogTempQuery.setVerifyTypeList( new ArrayList<String>( list2 ) );
        }

        return deviceAttlogTempQuery;
    }

    /**
     * Same copy as the basic overload, plus the creation-time range, so a caller can bound rows by
     * gmtCreate as well as by sign time.
     */
    @Override
    public DeviceAttlogTempQuery transfer(DeviceAttLog4CreateTimeQueryRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceAttlogTempQuery deviceAttlogTempQuery = new DeviceAttlogTempQuery();

        deviceAttlogTempQuery.setOperatorEid( request.getOperatorEid() );
        deviceAttlogTempQuery.setOperatorLanguage( request.getOperatorLanguage() );
        deviceAttlogTempQuery.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceAttlogTempQuery.setOperatorUid( request.getOperatorUid() );
        deviceAttlogTempQuery.setCid( request.getCid() );
        deviceAttlogTempQuery.setOperator( request.getOperator() );
        deviceAttlogTempQuery.setNowPageIndex( request.getNowPageIndex() );
        deviceAttlogTempQuery.setPageSize( request.getPageSize() );
        deviceAttlogTempQuery.setCountOrNot( request.isCountOrNot() );
        deviceAttlogTempQuery.setAmType( request.getAmType() );
        deviceAttlogTempQuery.setDevNo( request.getDevNo() );
        deviceAttlogTempQuery.setDevEmpNo( request.getDevEmpNo() );
        List<String> list = request.getDevEmpNoList();
        if ( list != null ) {
            deviceAttlogTempQuery.setDevEmpNoList( new ArrayList<String>( list ) );
        }
        deviceAttlogTempQuery.setEid( request.getEid() );
        List<Integer> list1 = request.getEids();
        if ( list1 != null ) {
            deviceAttlogTempQuery.setEids( new ArrayList<Integer>( list1 ) );
        }
        deviceAttlogTempQuery.setStartSignTime( request.getStartSignTime() );
        deviceAttlogTempQuery.setEndSignTime( request.getEndSignTime() );
        // Creation-time bounds are copied as they are; no ordering check between start and end
        // happens here.
        deviceAttlogTempQuery.setGmtCreateStart( request.getGmtCreateStart() );
        deviceAttlogTempQuery.setGmtCreateEnd( request.getGmtCreateEnd() );
        deviceAttlogTempQuery.setVerifyType( request.getVerifyType() );
        List<String> list2 = request.getVerifyTypeList();
        if ( list2 != null ) {
            deviceAttlogTempQuery.setVerifyTypeList( new ArrayList<String>( list2 ) );
        }

        return deviceAttlogTempQuery;
    }

    /**
     * Web variant: copies amTypeList instead of a single amType, and never sets devEmpNoList, eid
     * or the single verifyType. Web queries therefore filter on eids, verifyTypeList and the two
     * time ranges.
     */
    @Override
    public DeviceAttlogTempQuery transfer(DeviceAttLog4WebQuery request) {
        if ( request == null ) {
            return null;
        }

        DeviceAttlogTempQuery deviceAttlogTempQuery = new DeviceAttlogTempQuery();

        deviceAttlogTempQuery.setOperatorEid( request.getOperatorEid() );
        deviceAttlogTempQuery.setOperatorLanguage( request.getOperatorLanguage() );
        deviceAttlogTempQuery.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceAttlogTempQuery.setOperatorUid( request.getOperatorUid() );
        deviceAttlogTempQuery.setCid( request.getCid() );
        deviceAttlogTempQuery.setOperator( request.getOperator() );
        deviceAttlogTempQuery.setNowPageIndex( request.getNowPageIndex() );
        deviceAttlogTempQuery.setPageSize( request.getPageSize() );
        deviceAttlogTempQuery.setCountOrNot( request.isCountOrNot() );
        // Example: a web query with amTypeList ["1","2"] yields a query whose amTypeList is a new
        // two-element list and whose amType is left unset.
        List<String> list = request.getAmTypeList();
        if ( list != null ) {
            deviceAttlogTempQuery.setAmTypeList( new ArrayList<String>( list ) );
        }
        deviceAttlogTempQuery.setDevNo( request.getDevNo() );
        deviceAttlogTempQuery.setDevEmpNo( request.getDevEmpNo() );
        List<Integer> list1 = request.getEids();
        if ( list1 != null ) {
            deviceAttlogTempQuery.setEids( new ArrayList<Integer>( list1 ) );
        }
        deviceAttlogTempQuery.setStartSignTime( request.getStartSignTime() );
        deviceAttlogTempQuery.setEndSignTime( request.getEndSignTime() );
        deviceAttlogTempQuery.setGmtCreateStart( request.getGmtCreateStart() );
        deviceAttlogTempQuery.setGmtCreateEnd( request.getGmtCreateEnd() );
        // verifyTypeList is the only verify-type filter this overload sets.
        List<String> list2 = request.getVerifyTypeList();
        if ( list2 != null ) {
            deviceAttlogTempQuery.setVerifyTypeList( new ArrayList<String>( list2 ) );
        }

        return deviceAttlogTempQuery;
    }

    /**
     * Null input gives null and an empty list gives an empty list. The result is presized to the
     * input length and keeps input order, and a null element becomes a null entry through the
     * helper.
     */
    @Override
    public List<DeviceAttLogTempDto> transferList(List<DeviceAttlogTempDO> request) {
        if ( request == null ) {
            return null;
        }

        List<DeviceAttLogTempDto> list = new ArrayList<DeviceAttLogTempDto>( request.size() );
        for ( DeviceAttlogTempDO deviceAttlogTempDO : request ) {
            list.add( deviceAttlogTempDOToDeviceAttLogTempDto( deviceAttlogTempDO ) );
        }

        return list;
    }

    /**
     * Same shape as transferList, but each row goes through the web helper, which copies fewer
     * fields.
     */
    @Override
    public List<DeviceAttLog4WebDTO> transferList4Web(List<DeviceAttlogTempDO> request) {
        if ( request == null ) {
            return null;
        }

        List<DeviceAttLog4WebDTO> list = new ArrayList<DeviceAttLog4WebDTO>( request.size() );
        for ( DeviceAttlogTempDO deviceAttlogTempDO : request ) {
            list.add( deviceAttlogTempDOToDeviceAttLog4WebDTO( deviceAttlogTempDO ) );
        }

        return list;
    }

    /**
     * Full record copy, including sourceData, processStatus and gmtProcessed, which the web helper
     * leaves out.
     */
    protected DeviceAttLogTempDto deviceAttlogTempDOToDeviceAttLogTempDto(DeviceAttlogTempDO deviceAttlogTempDO) {
        if ( deviceAttlogTempDO == null ) {
            return null;
        }

        DeviceAttLogTempDto deviceAttLogTempDto = new DeviceAttLogTempDto();

        deviceAttLogTempDto.setCid( deviceAttlogTempDO.getCid() );
        deviceAttLogTempDto.setBid( deviceAttlogTempDO.getBid() );
        deviceAttLogTempDto.setAmType( deviceAttlogTempDO.getAmType() );
        deviceAttLogTempDto.setDevNo( deviceAttlogTempDO.getDevNo() );
        deviceAttLogTempDto.setEid( deviceAttlogTempDO.getEid() );
        deviceAttLogTempDto.setDevEmpNo( deviceAttlogTempDO.getDevEmpNo() );
        deviceAttLogTempDto.setSignTime( deviceAttlogTempDO.getSignTime() );
        deviceAttLogTempDto.setSourceData( deviceAttlogTempDO.getSourceData() );
        deviceAttLogTempDto.setTaskStatus( deviceAttlogTempDO.getTaskStatus() );
        deviceAttLogTempDto.setProcessStatus( deviceAttlogTempDO.getProcessStatus() );
        deviceAttLogTempDto.setGmtProcessed( deviceAttlogTempDO.getGmtProcessed() );
        deviceAttLogTempDto.setMessage( deviceAttlogTempDO.getMessage() );
        deviceAttLogTempDto.setVerifyType( deviceAttlogTempDO.getVerifyType() );
        deviceAttLogTempDto.setTemperature( deviceAttlogTempDO.getTemperature() );

        return deviceAttLogTempDto;
    }

    /**
     * Copies the same fields as the full helper except sourceData, processStatus and gmtProcessed,
     * so those values never reach web callers.
     */
    protected DeviceAttLog4WebDTO deviceAttlogTempDOToDeviceAttLog4WebDTO(DeviceAttlogTempDO deviceAttlogTempDO) {
        if ( deviceAttlogTempDO == null ) {
            return null;
        }

        DeviceAttLog4WebDTO deviceAttLog4WebDTO = new DeviceAttLog4WebDTO();

        deviceAttLog4WebDTO.setCid( deviceAttlogTempDO.getCid() );
        deviceAttLog4WebDTO.setBid( deviceAttlogTempDO.getBid() );
        deviceAttLog4WebDTO.setAmType( deviceAttlogTempDO.getAmType() );
        deviceAttLog4WebDTO.setDevNo( deviceAttlogTempDO.getDevNo() );
        deviceAttLog4WebDTO.setEid( deviceAttlogTempDO.getEid() );
        deviceAttLog4WebDTO.setDevEmpNo( deviceAttlogTempDO.getDevEmpNo() );
        deviceAttLog4WebDTO.setSignTime( deviceAttlogTempDO.getSignTime() );
        deviceAttLog4WebDTO.setTaskStatus( deviceAttlogTempDO.getTaskStatus() );
        deviceAttLog4WebDTO.setMessage( deviceAttlogTempDO.getMessage() );
        deviceAttLog4WebDTO.setVerifyType( deviceAttlogTempDO.getVerifyType() );
        deviceAttLog4WebDTO.setTemperature( deviceAttlogTempDO.getTemperature() );

        return deviceAttLog4WebDTO;
    }
}
