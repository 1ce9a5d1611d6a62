/*
 * Counts devices per protocol type and sends a WeChat alert when a service's instances are close
 * to full load. The summary sorts the given protocol codes into two buckets: websocket types go
 * under "pti-websocket" and all others under "pti-device". Each type's count is the total of a
 * one-row page query. add records that count on its bucket and refreshes the bucket's env, service
 * name and instance count. The notice method builds this summary and sends one alert per bucket
 * whose device total exceeds the capacity of all instances but one.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.micro.MicroService;
import com.drararix.pti.device.biz.facade.device.IDeviceLoadFacade;
import com.drararix.pti.device.biz.facade.device.dto.DeviceCountDto;
import com.drararix.pti.device.biz.facade.device.dto.DeviceLoadDto;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.wechat.WeChatNoticeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class IDeviceLoadFacadeImpl implements IDeviceLoadFacade {
    @Value("${commons.env}")
    private String env;
    @Autowired
    private MicroService microService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private WeChatNoticeService noticeService;

    @Override
    public List<DeviceLoadDto> listDeviceLoadSummary(List<String> amTypes) {
        // An empty list gives an empty result. A non-empty list always gives both buckets, even
        // when no code maps to a known type.
        if (Argument.isEmpty(amTypes)) {
            return Collections.EMPTY_LIST;
        }
        List<DeviceLoadDto> resp = new ArrayList<>();
        DeviceLoadDto wsLoadDto = new DeviceLoadDto();
        wsLoadDto.setServiceName("pti-websocket");
        DeviceLoadDto localLocalDto = new DeviceLoadDto();
        localLocalDto.setServiceName("pti-device");

        amTypes.forEach(item -> {
            AMProtocolType amType = AMProtocolType.getEnum(item);
            if (amType == null) {
                // This return leaves only the current lambda call, so an unknown code is skipped
                // and the loop continues.
                return;
            }
            DeviceQuery query = new DeviceQuery();
            query.setAmType(amType.getValue());
            // With page size 1, only the page's total is used, not its rows.
            query.setNowPageIndex(1);
            query.setPageSize(1);
            PageList<DeviceDO> pageList = deviceService.pageList(query);
            long total = pageList.getTotal();

            if (amType.isWebsocket()) {
                add(wsLoadDto, amType, "", (int) total);
            } else {
                add(localLocalDto, amType, "", (int) total);
            }
        });

        resp.add(wsLoadDto);
        resp.add(localLocalDto);
        return resp;
    }

    @Override
    public void listDeviceLoadNotice(int singleInstanceMaxLoadCount, List<String> amTypes) {
        List<DeviceLoadDto> dataList = listDeviceLoadSummary(amTypes);
        if (Argument.isEmpty(dataList)) {
            return;
        }
        dataList.forEach(item -> {
            int instanceCount = item.getInstanceCount();
            int devTotalCount = item.getDevTotalCount();
            List<DeviceCountDto> countData = item.getCountData();
            // Buckets with empty countData are skipped and never alerted on.
            if (Argument.isEmpty(countData)) {
                return;
            }

            // The threshold leaves one instance spare. For example, 3 instances at 1000 each give
            // (3-1)*1000 = 2000, so 2001 devices alert. With 1 instance the threshold is 0, so any
            // device alerts.
            if (devTotalCount > (instanceCount - 1) * singleInstanceMaxLoadCount) {
                // 满负载,发送告警信息
                StringBuffer sb = new StringBuffer("")
                        .append("\n设备负载预警 -> \n")
                        .append("  服务名： ").append(item.getServiceName()).append("\n")
                        .append("  设备总数： ").append(devTotalCount).append("\n")
                        .append("  服务实例数： ").append(instanceCount).append("\n")
                        .append("  单实例最大负载数： ").append(singleInstanceMaxLoadCount).append("\n")
                        .append("  详细信息 -> \n");
                countData.forEach(countInfo -> {
                    sb.append("     设备类型：").append(countInfo.getAmType()).append(" , ")
                            .append("设备数量：").append(countInfo.getDevCount()).append("\n");
                });
                // Sends one notice per overloaded bucket, passing 0L together with this class name
                // and method name.
                noticeService.sendNotice(0L, this.getClass().getName(), "listDeviceLoadNotice", sb.toString());
            }
        });
    }

    private void add(DeviceLoadDto loadDto, AMProtocolType amType, String amTag, int total) {
        loadDto.addDeviceCount(amType.getValue(), amTag, total);
        // env comes from the commons.env property and is set again on every add call.
        loadDto.setEnv(env);

        int instanceCount = 0;
        // The instance count is fetched again on each add, so the last type added to a bucket
        // decides its stored value. The websocket bucket asks for "pti-websocket" by name, while
        // the other bucket uses the no-argument call.
        if (amType.isWebsocket()) {
            loadDto.setServiceName("pti-websocket");
            instanceCount = microService.getInstanceCount("pti-websocket");
        } else {
            loadDto.setServiceName("pti-device");
            instanceCount = microService.getInstanceCount();
        }
        loadDto.setInstanceCount(instanceCount);
    }
}
