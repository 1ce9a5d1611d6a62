/*
 * Serves its protocol by passing attendance-log sync to the base class. Command consumption,
 * status update and task re-adding do nothing. Each instance builds its own bounded pool of 2 to
 * 10 threads with a 500-slot queue.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.core.rl.yufan.service.YuFanService;
import com.drararix.pti.device.biz.facade.device.IDeviceFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.platform.yufan.api.DeviceApiService;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.ZKT)
public class ZktDeviceTask extends BaseDeviceTask implements IDeviceTask {
    private static final Logger log = LoggerFactory.getLogger(ZktDeviceTask.class);

    private int corePoolSize = 2;

    private int maximumPoolSize = 10;

    private long keepAliveTime = 3L;

    private TimeUnit timeUnit = TimeUnit.SECONDS;

    /**
     * Capacity of the pool's queue. Once it and all ten threads are busy, the rejection policy
     * decides what happens to new tasks.
     */
    private int arrayBlockingQueueSize = 500;

    /**
     * Field initializers run top to bottom, so the size fields above are set before this line.
     * CallerRunsPolicy runs an overflowing task on the submitting thread. Threads above the core
     * two exit after 3 idle seconds.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            timeUnit,
            new ArrayBlockingQueue<>(arrayBlockingQueueSize, false),
            new ThreadPoolExecutor.CallerRunsPolicy()
    );

    @Autowired
    private YuFanService yuFanService;
    @Autowired
    private IDeviceFacade iDeviceFacade;
    @Autowired
    private DeviceApiService deviceApiService;

    @Override
    public void initAmType(AMProtocolType amType) {
        // Stores the protocol on the amType field inherited from BaseDeviceTask.
        this.amType = amType;
    }

    @Override
    public void consumeAllCmds() {
    }

    @Override
    public void consumeCmd(Long cid, String devNo) {
    }

    @Override
    public void syncAttLog(AttLogParams params) {
        // No protocol-specific handling. The parameters go unchanged to BaseDeviceTask.
        super.syncAttLog(params);
    }

    @Override
    public void updateDeviceStatus() {

    }

    @Override
    public void reAddConsumeCmdDeviceTask() {

    }
}
