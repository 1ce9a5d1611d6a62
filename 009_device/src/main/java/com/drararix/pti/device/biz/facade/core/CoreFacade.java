/*
 * Turns a request to consume one device's commands into several side effects. It may create a task
 * record, then clears a Redis flag, sends a queue message and publishes a Spring application
 * event. Spring sets the application context through setApplicationContext before the bean is
 * used, and publishCmdEvent relies on that call.
 */
package com.drararix.pti.device.biz.facade.core;

import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.producer.MqProducerService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MqCons;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.event.CmdEvent;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Slf4j
@Service("coreFacade")
public class CoreFacade implements ApplicationContextAware, MqCons {

    private ApplicationContext applicationContext;

    @Autowired
    private MqProducerService mqProducerService;

    @Autowired
    private DeviceTaskService deviceTaskService;

    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }


    public void publishCmdEvent(Long cid, String amType, String devNo) {
        AMProtocolType amProtocolType = AMProtocolType.getEnum(amType);
        // An amType string that AMProtocolType.getEnum cannot map ends the call with no effect at
        // all.
        if (amProtocolType == null) {
            return;
        }
        if (amProtocolType.isCreateTask()) {
            deviceTaskService.createTask(cid, TaskType.CMD_CONSUME, amType, devNo);
        }

        // The key is built from cid, amType and devNo, so only this device's flag is cleared. It
        // is deleted before the queue message is sent.
        redisTemplate.delete(RedisKey.genKey4HasCmd(cid, amType, devNo));
        mqProducerService.consumeCmd(cid, amType, devNo, "coreFacade_device_scope");
        // The empty first argument and the three ids go into the CmdEvent for in-process
        // listeners.
        applicationContext.publishEvent(new CmdEvent("", cid, amType, devNo));
    }

}
