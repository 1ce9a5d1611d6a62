/*
 * Receives generic table-data pushes from a ZKT access device and dispatches them by table name.
 * It first checks the device like the other handlers, then resolves the table name. A bio photo
 * table is forwarded unchanged to the bio photo handler; other known tables are only logged.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName ZktAccTableDataHandlerImpl
 **/
@Service
public class ZktAccTableDataHandlerImpl extends ZktAbstractDataHandler {
    private static final Logger log = LoggerFactory.getLogger(ZktAccTableDataHandlerImpl.class);

    @Autowired
    private ZktAccBioPhotoHandlerImpl accBioPhotoHandler;

    @Override
    public String getTable() {
        return ZktAccTable.TABLE_DATA.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> dataList) {
        // An empty batch returns before any lookup.
        if (Argument.isEmpty(dataList)) {
            return;
        }
        // The device is checked here, and again by the bio photo handler when the batch is
        // forwarded to it.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.error("unknown_device 未查询到设备信息 devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();
        log.info("zktacc_tabledata_start cid:{}, devNo:{}, data_size: {}", cid, devNo, dataList.size());
        long start = System.currentTimeMillis();
        // A table name that resolves to no constant ends the method without the end log.
        ZktAccTableName accTableName = ZktAccTableName.getEnum(tablename);
        if (accTableName == null) {
            return;
        }
        // Only the bio photo table has a handler. Any other known table reaches the end log
        // without its lines being read.
        if (accTableName == ZktAccTableName.BIO_PHOTO) {
            accBioPhotoHandler.handleData(devNo, tablename, dataList);
        }
        // The logged total includes the time spent in the forwarded bio photo handling.
        long end = System.currentTimeMillis();
        log.info("zktacc_tabledata_end cid:{}, devNo:{}, total_consume_time: {} ms", cid, devNo, (end - start));
    }
}
