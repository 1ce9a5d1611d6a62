/*
 * Abstract base for Dahua access-management services, holding the injected Redis, company, device,
 * biometric and action services that subclasses share. Subclasses supply device registration,
 * extension-data updates and deletion, the commands that push employees, cards, faces, bio photos
 * and users to a device or remove them, and attendance-log sync. The protocol type is not
 * injected; it must be set through initAmType. zipPic is a shared helper that picks a thumbnail
 * variant of an image uri when the full image is large.
 */
package com.drararix.pti.device.biz.core.rl.dahua.service;

import cn.hutool.http.HttpUtil;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.validation.annotation.Validated;

public abstract class DaHuaAbstractAMService {
    private static final Logger log = LoggerFactory.getLogger(DaHuaAbstractAMService.class);

    /**
     * Suffix that zipPic appends after an underscore to request a smaller image.
     */
    @Value(value = "${woqu.pic-px}")
    protected String picPx;
    @Autowired
    protected RedisTemplate redisTemplate;
    @Autowired
    private CompanyService companyService;
    @Autowired
    protected DeviceService deviceService;
    @Autowired
    protected DeviceBioService bioService;
    @Autowired
    protected BaseActionService actionService;


    /**
     * Stays null until initAmType is called, so subclasses depend on that call happening first.
     */
    protected AMProtocolType amType;

    public void initAmType(AMProtocolType amType) {
        this.amType = amType;
    }

    abstract public Response register(@Validated RegisterInfo registerInfo);

    abstract public String handleUpdateExtData(Long cid, String empNo, String idNo, String optId);

    abstract public Response delete(Long cid, String devNo);

    /**
     * 新增员工 , 抽象 , 需要重写
     */
    abstract public void createEmpCmd(Long cid, String devNo, List<EmpInfo> empInfos, CmdAction action);

    /**
     * 删除员工 , 抽象 , 需要重写
     */
    abstract public void delEmpCmd(Long cid, String devNo, List<EmpInfo> empInfos, CmdAction action);

    /**
     * 下发 卡数据
     */
    abstract public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> cardInfos, CmdAction action);

    /**
     * 下发 人脸数据
     */
    abstract public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> faceInfos, CmdAction action);
    /**
     * 下发 生物识别照片数据
     */
    abstract public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo bioPhotoInfo, CmdAction action);

    /**
     * 下载用户
     */
    abstract public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> users, CmdAction action);

    /**
     * 删除用户
     */
    abstract public void createDelUserCmd(Long cid, String devNo, List<String> empNos, CmdAction action);

    /**
     * 设备同步考勤记录
     */
    abstract public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfos, LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 图片过大 , 进行缩略图处理
     */
    protected String zipPic(String picUri) {
        // The whole image is buffered in memory only so that its byte length can be measured.
        OutputStream outputStream = new ByteArrayOutputStream();
        try {
            // The stored uri is first turned into a downloadable URL by
            // companyService.getImageUrl.
            HttpUtil.download(companyService.getImageUrl(picUri), outputStream, true);
            byte[] buffer = ((ByteArrayOutputStream) outputStream).toByteArray();
            int byteLength = buffer.length;
            //100k
            if (byteLength >= 100 * 1024) {
                picUri = picUri + '_' + picPx;
            }
        } catch (Exception e) {
            // On any download failure, the original uri is returned unchanged.
            log.error("下载数据失败 ， url: {} , msg: {}", picUri, e.getMessage());
        }
        return picUri;
    }

}
