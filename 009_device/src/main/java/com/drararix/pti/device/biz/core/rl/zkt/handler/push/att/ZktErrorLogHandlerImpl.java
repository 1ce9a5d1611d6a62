/*
 * Applies the command results a device reports back to the stored commands of its company.
 * handleData finds the device and parses the lines with ZktErrorLogRequest into entries that each
 * hold a command id and an error code. It then marks each command as answered or as failed.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktErrorLogDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.att.ZktErrorLogRequest;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ZktErrorLogHandlerImpl extends ZktAbstractDataHandler {

    private final static Logger log = LoggerFactory.getLogger(ZktErrorLogHandlerImpl.class);

    @Override
    public String getTable() {
        return ZktCons.ZktTable.ERRORLOG.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> dataList) {
        log.info("ZktErrorLogHandlerImpl.handleData params: devNo: {}  tablename: {} data: {}", devNo, tablename, StringUtils.join(dataList, ","));
        if (Argument.isEmpty(dataList)) {
            return;
        }

        DeviceDO machine = deviceService.findByDevNo(super.amType, devNo);
        // Commands are matched within this cid, so without a positive one the whole batch is
        // dropped.
        if (machine == null || Argument.isNotPositive(machine.getCid())) {
            log.error("devNo: {} , correct job no 未查询到设备信息", devNo);
            return;
        }

        Long cid = machine.getCid();

        List<ZktErrorLogDto> errorList = new ZktErrorLogRequest(dataList).parse();

        if (Argument.isEmpty(errorList)) {
            return;
        }

        errorList.forEach(item -> {
            // A success code records the response as SUCCESS. Any other code sets the status
            // responsed_result_failed along with the description ZktAttErrorLogCode gives for that
            // code, so the reason stays with the command.
            boolean success = ZktCons.ZktAttErrorLogCode.isSuccess(item.getErrCode());
            if (success) {
                actionService.updateCmd4Response(cid, item.getCmdId(), "SUCCESS");
            } else {
                actionService.updateCmdStatus(cid, item.getCmdId(), CmdStatus.responsed_result_failed, ZktCons.ZktAttErrorLogCode.getDesc(item.getErrCode()));
            }
        });


    }
}
