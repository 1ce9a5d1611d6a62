/*
 * Abstract base for Hik YunMou access-control services. It fixes the operations each concrete
 * service must provide: registration, deletion, staff, face, fingerprint and card commands,
 * bio-data import, attendance-log sync, capacity query and group handling. It also injects the
 * four YunMou API clients those implementations call. Two shared helpers live here. One turns
 * stored image paths into URLs with an http scheme. The other is a Redis counter per company and
 * consume id, which lives 300 seconds from its first increment. consumeNeedInterrupt uses it to
 * report when a consume run has been checked too many times, then starts counting again.
 */
package com.drararix.pti.device.biz.core.rl.hik.service;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.BaseAMService;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.domain.dto.app.DeviceAppGroupDTO;
import com.drararix.pti.device.platform.hik.yunmou.api.access.IHikYunMouAccess;
import com.drararix.pti.device.platform.hik.yunmou.api.consume.IHikYunMouConsume;
import com.drararix.pti.device.platform.hik.yunmou.api.device.IHikYunMouDevice;
import com.drararix.pti.device.platform.hik.yunmou.api.group.IHikYunMouGroup;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.multipart.MultipartFile;

@Service("hikYunMouAbstractAMService")
public abstract class HikAbstractAMService extends BaseAMService {

    private static final Logger log = LoggerFactory.getLogger(HikAbstractAMService.class);

    /**
     * Raw RedisTemplate; in this class it holds only the consume counters, whose values are read
     * back and checked as Integer.
     */
    @Autowired
    protected RedisTemplate redisTemplate;


    /**
     * The YunMou device, group, access and consume clients are protected so that subclasses call
     * the platform through them directly.
     */
    @Autowired
    protected IHikYunMouDevice hikYunMouDevice;
    @Autowired
    protected IHikYunMouGroup hikYunMouGroup;
    @Autowired
    protected IHikYunMouAccess hikYunMouAccess;
    @Autowired
    protected IHikYunMouConsume hikYunMouConsume;





    public abstract Response register(@Validated RegisterInfo info);

    public abstract String handleUpdateExtData(Long cid, String devNo, String extDataJson);

    public abstract Response delete(Long cid, String devNo);

    public abstract void createEmpCmd(Long cid, String devNo, List<EmpInfo> empInfos, CmdAction cmd);

    public abstract void delEmpCmd(Long cid, String devNo, List<EmpInfo> empInfos, CmdAction cmd);

    public abstract Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioDataType, MultipartFile file, BioAction action);

    public abstract Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioDataType, List<IBioData> dataList, BioAction action);

    public abstract Response importFace(Long cid, EmpInfo empInfo, BioDataType bioDataType, List<String> fileUrls, BioAction action, String devNo);

    public abstract void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action);

    public abstract void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo bioPhotoInfo, CmdAction action);

    public abstract void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action);

    public abstract void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action);

    public abstract Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime);

    public abstract Response createGetDevCapacityCmd(Long cid, String deviceId);

    protected abstract DeviceAppGroupDTO addGroup(Long cid, String devNo);

    protected abstract DeviceAppGroupDTO getGroup(Long cid, String groupName);


    // Resolves the full image URL and downgrades https to http
    protected String getImageUrl(String imageUrl) {
        String url = companyService.getImageUrl(imageUrl);
        if (Argument.isNotBlank(url) && url.startsWith("https")) {
            url = "http" + url.substring(5, url.length());
        }
        return url;
    }

    /**
     * Deleting the key makes the next consumeNeedInterrupt call start again from a stored count of
     * 1.
     */
    protected void resetConsumeCount(Long cid, String consumeId) {
        String key = RedisKey.genKey4hikConsumeResetCount(cid, consumeId);
        redisTemplate.delete(key);
    }


    // Returns true (and resets the counter) once more than 30 calls were counted; otherwise counts this call
    protected boolean consumeNeedInterrupt(Long cid, String consumeId){
        String key = RedisKey.genKey4hikConsumeResetCount(cid, consumeId);
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object originCount = valueOperations.get(key);
        // A missing or non-Integer value skips the threshold test and counts as not yet over the
        // limit.
        if(Argument.isNotNull(originCount) && originCount instanceof Integer){
            Integer count = (Integer) originCount;
            // Trace from an empty key: calls 1 to 31 each store one more (1 through 31) and return
            // false. Call 32 reads 31, clears the key and returns true, provided all of them
            // happen before the key expires.
            if(count > 30){
                resetConsumeCount(cid, consumeId);
                return true;
            }
        }
        addConsumeOffsetCount(cid, consumeId);
        return false;
    }

    /**
     * Uses the same key as consumeNeedInterrupt. A stored value that is not an Integer is left as
     * it is, so counting stops until the key is deleted or expires.
     */
    private void addConsumeOffsetCount(Long cid, String consumeId) {
        String key = RedisKey.genKey4hikConsumeResetCount(cid, consumeId);
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object originCount = valueOperations.get(key);
        int count = 0;
        if(Argument.isNull(originCount)){
            count+=1;
            // The first increment sets the 300-second lifetime, and later increments never extend
            // it.
            redisTemplate.opsForValue().set(key, count, 300, TimeUnit.SECONDS);
        }else if(originCount instanceof Integer){
            count = (int) originCount + 1;
            // Writing the new count with the remaining seconds from getExpire keeps the original
            // deadline, since a plain set would drop the key's expiry.
            Long expire = valueOperations.getOperations().getExpire(key);
            redisTemplate.opsForValue().set(key, count, expire, TimeUnit.SECONDS);
        }
    }



}
