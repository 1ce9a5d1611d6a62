/*
 * Turns the device bind request and the device save-for-update request into a new DeviceBO,
 * copying operator context, cid, amType and amTag, device name and number, time device bid,
 * extended info and custom data. The two methods differ only in that the bind path also copies
 * sourceFrom.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.domain.request.core.DeviceBindRequest;
import com.drararix.pti.device.domain.request.core.DeviceSave4UpdateRequest;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class RequestBeanMapStructImpl implements RequestBeanMapStruct {

	@Override
	public DeviceBO transfer(DeviceBindRequest param) {
		if ( param == null ) {
			return null;
		}

		DeviceBO deviceBO = new DeviceBO();

		deviceBO.setOperatorEid( param.getOperatorEid() );
		deviceBO.setOperatorLanguage( param.getOperatorLanguage() );
		deviceBO.setOperatorTimeZone( param.getOperatorTimeZone() );
		deviceBO.setOperatorUid( param.getOperatorUid() );
		deviceBO.setCid( param.getCid() );
		deviceBO.setOperator( param.getOperator() );
		deviceBO.setAmType( param.getAmType() );
		deviceBO.setAmTag( param.getAmTag() );
		deviceBO.setDevName( param.getDevName() );
		deviceBO.setDevNo( param.getDevNo() );
		deviceBO.setTimeDeviceBid( param.getTimeDeviceBid() );
		deviceBO.setDeviceInfoExt( param.getDeviceInfoExt() );
		// The custom data map is copied into a new HashMap so later changes to the request's map
		// do not reach the BO; the values themselves are shared, and a null map leaves the BO's
		// field untouched.
		Map<String, Object> map = param.getMachineCustomData();
		if ( map != null ) {
			deviceBO.setMachineCustomData( new HashMap<String, Object>( map ) );
		}
		deviceBO.setSourceFrom( param.getSourceFrom() );

		return deviceBO;
	}

	@Override
	public DeviceBO transfer(DeviceSave4UpdateRequest param) {
		if ( param == null ) {
			return null;
		}

		DeviceBO deviceBO = new DeviceBO();

		deviceBO.setOperatorEid( param.getOperatorEid() );
		deviceBO.setOperatorLanguage( param.getOperatorLanguage() );
		deviceBO.setOperatorTimeZone( param.getOperatorTimeZone() );
		deviceBO.setOperatorUid( param.getOperatorUid() );
		deviceBO.setCid( param.getCid() );
		deviceBO.setOperator( param.getOperator() );
		deviceBO.setAmType( param.getAmType() );
		deviceBO.setAmTag( param.getAmTag() );
		deviceBO.setDevName( param.getDevName() );
		deviceBO.setDevNo( param.getDevNo() );
		deviceBO.setTimeDeviceBid( param.getTimeDeviceBid() );
		deviceBO.setDeviceInfoExt( param.getDeviceInfoExt() );
		// Same copy rule as the bind path; sourceFrom is not set here, so an update leaves it as
		// the new DeviceBO's default.
		Map<String, Object> map = param.getMachineCustomData();
		if ( map != null ) {
			deviceBO.setMachineCustomData( new HashMap<String, Object>( map ) );
		}

		return deviceBO;
	}
}
