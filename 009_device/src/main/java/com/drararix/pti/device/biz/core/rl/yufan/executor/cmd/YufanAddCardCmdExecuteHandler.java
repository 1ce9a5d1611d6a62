/*
 * Writes a card number onto a platform person for an ADD_CARD command. execute takes the person
 * guid from the command or, when blank, looks it up by company id and employee id through
 * YufanPersonService, then _addCard calls updatePerson with the name and card number and nulls for
 * the remaining fields. SdkException is rethrown as CmdClientException carrying code and message.
 */
package com.drararix.pti.device.biz.core.rl.yufan.executor.cmd;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanCardCmd;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.yufan.api.PersonApiService;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
import com.drararix.pti.device.wosdk.model.Result;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.ADD_CARD)
public class YufanAddCardCmdExecuteHandler extends BaseCmdExecuteHandler {

    @Autowired
    private PersonApiService personApiService;
    @Autowired
    private YufanPersonService yufanPersonService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        YufanCardCmd yufanCardCmd = GsonUtil.fromJson(cmdJson, YufanCardCmd.class);
        String personGuid = yufanCardCmd.getPersonGuid();
        if (Argument.isBlank(personGuid)) {
            // If no mapping exists the lookup result is passed on as is; nothing here checks it
            // before the update call.
            personGuid = yufanPersonService.getByCidAndEid(cid, yufanCardCmd.getEid());
        }
        _addCard(cid, personGuid, yufanCardCmd.getEmpName(), yufanCardCmd.getCardNo());
    }

    private void _addCard(Long cid, String personGuid, String empName, String cardNo) {
        try {
            Result result = personApiService.updatePerson(cid,
                    personGuid,
                    empName,
                    cardNo,
                    null,
                    null,
                    null);
            // The result is only logged; a non-success result does not raise, only an SdkException
            // does.
            log.error("_addCard:{}", result);
        } catch (SdkException e) {
            throw new CmdClientException("code: " + e.getCode() + ";message: " + e.getMsg());
        }
    }
}
