/*
 * Asks the platform to resend device recognition records for a time window on a SYNC_ATT_LOG
 * command. _syncAttLog requires cid, devNo and both times, resolves an optional employee id to a
 * platform person guid, converts the window to timestamps with TimeUtils and calls
 * deviceRecognitionRetry. An SdkException becomes CmdClientException; any other failure, including
 * a non-success result code, becomes BizException. Every exit path ends with
 * ThreadUtil.sleep(100).
 */
package com.drararix.pti.device.biz.core.rl.yufan.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanSyncAttLogCmd;
import com.drararix.pti.device.biz.core.rl.handler.ICmdExecuteHandler;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.dal.model.PtiDeviceYufanPersonDO;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.yufan.api.CallbackApiService;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;
import com.drararix.pti.device.utils.TimeUtils;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
import com.drararix.pti.device.wosdk.model.Result;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.SYNC_ATT_LOG)
public class YufanSyncAttLogCmdExecuteHandler extends BaseCmdExecuteHandler implements ICmdExecuteHandler {

    @Autowired
    private CallbackApiService callbackApiService;
    @Autowired
    private YufanPersonService yufanPersonService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        YufanSyncAttLogCmd attlogCmd = GsonUtil.fromJson(cmdJson, YufanSyncAttLogCmd.class);
        _syncAttLog(cid, devNo, attlogCmd.getEid(), attlogCmd.getStartTime(), attlogCmd.getEndTime());
    }

    private void _syncAttLog(Long cid, String devNo, Integer eid, LocalDateTime startTime, LocalDateTime endTime) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || startTime == null || endTime == null) {
            throw new BizException("缺少参数");
        }

        // An empty guid is sent when eid is null or not positive, so the request is not narrowed
        // to one person; a positive eid with no stored record fails with CmdClientException
        // instead.
        String personGuid = "";
        if (Argument.isNotNull(eid) && Argument.isPositive(eid)) {
            PtiDeviceYufanPersonDO yufanPerson = yufanPersonService.findByCidAndEid(cid, eid);
            if (yufanPerson == null) {
                log.error("cid:{}, eid:{} 在宇泛平台不存在，无法同步", cid, eid);
                throw new CmdClientException("员工不在宇泛平台");
            }
            personGuid = yufanPerson.getPersonGuid();
        }

        try {
            Result result = callbackApiService.deviceRecognitionRetry(cid, devNo, personGuid,
                    TimeUtils.datetime2TimeStamp(startTime), TimeUtils.datetime2TimeStamp(endTime));
            // Any code other than WO_SUS1000 counts as failure; the BizException thrown here is
            // caught by the generic handler below and rethrown as a new BizException with the same
            // message.
            if (!result.getCode().equals("WO_SUS1000")) {
                throw new BizException("code: " + result.getCode() + ";message: " + result.getMsg());
            }
        } catch (SdkException e) {
            throw new CmdClientException("code: " + e.getCode() + ";message: " + e.getMsg());
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        } finally {
            // Runs after success and failure alike, so each call occupies the thread for this
            // pause before returning or throwing.
            ThreadUtil.sleep(100);
        }
    }
}
