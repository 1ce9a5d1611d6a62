/*
 * Handles HTTP requests from devices of the AMProtocolType.HS type, taking the request code,
 * device id, return code and firmware version from headers. A request with an unrecognised code
 * returns without setting any response header. An unregistered device, or one whose cid is not
 * positive, gets its number passed to hsService.setConnectCache and is answered OK without a
 * status update. Otherwise the device is marked online, and the request code selects one of the
 * inherited handlers, which receive the device number and the ignoreEnd flag.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.facade.device.IHSRequestFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.platform.hs.cons.HSAMCons;
import com.drararix.pti.device.platform.hs.cons.RequestCode;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service("hsRequestFacadeImpl")
public class HSRequestFacadeImpl extends BaseRequestFacadeImpl implements IHSRequestFacade, HSAMCons {
    private static final Logger log = LoggerFactory.getLogger(HSRequestFacadeImpl.class);

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private BaseActionService actionService;

    @Autowired
    private DeviceService deviceService;

    private static final AMProtocolType AM_TYPE = AMProtocolType.HS;

    @Override
    public void execute(HttpServletRequest request, HttpServletResponse response) {
        String requestCodeStr = request.getHeader(REQUEST_CODE);
        String devNo = request.getHeader(DEV_ID);
        request.getHeader(CMD_CODE);
        String returnCode = request.getHeader(CMD_RETURN_CODE);
        String firmwareVersion = request.getHeader(ASSIST_FIRMWARE_VERSION);
        request.getContentLength();
        // ignoreEnd is true only when the firmware version header equals "OP618Y" exactly; every
        // handler call below receives it.
        boolean ignoreEnd = StringUtils.equals("OP618Y", firmwareVersion);
        RequestCode requestCode = RequestCode.getCode(requestCodeStr);
        log.info("hs_request devNo: {}", devNo);
        // This return comes before the device lookup and the status update, so unknown codes touch
        // neither.
        if (requestCode == null) {
            return;
        }
        // 无设备数据
        DeviceDO device = deviceService.findByDevNo(AM_TYPE, devNo);
        // A device with a non-positive cid is handled the same as a missing device.
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            log.info("hs_request no_device_in_wq devNo: {}", devNo);
            hsService.setConnectCache(devNo);
            response.setHeader(RESPONSE_CODE, OK);
            return;
        }
        Long cid = device.getCid();
        // 更新设备在线状态
        actionService.updateDeviceStatus(cid, AM_TYPE.getValue(), devNo, OnlineStatus.YES);
        switch (requestCode) {
            case receive_cmd:
                super.receiveCmd(request, response, cid, devNo, ignoreEnd);
                break;
            case realtime_glog:
                // realtimeGlog is the only handler called without the cid; it gets the protocol
                // type instead.
                super.realtimeGlog(request, response, devNo, ignoreEnd, AM_TYPE);
                break;
            case realtime_enroll_data:
                super.realtimeEnrollData(request, response, cid, devNo, ignoreEnd, AM_TYPE);
                break;
            case send_cmd_result:
                // returnCode is read from its header only to be passed on here.
                super.sendCmdResult(request, response, cid, devNo, ignoreEnd, returnCode);
                break;
            // Any other recognised code is simply acknowledged with OK.
            default:
                response.setHeader(RESPONSE_CODE, OK);
        }
    }
}
