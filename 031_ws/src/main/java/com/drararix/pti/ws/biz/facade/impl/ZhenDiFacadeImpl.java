/*
 * Routes a consume-command request for a zhendi device to the service instance whose host name is
 * stored with the device. When that host is this machine, the command runs through the local
 * ZhenDiConsumeCmdTask. Otherwise the peer's domain is resolved through MicroService, and the
 * request is posted to its /zhendi/consumeCmd endpoint with RestTemplate. A blank stored host name
 * or an unresolved domain ends the call without error, while a failed remote call raises
 * BizException.
 */
package com.drararix.pti.ws.biz.facade.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.ws.biz.cons.LocalHostInfo;
import com.drararix.pti.ws.biz.facade.IZhenDiFacade;
import com.drararix.pti.ws.biz.service.woqu.DeviceService;
import com.drararix.pti.ws.biz.service.woqu.MicroService;
import com.drararix.pti.ws.biz.service.zhendi.ZhenDiService;
import com.drararix.pti.ws.dal.model.device.ZhenDiDO;
import com.drararix.pti.ws.job.task.ZhenDiConsumeCmdTask;
import com.drararix.pti.ws.web.request.ZhenDiConsumeCmdRequest;
import com.drararix.pti.ws.zhendi.cons.IAmCons;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service("zhenDiFacadeImpl")
public class ZhenDiFacadeImpl implements IZhenDiFacade, IAmCons {

    private final static Logger log = LoggerFactory.getLogger(ZhenDiFacadeImpl.class);
    @Autowired
    private ZhenDiService zhenDiService;
    @Autowired
    private MicroService microService;
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private ZhenDiConsumeCmdTask consumeCmdTask;
    @Autowired
    private DeviceService deviceService;


    @Override
    public void consumeCmd(String devNo) {
        // Expects a record to exist for devNo; its hostName names the instance holding the device.
        ZhenDiDO zhenDiDO = zhenDiService.findByDevNo(devNo);
        String hostName = zhenDiDO.getHostName();
        if (Argument.isBlank(hostName)) {
            return;
        }
        // A matching host name means this instance owns the device, so no HTTP hop is needed.
        if (hostName.equals(LocalHostInfo.HOST_NAME)) {
            //当前实例 直接使用内部任务执行
            DeviceDto device = deviceService.getDeviceByDevNo("zhendi", devNo);
            // A device unknown to DeviceService is skipped silently.
            if (device != null) {
                consumeCmdTask.submitTask(device.getCid(), "", "zhendi", devNo);
            }
            return;
        }
        // The lookup key is the service prefix plus the host name, e.g. host ws-01 gives
        // pti-websocket:ws-01.
        String domain = microService.getPtiWebSocketDomain("pti-websocket:" + hostName);
        if (Argument.isBlank(domain)) {
            log.error("未获取到实例，设备不在线或服务异常 ， devNo: {} hostName: {} ", devNo, hostName);
            return;
        }
        ZhenDiConsumeCmdRequest request = new ZhenDiConsumeCmdRequest();
        request.setDevNo(devNo);
        ResponseEntity<Response> responseEntity = restTemplate.postForEntity(domain + "/zhendi/consumeCmd", request, Response.class,
                new HashMap<>());
        int statusCode = responseEntity.getStatusCodeValue();
        // Any status other than 200, including other 2xx codes, is treated as a failure.
        if (statusCode != HttpStatus.OK.value()) {
            throw new BizException("调用失败，错误码： " + statusCode);
        }
        Response response = responseEntity.getBody();
        // A 200 reply with success false passes the remote message into the exception.
        if (!response.isSuccess()) {
            throw new BizException(response.getMsg());
        }

    }
}
