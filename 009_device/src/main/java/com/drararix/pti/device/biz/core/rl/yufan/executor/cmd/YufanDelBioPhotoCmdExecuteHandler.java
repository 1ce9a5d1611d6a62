/*
 * Deletes all face photos of an employee for a DEL_BIO_PHOTO command. execute maps company id and
 * employee id to a platform person guid through YufanPersonService and stops silently when none is
 * found; otherwise clearPersonFace fetches the person and deletes each listed face by its guid.
 * The device number passed to execute is not used.
 */
package com.drararix.pti.device.biz.core.rl.yufan.executor.cmd;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanEmpDelBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.platform.yufan.api.FaceApiService;
import com.drararix.pti.device.platform.yufan.api.PersonApiService;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;
import com.drararix.pti.device.wosdk.model.FaceOutput;
import com.drararix.pti.device.wosdk.model.PersonOutput;
import com.drararix.pti.device.wosdk.model.ResultPersonOutput;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.DEL_BIO_PHOTO)
public class YufanDelBioPhotoCmdExecuteHandler extends BaseCmdExecuteHandler {

    @Autowired
    private FaceApiService faceApiService;
    @Autowired
    private YufanPersonService yufanPersonService;
    @Autowired
    private PersonApiService personApiService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        YufanEmpDelBioPhotoCmd delBioPhotoCmd = GsonUtil.fromJson(cmdJson, YufanEmpDelBioPhotoCmd.class);
        Integer eid = delBioPhotoCmd.getEid();
        // The guid always comes from the stored eid mapping, never from the command JSON.
        String personGuid = yufanPersonService.getByCidAndEid(cid, eid);
        if (Argument.isBlank(personGuid)) {
            return;
        }
        this.clearPersonFace(cid, personGuid);
    }

    /**
     * Returns without calls when the person has no data or an empty face list; each face is
     * deleted with its own call, and an exception from any delete stops the loop and leaves later
     * faces in place.
     */
    private void clearPersonFace(Long cid, String personGuid) {
        ResultPersonOutput person = personApiService.getPerson(cid, personGuid);
        PersonOutput data = person.getData();
        if (data == null || CollectionUtils.isEmpty(data.getFaces())) {
            return;
        }
        List<FaceOutput> faces = data.getFaces();
        for (FaceOutput faceOutput : faces) {
            faceApiService.deletePersonFace(cid, personGuid, faceOutput.getGuid());
        }
    }
}
