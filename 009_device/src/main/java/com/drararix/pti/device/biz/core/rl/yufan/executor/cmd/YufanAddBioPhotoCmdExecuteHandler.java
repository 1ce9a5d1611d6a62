/*
 * Replaces a person's face photos on the platform when an ADD_BIO_PHOTO command arrives. execute
 * reads the image path and the person guid from the same JSON, then _addBioPhoto turns the path
 * into an absolute URL, takes a per-person Redis lock, deletes every face the platform lists for
 * that person and registers the new image. Holding the lock across delete-then-register keeps two
 * commands for the same person from interleaving. SDK errors surface as CmdClientException with
 * code and message.
 */
package com.drararix.pti.device.biz.core.rl.yufan.executor.cmd;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.yufan.api.FaceApiService;
import com.drararix.pti.device.platform.yufan.api.PersonApiService;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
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
@CmdExecutor(CmdCodeEnum.ADD_BIO_PHOTO)
@Deprecated
public class YufanAddBioPhotoCmdExecuteHandler extends BaseCmdExecuteHandler {

    @Autowired
    private FaceApiService faceApiService;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private PersonApiService personApiService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        // The same JSON is parsed twice because the image field and the person guid are read
        // through two different command types.
        HikBioPhotoCmd empCmd = GsonUtil.fromJson(cmdJson, HikBioPhotoCmd.class);
        YufanBioPhotoCmd yufanBioPhotoCmd = GsonUtil.fromJson(cmdJson, YufanBioPhotoCmd.class);
        _addBioPhoto(cid, devNo, yufanBioPhotoCmd.getPersonGuid(), empCmd.getDataUrl());
    }

    private void _addBioPhoto(Long cid, String devNo, String personGuid, String imgUrl) {
        String data = imgUrl;
        data = _getImageUrl(data);
        // The suffix is added after URL resolution, so it ends up at the end of the full URL.
        data += "_256";
        // tryLock returns false after 100 failed attempts; the face work below still runs, and
        // only a lock that was actually taken is released in finally.
        boolean tryLock = tryLock(personGuid, 1);
        try {
            clearPersonFace(cid, personGuid);
            faceApiService.registryFace(cid, personGuid, data, null);
        } catch (SdkException e) {
            throw new CmdClientException("code: " + e.getCode() + "; message: " + e.getMsg());
        } finally {
            if (tryLock) {
                unLock(personGuid);
            }
        }
    }

    /**
     * 清除这个人关联的所有人像，再覆盖上去
     *
     * @param personGuid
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

    protected String _getImageUrl(String relativePath) {
        String imageUrl = companyService.getImageUrl(relativePath);
        // http of all
        if (Argument.isNotBlank(imageUrl) && imageUrl.startsWith("https")) {
            imageUrl = "http" + imageUrl.substring(5, imageUrl.length());
        }

        return imageUrl;
    }

    /**
     * Retries recursively: loop starts at 1, and each failed attempt sleeps via
     * ThreadUtil.sleep(1) and recurses with loop+1, so at most 100 attempts are made before giving
     * up with false.
     */
    private boolean tryLock(String personGuid, int loop) {
        System.out.println(loop);
        if (loop > 100) {
            return false;
        }
        String key = RedisKey.genKey4DeviceUserLock(amType.getValue(), personGuid);
        boolean hasLock = RedisLock.tryLock(key, 1, 10);

        if (hasLock) {
            return true;
        } else {
            ThreadUtil.sleep(1);
            loop = loop + 1;
            return tryLock(personGuid, loop);
        }
    }

    /**
     * Any exception from releasing the lock is printed and swallowed, so a failed unlock never
     * masks the outcome of _addBioPhoto.
     */
    private void unLock(String personGuid) {
        try {
            RedisLock.unlock(RedisKey.genKey4DeviceUserLock(amType.getValue(), personGuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
