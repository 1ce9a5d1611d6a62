/*
 * Stores messages to be sent to a message queue at a scheduled time and sends the ones that are
 * due. create serializes the payload to JSON and saves it as UN_PUSH with the configured env.
 * execute loads due UN_PUSH entries and calls push for each; push reloads the entry by bid, sends
 * its topic, tag and data, then marks it FINISH_PUSH.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.PushStatus;
import com.drararix.pti.device.dal.dao.device.DeviceTimedPushDao;
import com.drararix.pti.device.dal.model.device.DeviceTimedPushDO;
import com.drararix.pti.device.dal.query.device.DeviceTimedPushQuery;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DeviceTimedPushService extends BaseService<DeviceTimedPushDao, DeviceTimedPushDO> {

    private static final Logger log = LoggerFactory.getLogger(DeviceTimedPushService.class);

    @Value("${commons.env}")
    private String env;

    public PageList<DeviceTimedPushDO> listPage(DeviceTimedPushQuery query) {
        if (query == null) {
            return new PageList<>();
        }
        // env is always overwritten with the configured value, and rows come sorted by push_time
        // then id, so the earliest scheduled entries are returned first.
        query.setEnv(env);
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot()).setOrderBy(" push_time , id ASC");
        return dao.listPage(query);
    }

    /**
     * 获取未推送的排期数据
     *
     * @param pushTime
     * @param pageSize
     * @return
     */
    public List<DeviceTimedPushDO> listUnPushData(LocalDateTime pushTime, int pageSize) {
        // A null pushTime or a pageSize below 1 yields an empty list; otherwise up to pageSize
        // UN_PUSH entries bounded by pushTime as pushTimeEnd are requested, without a total count.
        if (pushTime == null || pageSize < 1) {
            return Collections.EMPTY_LIST;
        }
        DeviceTimedPushQuery query = new DeviceTimedPushQuery(env);
        query.setPageSize(pageSize);
        query.setPushTimeEnd(pushTime);
        query.setPushStatus(PushStatus.UN_PUSH.name());

        query.setCountOrNot(false);
        return listPage(query);
    }

    public void execute(LocalDateTime pushTime) {
        //获取未执行的推送数据
        List<DeviceTimedPushDO> dataList = listUnPushData(pushTime, 500);
        if(Argument.isEmpty(dataList)){
            return;
        }
        dataList.stream().forEach(i -> push(i.getCid(),i.getBid()));
    }

    /**
     * @param cid
     * @param topic
     * @param data
     * @param pushTime
     */
    public void create(Long cid, String topic, String tag, Object data, LocalDateTime pushTime) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(topic) || Argument.isBlank(tag) || pushTime == null) {
            return;
        }
        DeviceTimedPushDO pushDO = new DeviceTimedPushDO(cid, topic, tag, JsonUtil.toJson(data), PushStatus.UN_PUSH.name(), pushTime, env);
        pushDO.bid();
        pushDO.setStatus(StatusEnum.ENABLE.getValue());
        super.doCreate(pushDO);
    }

    public void push(Long cid, String bid) {
        DeviceTimedPushDO pushDO = findByBid(cid, bid);
        // Reloading by bid and checking isUnPush skips entries that are missing or already marked
        // as pushed. The message is sent before the new status is saved.
        if (pushDO == null || !pushDO.isUnPush()) {
            return;
        }
        MQProducerUtil.sendMessage(pushDO.getTopic(), pushDO.getTag(), pushDO.getData());
        pushDO.setPushStatus(PushStatus.FINISH_PUSH.name());
        super.doUpdateSelective(pushDO);

    }
}
