/*
 * Builds a storable device command record from a ZKT command object. Company, device, protocol
 * type and submit time come from the arguments; code, description, eid and the command's full JSON
 * come from the command itself. Every record is marked enabled and unsend.
 */
package com.drararix.pti.device.biz.core.rl.zkt.utils;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;

import java.time.LocalDateTime;

/**
 * @ClassName ZktAccDataConvertUtils
 */
public class ZktAccDataConvertUtils {

    /**
     * 将ZKTCmd转换为 DeviceCmdDO 对象
     * @param cid
     * @param devNo
     * @param amType
     * @param cmd
     * @return
     */
    public static DeviceCmdDO cmdToMachineCmd(Long cid, String devNo, AMProtocolType amType, ZktAbstractCmd cmd) {
        if (Argument.isNull(cmd)) {
            return null;
        }
        DeviceCmdDO cmdDO = new DeviceCmdDO();
        cmdDO.setCid(cid);
        cmdDO.setDevNo(devNo);
        cmdDO.setGmtSubmit(LocalDateTime.now());
        cmdDO.setAmType(amType.getValue());
        // Every record built here starts in the unsend status.
        cmdDO.setCmdStatus(CmdStatus.unsend.getValue());
        cmdDO.setCmd(cmd.cmdCode());
        cmdDO.setCmdDesc(cmd.description());
        cmdDO.setEid(cmd.getEid());
        // Params hold the entire command serialized by Gson, not just selected fields.
        cmdDO.setParams(GsonUtil.toJson(cmd));

        cmdDO.bid();
        cmdDO.setStatus(StatusEnum.ENABLE.getValue());
        return cmdDO;
    }

}
