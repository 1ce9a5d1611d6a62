/*
 * Builds a DeviceTaskQuery from a DeviceTaskRequest, and converts lists of DeviceTaskDO into
 * DeviceTaskDTO lists by direct field copies. Null inputs return null. The list conversion passes
 * each element to deviceTaskDOToDeviceTaskDTO and keeps order and size.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;
import com.drararix.pti.device.domain.dto.device.DeviceTaskDTO;
import com.drararix.pti.device.domain.request.device.DeviceTaskRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class DeviceTaskMapStructImpl implements DeviceTaskMapStruct {

    @Override
    public DeviceTaskQuery transfer(DeviceTaskRequest deviceTaskRequest) {
        if ( deviceTaskRequest == null ) {
            return null;
        }

        DeviceTaskQuery deviceTaskQuery = new DeviceTaskQuery();

        // Operator context, cid and paging are copied first, then the task filters taskType,
        // amType and taskStatus.
        deviceTaskQuery.setOperatorEid( deviceTaskRequest.getOperatorEid() );
        deviceTaskQuery.setOperatorLanguage( deviceTaskRequest.getOperatorLanguage() );
        deviceTaskQuery.setOperatorTimeZone( deviceTaskRequest.getOperatorTimeZone() );
        deviceTaskQuery.setOperatorUid( deviceTaskRequest.getOperatorUid() );
        deviceTaskQuery.setCid( deviceTaskRequest.getCid() );
        deviceTaskQuery.setOperator( deviceTaskRequest.getOperator() );
        deviceTaskQuery.setNowPageIndex( deviceTaskRequest.getNowPageIndex() );
        deviceTaskQuery.setPageSize( deviceTaskRequest.getPageSize() );
        deviceTaskQuery.setCountOrNot( deviceTaskRequest.isCountOrNot() );
        deviceTaskQuery.setTaskType( deviceTaskRequest.getTaskType() );
        deviceTaskQuery.setAmType( deviceTaskRequest.getAmType() );
        deviceTaskQuery.setTaskStatus( deviceTaskRequest.getTaskStatus() );
        // devNos goes into a new ArrayList, so the query holds its own list. A null list leaves
        // devNos unset rather than empty.
        List<String> list = deviceTaskRequest.getDevNos();
        if ( list != null ) {
            deviceTaskQuery.setDevNos( new ArrayList<String>( list ) );
        }

        return deviceTaskQuery;
    }

    @Override
    public List<DeviceTaskDTO> transferTaskList(List<DeviceTaskDO> deviceTaskDOList) {
        if ( deviceTaskDOList == null ) {
            return null;
        }

        // Capacity is preset to the input size. For example, two records give two DTOs in the same
        // order, and a null record gives a null entry.
        List<DeviceTaskDTO> list = new ArrayList<DeviceTaskDTO>( deviceTaskDOList.size() );
        for ( DeviceTaskDO deviceTaskDO : deviceTaskDOList ) {
            list.add( deviceTaskDOToDeviceTaskDTO( deviceTaskDO ) );
        }
        return list;
    }

    /**
     * Operator ids, cid, bid, status, message and all four timestamps are copied as they are.
     * gmtCreate, gmtModified, gmtHandleStart and gmtHandleEnd get no time zone handling here.
     */
    protected DeviceTaskDTO deviceTaskDOToDeviceTaskDTO(DeviceTaskDO deviceTaskDO) {
        if ( deviceTaskDO == null ) {
            return null;
        }

        DeviceTaskDTO deviceTaskDTO = new DeviceTaskDTO();

        deviceTaskDTO.setOperatorEid( deviceTaskDO.getOperatorEid() );
        deviceTaskDTO.setOperatorUid( deviceTaskDO.getOperatorUid() );
        deviceTaskDTO.setCid( deviceTaskDO.getCid() );
        deviceTaskDTO.setBid( deviceTaskDO.getBid() );
        deviceTaskDTO.setGmtCreate( deviceTaskDO.getGmtCreate() );
        deviceTaskDTO.setGmtModified( deviceTaskDO.getGmtModified() );
        deviceTaskDTO.setAmType( deviceTaskDO.getAmType() );
        deviceTaskDTO.setDevNo( deviceTaskDO.getDevNo() );
        deviceTaskDTO.setTaskStatus( deviceTaskDO.getTaskStatus() );
        deviceTaskDTO.setGmtHandleStart( deviceTaskDO.getGmtHandleStart() );
        deviceTaskDTO.setGmtHandleEnd( deviceTaskDO.getGmtHandleEnd() );
        deviceTaskDTO.setMessage( deviceTaskDO.getMessage() );

        return deviceTaskDTO;
    }
}
