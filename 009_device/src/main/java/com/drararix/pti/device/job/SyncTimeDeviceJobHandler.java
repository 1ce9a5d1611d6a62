/*
 * Parses the job parameter as JSON into SyncTimeDeviceDataParams and, by its type field, syncs
 * device records or device biometric data for the given company ids through the time device sync
 * facade. A blank parameter returns success, but a blank type returns ReturnT.FAIL, so the
 * scheduler records that run as failed.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.facade.core.ITimeDeviceSyncFacade;
import com.drararix.pti.device.task.params.SyncTimeDeviceDataParams;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "syncTimeDeviceJobHandler")
public class SyncTimeDeviceJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncTimeDeviceJobHandler.class);

    @Autowired
    private ITimeDeviceSyncFacade timeDeviceSyncFacade;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("开始跑定时任务， 参数 ：{}", params);
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }
        SyncTimeDeviceDataParams dataParams = GsonUtil.fromJson(params, SyncTimeDeviceDataParams.class);
        String type = dataParams.getType();
        if (Argument.isBlank(type)) {
            return ReturnT.FAIL;
        }
        List<Long> cids = dataParams.getCids();
        // The hour count is used only by the bioData branch and may be null if the JSON omits it;
        // it is passed on unchanged.
        Integer beforeHours = dataParams.getBeforeHours();
        long startTime = System.currentTimeMillis();
        // A type other than device or bioData runs nothing and still returns success.
        if (type.equals("device")) {
            timeDeviceSyncFacade.syncDevice(cids);
        } else if (type.equals("bioData")) {
            timeDeviceSyncFacade.syncDeviceBioData(cids,beforeHours);
        }
        long endTime = System.currentTimeMillis();
        log.info("deviceJobHandler_execute,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
