/*
 * Parses the job parameter as JSON into a LoadParams and hands its maximum load count and device
 * type list to the device load facade for the load notice listing. The finally block logs the
 * elapsed seconds on every exit, including the blank-parameter return and any thrown exception.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.biz.facade.device.IDeviceLoadFacade;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "deviceLoadJobHandler")
public class DeviceLoadJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceLoadJobHandler.class);

    @Autowired
    private IDeviceLoadFacade deviceLoadFacade;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("deviceLoadJobHandler_start , 参数 ：{}", params);
        long startTime = System.currentTimeMillis();
        try {
            if (Argument.isBlank(params)) {
                return ReturnT.SUCCESS;
            }
            LoadParams loadParams = JsonUtil.toObj(params, LoadParams.class);
            // A null parse result skips the facade call and still reports success; fields the JSON
            // leaves unset stay at 0 or null.
            if (loadParams != null) {
                deviceLoadFacade.listDeviceLoadNotice(loadParams.getMaxLoadCount(), loadParams.getAmTypes());
            }
            return ReturnT.SUCCESS;
        } finally {
            long endTime = System.currentTimeMillis();
            log.info("deviceLoadJobHandler_finish , 总耗时：" + (endTime - startTime) / 1000 + "s");
        }
    }
}
