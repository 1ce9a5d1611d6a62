/*
 * Spring-registered implementation of BeanMapStruct that turns a developer-config row and a
 * check-in row into their DTOs by copying fields one at a time. Each transfer returns null for
 * null input. Otherwise it builds a new DTO and passes each listed getter value straight to the
 * matching setter, with no conversion or defaults, so null fields stay null. A field added to a
 * model or DTO is not carried over until a line for it is added here.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.dal.model.WxCheckinDataDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.dto.WxDevConfigDto;

import org.springframework.stereotype.Component;

@Component // 加到 ioc
public class BeanMapStructImpl implements BeanMapStruct {

   
    @Override
    public WxDevConfigDto transfer(WxDevConfigDO data) {
        // Null input gives null output, not an empty DTO, so callers must null-check the result.
        if ( data == null ) {
            return null;
        }

        WxDevConfigDto wxDevConfigDto = new WxDevConfigDto();

        // Only these five fields are copied; any other DTO field keeps the value the DTO
        // constructor gives it.
        wxDevConfigDto.setCorpId( data.getCorpId() );
        wxDevConfigDto.setAgentId( data.getAgentId() );
        wxDevConfigDto.setSecret( data.getSecret() );
        wxDevConfigDto.setBid( data.getBid() );
        wxDevConfigDto.setAutoSyncAttLog( data.getAutoSyncAttLog() );

        return wxDevConfigDto;
    }

    @Override
    public CheckInDataDto transfer(WxCheckinDataDO data) {
        if ( data == null ) {
            return null;
        }

        CheckInDataDto checkInDataDto = new CheckInDataDto();

        // Each check-in field is copied by value, with no computing or validation, so a wrong or
        // missing value in the row reaches the DTO unchanged.
        checkInDataDto.setUserid( data.getUserid() );
        checkInDataDto.setCheckinTime( data.getCheckinTime() );
        checkInDataDto.setLocationTitle( data.getLocationTitle() );
        checkInDataDto.setLocationDetail( data.getLocationDetail() );
        checkInDataDto.setNotes(data.getNotes());
        checkInDataDto.setGmtSync(data.getGmtSync());
        checkInDataDto.setOperatorUid(data.getOperatorUid());
        checkInDataDto.setOperatorEid(data.getOperatorEid());
        checkInDataDto.setCheckinType(data.getCheckinType());
        checkInDataDto.setExceptionType(data.getExceptionType());
        checkInDataDto.setWifiname(data.getWifiname());
        checkInDataDto.setSchCheckinTime(data.getSchCheckinTime());
        checkInDataDto.setWifimac(data.getWifimac());
        checkInDataDto.setLat(data.getLat());
        checkInDataDto.setLng(data.getLng());
        checkInDataDto.setDeviceid(data.getDeviceid());
        checkInDataDto.setGroupid(data.getGroupid());
        checkInDataDto.setScheduleId(data.getScheduleId());
        checkInDataDto.setEid(data.getEid());
        checkInDataDto.setCode(data.getCode());
        checkInDataDto.setMessage(data.getMessage());

        return checkInDataDto;
    }
}
