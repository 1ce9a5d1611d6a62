/*
 * Links a company's employee to a person record on the remote face platform and keeps that
 * person's face set current. bindYufanPersonGuid holds a Redis lock per company and employee while
 * it reuses or creates the remote person: a stored record is reused and its name resynced, and a
 * missing one is created remotely and then saved locally. bindYufanPersonFace first gets the guid
 * that way, then registers the new photo and deletes every older face. SdkException is rethrown as
 * BizException, with bindYufanPersonFace turning the error code into a readable description when
 * one exists.
 */
package com.drararix.pti.device.biz.core.rl.yufan.service;

import com.alibaba.druid.util.StringUtils;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.PtiDeviceYufanPersonDO;
import com.drararix.pti.device.platform.yufan.api.FaceApiService;
import com.drararix.pti.device.platform.yufan.api.PersonApiService;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;
import com.drararix.pti.device.platform.yufan.util.YufanUtil;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
import com.drararix.pti.device.wosdk.cons.WoFaceVerStatusCode;
import com.drararix.pti.device.wosdk.model.FaceOutput;
import com.drararix.pti.device.wosdk.model.ResultPersonCreateOutput;
import com.drararix.pti.device.wosdk.model.ResultPersonOutput;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 宇泛人员业务
 */

@Service
public class YuFanPersonBizService {
    private static final Logger log = LoggerFactory.getLogger(YuFanPersonBizService.class);
    @Autowired
    private CompanyService companyService;
    @Autowired
    private PersonApiService personApiService;
    @Autowired
    private FaceApiService faceApiService;
    @Autowired
    private YufanPersonService yufanPersonService;

    /**
     * Protocol value built into the lock key, so locks for this platform never collide with other
     * protocols' locks for the same employee.
     */
    private final static AMProtocolType amType = AMProtocolType.YU_FAN;

    /**
     * 绑定宇泛人员guid
     *
     * @param cid
     * @param eid
     * @return 宇泛中的guid
     */
    public String bindYufanPersonGuid(Long cid, Integer eid, String name) {
        // One lock per company, protocol and employee. Without it, two concurrent first-time calls
        // could both find no stored record and both create a remote person.
        String key = RedisKey.genKey4EmpRel(cid, amType.getValue(), eid);
        RedisLock.lock(key, TimeUnit.SECONDS, 5);
        try {
            return _buildYufanPersonGuid(cid, eid, name);
        } catch (SdkException sde) {
            throw new BizException(sde.getMsg());
        } finally {
            // An unlock failure is only logged, so it cannot replace the returned guid or the
            // exception already thrown.
            try {
                RedisLock.unlock(key);
            } catch (Exception e) {
                log.error("unlock_failed_key : {} msg: {} stackTrace: {}", key, e.getMessage(), e.getStackTrace());
            }
        }
    }

    private String _buildYufanPersonGuid(Long cid, Integer eid, String name) {
        PtiDeviceYufanPersonDO yufanPerson = yufanPersonService.findByCidAndEid(cid, eid);

        // An existing mapping is reused. The remote person is fetched only to compare the name.
        if (yufanPerson != null) {
            String personGuid = yufanPerson.getPersonGuid();
            // 判断宇泛人员信息是否修改
            ResultPersonOutput output = personApiService.getPerson(cid, personGuid);
            // If the remote lookup fails, the stored guid is still returned and the name sync is
            // skipped.
            if (!output.isSuccess()) {
                log.error("调用宇泛接口失败 msg: {}", JsonUtil.toJson(output));
                return personGuid;
            }
            String yufanName = output.getData().getName();
            // Renames when the remote name is blank or differs from the given one. Only the name
            // is passed, and the other fields are null.
            if (Argument.isBlank(yufanName) || !StringUtils.equals(name, yufanName)) {// 姓名不一致时，更新人员姓名
                personApiService.updatePerson(cid, personGuid, name, null, null, null, null);
            }
            return personGuid;
        } else {
            // The employee id goes to the remote person as a string, for example eid 42 becomes
            // "42".
            ResultPersonCreateOutput person = personApiService.createPerson(cid, name, null, null, eid + "", null);
            if (!person.isSuccess()) {
                log.error("调用宇泛接口失败 msg: {}", JsonUtil.toJson(person));
                throw new BizException("获取宇泛人员personGuid失败");
            }
            // The local mapping is saved only after the remote create succeeds, so a failed create
            // leaves nothing stored.
            yufanPersonService.save(cid, eid, person.getData().getGuid(), name);
            return person.getData().getGuid();
        }
    }

    public void bindYufanPersonFace(Long cid, Integer eid, String name, String data) {
        try {
            // The lock is taken and released inside this call, so the face steps below run without
            // it.
            String personGuid = bindYufanPersonGuid(cid, eid, name);
            if (Argument.isBlank(personGuid)) {
                throw new BizException("获取宇泛人员personGuid失败");
            }

            //查看人员信息
            ResultPersonOutput person = personApiService.getPerson(cid, personGuid);
            if (!person.isSuccess()) {
                throw new BizException(person.getMsg());
            }

            String imageUrl = companyService.getImageUrl(data);
            // When the length check fails, "_256" is appended to the image URL before registering.
            boolean pass = YufanUtil.validateFileLength(imageUrl);
            if (!pass) {
                imageUrl = imageUrl + "_256";
            }

            //若有人脸、按人脸的创建时间排序
            List<FaceOutput> faces = person.getData().getFaces();
            if (Argument.isNotEmpty(faces)) {
                // Sorts the response list in place, oldest face first.
                faces.sort(Comparator.comparing(FaceOutput::getCreateTime));
            }

            //顺序排列人脸列表、最新的人脸在最后
            if (!Argument.isEmpty(faces) && faces.size() >= 3) {
                //前两张直接删除
                faces.subList(0, 2).forEach(face -> {
                    faceApiService.deletePersonFace(cid, personGuid, face.getGuid());
                });

                //添加一张人脸
                faceApiService.registryFace(cid, personGuid, imageUrl, "");

                //除了当前人脸、其他一律删除
                faces.subList(2, faces.size()).forEach(face -> {
                    faceApiService.deletePersonFace(cid, personGuid, face.getGuid());
                });
            } else if (Argument.isEmpty(faces) || faces.size() < 3) {
                faceApiService.registryFace(cid, personGuid, imageUrl, "");
                if (Argument.isNotEmpty(faces)) {
                    faces.forEach(face -> {
                        faceApiService.deletePersonFace(cid, personGuid, face.getGuid());
                    });
                }
            }
        } catch (SdkException e) {
            // Prefers the description mapped from the error code and falls back to the exception's
            // own message when no description exists.
            String desc = WoFaceVerStatusCode.getDesc(e.getCode());
            if (Argument.isBlank(desc)) {
                desc = e.getMsg();
            }
            throw new BizException(desc);
        }
    }
}
