/*
 * Consumes device command and employee messages from HR_DATA_TOPIC. Three tags are handled inline.
 * A consume-command event hands a device to the core task when its protocol type is local. A
 * clear-command event clears a device's commands and tasks under a Redis lock. An admin-update
 * event saves the admin eids being added and removed. Any other tag goes to an IMqBizHandler
 * looked up by "HR_DATA_TOPIC:" plus the tag, in a map built once after all singletons exist.
 * Completed paths return success, and exceptions from the inline handlers or biz handlers are not
 * caught here.
 */
package com.drararix.pti.device.mq.consumer;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdService;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.producer.ClearCmdProducerData;
import com.drararix.pti.device.domain.dto.producer.ConsumeCmdProducerData;
import com.drararix.pti.device.domain.dto.producer.DeviceAdminProducerData;
import com.drararix.pti.device.mq.consumer.biz.IMqBizHandler;
import com.drararix.pti.device.task.DeviceCoreTask;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@MessageListener(consumerGroup = "GID_C_PTI_DEVICE", topic = "HR_DATA_TOPIC",
        expression = "PTI_DEVICE_CMD_CONSUME_EVENT || PTI_DEVICE_CMD_CLEAR_EVENT"
                + " || TIME_DEVICE_MACHINE_ADMIN_UPDATE || "
                + "PTI_DEVICE_EMP_CHANGE || "
                + "PTI_DEVICE_EMP_LEAVE_DEL_BIO")
public class PtiDeviceMQConsumer extends AbstractConsumeMessage<String> implements SmartInitializingSingleton {

    private final static Logger log = LoggerFactory.getLogger(PtiDeviceMQConsumer.class);

    @Autowired
    DeviceCoreTask deviceCoreTask;

    @Autowired
    private DeviceCmdService deviceCmdService;

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Autowired
    private DeviceTaskService taskService;

    @Autowired
    private List<IMqBizHandler> mqBizHandlerList;

    /**
     * A static field filled in afterSingletonsInstantiated. recvMessage depends on that having run
     * first, because it reads this map before the switch.
     */
    private static Map<String, IMqBizHandler> bizHandlerMap;


    @Override
    public void afterSingletonsInstantiated() {
        // A fresh map is created even when no handlers are registered, so later lookups return
        // null instead of failing on a null map.
        bizHandlerMap = new ConcurrentHashMap<>();

        if(Argument.isEmpty(mqBizHandlerList)) {
            return;
        }

        // Keyed by each handler's getBizKey. If two handlers share a key, only the later one in
        // the list is kept.
        mqBizHandlerList.forEach(item ->{
            bizHandlerMap.put(item.getBizKey(),item);
        });
        log.error("");
    }

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        String key = messageHolder.getKey();
        String tag = messageHolder.getTag();
        String msgId = messageHolder.getMsgId();
        String object = messageHolder.getObject();
        if (Argument.isBlank(tag) || Argument.isBlank(object)) {
            log.info("unknown_mq_consume_tag msgId:{} key: {}, tag: {} , object: {}", msgId, key, tag, object);

            return DefaultResult.success();
        }
        log.info("MQ消费指令事件 开始 GID_C_PTI_DEVICE ： key: {} tag: {} msgId: {} object: {}", key, tag, msgId, object);

        long start = System.currentTimeMillis();
        // For example, tag PTI_DEVICE_EMP_CHANGE looks up HR_DATA_TOPIC:PTI_DEVICE_EMP_CHANGE, so
        // a handler's key has to use exactly this topic prefix and colon.
        String bizKey = "HR_DATA_TOPIC:" + tag;
        IMqBizHandler iMqBizHandler = bizHandlerMap.get(bizKey);
        switch (tag) {
            case "PTI_DEVICE_CMD_CONSUME_EVENT":
                consumeCmd(object);
                break;
            case "PTI_DEVICE_CMD_CLEAR_EVENT":
                clearCmd(object);
                break;
            case "TIME_DEVICE_MACHINE_ADMIN_UPDATE":
                updateDeviceAdmin(object);
                break;
            default:
                // This branch covers PTI_DEVICE_EMP_CHANGE and PTI_DEVICE_EMP_LEAVE_DEL_BIO from
                // the subscription. Each of these tags needs a handler registered under its key,
                // since the lookup above returns null when none exists.
                iMqBizHandler.execute(msgId, object);
                break;
        }
        long end = System.currentTimeMillis();
        log.info("MQ消费指令事件 结束 GID_C_PTI_DEVICE ：key: {} tag: {} msgId: {} object: {} , consume_time: {}", key, tag, msgId, object, end - start);
        return DefaultResult.success();
    }

    private void consumeCmd(String object) {
        ConsumeCmdProducerData data = GsonUtil.fromJson(object, ConsumeCmdProducerData.class);
        AMProtocolType amTpye = AMProtocolType.getEnum(data.getAmType());
        // Only protocol types whose isLocalAm is true are consumed here. An amType string that
        // maps to no enum value gives null and is ignored.
        if (amTpye == null || !amTpye.isLocalAm()) {
            return;
        }
        deviceCoreTask.consumeCmd(data.getCid(), AMProtocolType.getEnum(data.getAmType()), data.getDevNo());
    }

    private void clearCmd(String object) {
        ClearCmdProducerData data = GsonUtil.fromJson(object, ClearCmdProducerData.class);
        if (data == null) {
            return;
        }
        Long cid = data.getCid();
        String amType = data.getAmType();
        String devNo = data.getDevNo();

        // The lock key is built from cid, amType and devNo, so clears for different devices run in
        // parallel while overlapping clears for the same device are held apart.
        String lockKey = RedisKey.genKey4ClearCmd(cid, amType, devNo);
        // 单个设备30小时分布式锁
        boolean tryLock = RedisLock.tryLock(lockKey,
                TimeUnit.SECONDS, 1, 30 * 60 * 60);
        // If the lock is already held, the message is acknowledged as success without clearing
        // anything and is not retried.
        if (!tryLock) {
            log.info("genKey4ClearCmd tryLock failed");
            return;
        }
        try {
            // Commands and then tasks for the same device are cleared while the lock is held; the
            // task clear is tagged CLEAR_CMD_TAG.
            deviceCmdService.clearCmd(cid, AMProtocolType.getEnum(amType), devNo);
            taskService.clearTask(cid, amType, devNo, "CLEAR_CMD_TAG");
        } finally {
            // An unlock failure is logged and swallowed, so it cannot replace an exception thrown
            // by the clear or fail a clear that already finished.
            try {
                RedisLock.unlock(lockKey);
            } catch (Exception e) {
                log.error("unlock failed");
            }
        }
    }

    private void updateDeviceAdmin(String object) {
        // recvMessage already rejects blank bodies, so this check matters only if the method is
        // called from elsewhere.
        if (Argument.isBlank(object)) {
            return;
        }
        DeviceAdminProducerData data = GsonUtil.fromJson(object, DeviceAdminProducerData.class);
        // The added and removed eid lists go in a single call with the UPDATE_ADMIN action. amType
        // is mapped to its enum, which can be null for an unrecognised string.
        deviceCoreFacade.saveOrUpdateAdmin(data.getCid(), AMProtocolType.getEnum(data.getAmType()), data.getDevNo(), data.getAddEids(), data.getDelEids(), CmdAction.UPDATE_ADMIN);
    }
}
