/*
 * Receives the options table a device pushes. It only logs the device number, table name, line
 * count and joined lines; nothing is parsed, stored or forwarded.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ZktPushOptionsHandlerImpl extends ZktAbstractDataHandler {

    private final static Logger log = LoggerFactory.getLogger(ZktPushOptionsHandlerImpl.class);

    @Override
    public String getTable() {
        return ZktCons.ZktTable.OPTIONS.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> data) {
        // data must not be null, because its size is read for this log line before anything else.
        log.info("ZktPushOptionsHandlerImpl.handleData params: devNo: {}  tablename: {} attLog_size: {}, data: {}", devNo, tablename, data.size(), StringUtils.join(data, ","));

    }
}
