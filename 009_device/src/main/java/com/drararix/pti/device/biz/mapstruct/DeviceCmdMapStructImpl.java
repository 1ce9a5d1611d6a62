/*
 * Maps device command records to CmdDetailDTO and a DeviceCmdDetailQuery to DeviceCmdQuery,
 * copying values field by field; a null input gives null output. The PageList conversion walks the
 * source and appends one DTO per element through deviceCmdDOToCmdDetailDTO. The query conversion
 * copies operator context, paging and filter fields, duplicating each filter list.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.facade.device.dto.CmdDetailDTO;
import com.drararix.pti.device.biz.facade.device.query.DeviceCmdDetailQuery;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class DeviceCmdMapStructImpl implements DeviceCmdMapStruct {

    @Override
    public PageList<CmdDetailDTO> transfer(PageList<DeviceCmdDO> cmdDO) {
        if ( cmdDO == null ) {
            return null;
        }

        // Only the elements are carried across. Nothing is read from cmdDO except by iterating it,
        // so no other PageList state of the source reaches the result.
        PageList<CmdDetailDTO> pageList = new PageList<CmdDetailDTO>();

        // Appends in iteration order. A null element becomes a null entry, so a source of three
        // elements always gives three entries.
        for ( DeviceCmdDO deviceCmdDO : cmdDO ) {
            pageList.add( deviceCmdDOToCmdDetailDTO( deviceCmdDO ) );
        }

        return pageList;
    }

    @Override
    public DeviceCmdQuery transfer(DeviceCmdDetailQuery deviceCmdDetailQuery) {
        if ( deviceCmdDetailQuery == null ) {
            return null;
        }

        DeviceCmdQuery deviceCmdQuery = new DeviceCmdQuery();

        deviceCmdQuery.setOperatorEid( deviceCmdDetailQuery.getOperatorEid() );
        deviceCmdQuery.setOperatorLanguage( deviceCmdDetailQuery.getOperatorLanguage() );
        deviceCmdQuery.setOperatorTimeZone( deviceCmdDetailQuery.getOperatorTimeZone() );
        deviceCmdQuery.setOperatorUid( deviceCmdDetailQuery.getOperatorUid() );
        deviceCmdQuery.setCid( deviceCmdDetailQuery.getCid() );
        deviceCmdQuery.setOperator( deviceCmdDetailQuery.getOperator() );
        deviceCmdQuery.setNowPageIndex( deviceCmdDetailQuery.getNowPageIndex() );
        deviceCmdQuery.setPageSize( deviceCmdDetailQuery.getPageSize() );
        deviceCmdQuery.setCountOrNot( deviceCmdDetailQuery.isCountOrNot() );
        // Each filter list (amTypes, eids, cmdList, cmdStatusList) is copied into a new ArrayList,
        // so the query does not share it with the caller. A null list leaves that filter unset.
        List<String> list = deviceCmdDetailQuery.getAmTypes();
        if ( list != null ) {
            deviceCmdQuery.setAmTypes( new ArrayList<String>( list ) );
        }
        deviceCmdQuery.setDevNo( deviceCmdDetailQuery.getDevNo() );
        List<Integer> list1 = deviceCmdDetailQuery.getEids();
        if ( list1 != null ) {
            deviceCmdQuery.setEids( new ArrayList<Integer>( list1 ) );
        }
        deviceCmdQuery.setDevEmpNo( deviceCmdDetailQuery.getDevEmpNo() );
        List<String> list2 = deviceCmdDetailQuery.getCmdList();
        if ( list2 != null ) {
            deviceCmdQuery.setCmdList( new ArrayList<String>( list2 ) );
        }
        List<String> list3 = deviceCmdDetailQuery.getCmdStatusList();
        if ( list3 != null ) {
            deviceCmdQuery.setCmdStatusList( new ArrayList<String>( list3 ) );
        }
        // startTime and endTime are copied unchanged. operatorTimeZone is passed along, but no
        // conversion is applied here.
        deviceCmdQuery.setStartTime( deviceCmdDetailQuery.getStartTime() );
        deviceCmdQuery.setEndTime( deviceCmdDetailQuery.getEndTime() );

        return deviceCmdQuery;
    }

    /**
     * Copies every command field directly, including the submit, send and response timestamps and
     * the resendable flag and resend count.
     */
    protected CmdDetailDTO deviceCmdDOToCmdDetailDTO(DeviceCmdDO deviceCmdDO) {
        if ( deviceCmdDO == null ) {
            return null;
        }

        CmdDetailDTO cmdDetailDTO = new CmdDetailDTO();

        cmdDetailDTO.setBid( deviceCmdDO.getBid() );
        cmdDetailDTO.setCid( deviceCmdDO.getCid() );
        cmdDetailDTO.setAmType( deviceCmdDO.getAmType() );
        cmdDetailDTO.setEid( deviceCmdDO.getEid() );
        cmdDetailDTO.setDevEmpNo( deviceCmdDO.getDevEmpNo() );
        cmdDetailDTO.setDevNo( deviceCmdDO.getDevNo() );
        cmdDetailDTO.setCmd( deviceCmdDO.getCmd() );
        cmdDetailDTO.setCmdStatus( deviceCmdDO.getCmdStatus() );
        cmdDetailDTO.setCmdDesc( deviceCmdDO.getCmdDesc() );
        cmdDetailDTO.setGmtSubmit( deviceCmdDO.getGmtSubmit() );
        cmdDetailDTO.setGmtSend( deviceCmdDO.getGmtSend() );
        cmdDetailDTO.setGmtResponse( deviceCmdDO.getGmtResponse() );
        cmdDetailDTO.setResendable( deviceCmdDO.getResendable() );
        cmdDetailDTO.setResendCount( deviceCmdDO.getResendCount() );
        cmdDetailDTO.setCmdSource( deviceCmdDO.getCmdSource() );
        cmdDetailDTO.setParams( deviceCmdDO.getParams() );
        cmdDetailDTO.setMessage( deviceCmdDO.getMessage() );

        return cmdDetailDTO;
    }
}
