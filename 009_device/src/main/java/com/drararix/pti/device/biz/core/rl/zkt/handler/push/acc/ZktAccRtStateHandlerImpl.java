/*
 * Receives real-time state lines from a ZKT access device. After the same device check as the
 * other push handlers, it logs the batch size and elapsed times. The lines' content is not read.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @ClassName ZktAccRtStateHandlerImpl
 **/
@Service
public class ZktAccRtStateHandlerImpl extends ZktAbstractDataHandler {

    private static final Logger log = LoggerFactory.getLogger(ZktAccRtStateHandlerImpl.class);

    @Override
    public String getTable() {
        return ZktAccTable.RL_STATE.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> dataList) {
        // An empty batch returns before the device lookup.
        if (Argument.isEmpty(dataList)) {
            return;
        }
        // An unknown device, or one without a positive company id, is logged and the batch
        // dropped.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.error("unknown_device 未查询到设备信息 devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();
        log.info("zktacc_RtState_start cid:{}, devNo:{}, data_size: {}", cid, devNo, dataList.size());
        long start = System.currentTimeMillis();
        for (String data : dataList) {

        }
        long end = System.currentTimeMillis();
        log.info("zktacc_RtState_data_transfer cid:{}, devNo:{}, consume_time: {} ms", cid, devNo, (end - start));

        long signInStart = System.currentTimeMillis();
        end = System.currentTimeMillis();
        log.info("zktacc_RtState_end cid:{}, devNo:{}, sign_consume_time: {} ms , total_consume_time: {} ms", cid, devNo, (end - signInStart),
                (end - start));
    }
}
