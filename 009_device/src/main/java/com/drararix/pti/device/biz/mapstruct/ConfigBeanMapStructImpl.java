/*
 * Turns device-config save, update and query requests into the persistence record and query
 * object, and turns config records into export rows, by direct getter-to-setter copies. Every
 * method returns null for a null argument. Each transfer renames targetCid to cid. The list
 * conversion keeps order and size and hands each element to ptiDeviceConfigDOToDeviceConfigData.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.query.config.DeviceConfigQuery;
import com.drararix.pti.device.domain.request.config.DeviceConfigQueryRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigSaveRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigUpdateRequest;
import com.drararix.pti.device.excel.DeviceConfigData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ConfigBeanMapStructImpl implements ConfigBeanMapStruct {

    @Override
    public PtiDeviceConfigDO transfer(DeviceConfigSaveRequest request) {
        // A null request yields null rather than an empty record, so the caller has to handle null
        // before persisting.
        if ( request == null ) {
            return null;
        }

        PtiDeviceConfigDO ptiDeviceConfigDO = new PtiDeviceConfigDO();

        // bid is never set by the save mapping, so the new record keeps whatever bid a fresh
        // PtiDeviceConfigDO defaults to.
        ptiDeviceConfigDO.setCid( request.getTargetCid() );
        ptiDeviceConfigDO.setEmpNoRule( request.getEmpNoRule() );
        ptiDeviceConfigDO.setLeaveDelBio( request.getLeaveDelBio() );

        return ptiDeviceConfigDO;
    }

    @Override
    public PtiDeviceConfigDO transfer(DeviceConfigUpdateRequest request) {
        if ( request == null ) {
            return null;
        }

        PtiDeviceConfigDO ptiDeviceConfigDO = new PtiDeviceConfigDO();

        ptiDeviceConfigDO.setCid( request.getTargetCid() );
        // Unlike the save mapping, the update mapping also carries bid over from the request.
        ptiDeviceConfigDO.setBid( request.getBid() );
        ptiDeviceConfigDO.setEmpNoRule( request.getEmpNoRule() );
        ptiDeviceConfigDO.setLeaveDelBio( request.getLeaveDelBio() );

        return ptiDeviceConfigDO;
    }

    @Override
    public DeviceConfigQuery transfer(DeviceConfigQueryRequest request) {
        if ( request == null ) {
            return null;
        }

        DeviceConfigQuery deviceConfigQuery = new DeviceConfigQuery();

        // Operator context and paging fields are copied along with cid. countOrNot is read through
        // its boolean getter isCountOrNot.
        deviceConfigQuery.setCid( request.getTargetCid() );
        deviceConfigQuery.setOperatorEid( request.getOperatorEid() );
        deviceConfigQuery.setOperatorLanguage( request.getOperatorLanguage() );
        deviceConfigQuery.setOperatorTimeZone( request.getOperatorTimeZone() );
        deviceConfigQuery.setOperatorUid( request.getOperatorUid() );
        deviceConfigQuery.setOperator( request.getOperator() );
        deviceConfigQuery.setNowPageIndex( request.getNowPageIndex() );
        deviceConfigQuery.setPageSize( request.getPageSize() );
        deviceConfigQuery.setCountOrNot( request.isCountOrNot() );

        return deviceConfigQuery;
    }

    @Override
    public List<DeviceConfigData> transferList(List<PtiDeviceConfigDO> configDO) {
        if ( configDO == null ) {
            return null;
        }

        // Capacity is preset to the input size, and the output has one entry per input in the same
        // order. For example, [a, null, c] gives [rowA, null, rowC], because a null element maps
        // to null.
        List<DeviceConfigData> list = new ArrayList<DeviceConfigData>( configDO.size() );
        for ( PtiDeviceConfigDO ptiDeviceConfigDO : configDO ) {
            list.add( ptiDeviceConfigDOToDeviceConfigData( ptiDeviceConfigDO ) );
        }

        return list;
    }

    /**
     * Copies only bid, cid, empNoRule and leaveDelBio into the export row. Any other
     * DeviceConfigData field stays at its default unless a line is added here.
     */
    protected DeviceConfigData ptiDeviceConfigDOToDeviceConfigData(PtiDeviceConfigDO ptiDeviceConfigDO) {
        if ( ptiDeviceConfigDO == null ) {
            return null;
        }

        DeviceConfigData deviceConfigData = new DeviceConfigData();

        deviceConfigData.setBid( ptiDeviceConfigDO.getBid() );
        deviceConfigData.setCid( ptiDeviceConfigDO.getCid() );
        deviceConfigData.setEmpNoRule( ptiDeviceConfigDO.getEmpNoRule() );
        deviceConfigData.setLeaveDelBio( ptiDeviceConfigDO.getLeaveDelBio() );

        return deviceConfigData;
    }
}
