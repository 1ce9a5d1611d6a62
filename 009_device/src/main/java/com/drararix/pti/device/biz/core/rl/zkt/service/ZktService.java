/*
 * Routes ZKT device work to one of two data-handler services, chosen per device by the tag stored
 * on its device record. Each routed call looks the device up by amType and device number, treats a
 * blank tag as attendance, and forwards to the handler held in amTagMap for that tag.
 * initAmTagService must fill that map before any routing, or every lookup in it yields null. When
 * no device record exists, String-returning push methods answer OK, most void methods return
 * quietly, and the four-argument syncBioData and delBioData throw BizException. Biometric imports
 * skip the handlers and save through bioService directly.
 */
package com.drararix.pti.device.biz.core.rl.zkt.service;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.IAmTagAdapter;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.NZktBioPhotoData;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.multipart.MultipartFile;

/**
 * Registered under the bean name "zktService"; amType and bioService used below are inherited, not
 * declared in this class.
 */
@Service("zktService")
public class ZktService extends ZktAbstractAmService implements IAMProtocol, ZktCons, IAmTagAdapter {

    private static final Logger log = LoggerFactory.getLogger(ZktService.class);

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private ZktAttDataHandlerService zktAttDataHandlerService;
    @Autowired
    private ZktAccDataHandlerService zktAccDataHandlerService;

    /**
     * Tag-to-handler table shared by every routing method; it is filled only by initAmTagService,
     * so a call made before that finds no handler for the tag.
     */
    private EnumMap<AmTag, ZktAbstractDataHandlerService> amTagMap = new EnumMap<>(AmTag.class);

    /**
     * Both puts replace any earlier entry for the same key in the EnumMap, so calling this more
     * than once leaves the same two entries.
     */
    @Override
    public void initAmTagService() {
        amTagMap.put(AmTag.ZKT_ACC, zktAccDataHandlerService);
        amTagMap.put(AmTag.ZKT_ATT, zktAttDataHandlerService);
    }

    /**
     * Returns null when no device with this number exists for the current amType, which callers
     * use as their "unknown device" signal. Otherwise a non-blank stored tag string is turned into
     * an AmTag by AmTag.getAmTag together with amType.
     */
    private AmTag _getAmTag(String devNo) {
        DeviceDO device = deviceService.findByDevNo(super.amType, devNo);
        if (device == null) {
            return null;
        }
        // devices without a tag are treated as attendance devices
        if (Argument.isBlank(device.getAmTag())) {
            return AmTag.ZKT_ATT;
        }

        return AmTag.getAmTag(super.amType, device.getAmTag());
    }

    /**
     * Registration succeeds only if Redis holds a Long under the connect key built from amType's
     * value and devNo. A missing key, or a value of any other type, gives the error response
     * saying the device is offline and has no connection to the platform.
     */
    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        String devNo = registerInfo.getDevNo();
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        Object obj = redisTemplate.opsForValue().get(key);
        if (Argument.isNotNull(obj) && obj instanceof Long) {
            return Response.success();
        }
        return Response.error("设备不在线，未与示例平台建立连接");
    }

    /**
     * The extended device info is returned exactly as passed in; cid, deviceBid and devName are
     * ignored.
     */
    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        return deviceInfoExt;
    }

    @Override
    public Response delete(Long cid, String devNo) {
        return Response.success();
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        return Response.success();
    }

    /**
     * Any of these checks failing returns the "missing parameters" error: cid must be positive,
     * empInfo and bioType non-null, and bioDataList non-empty. devNo is passed on as given.
     */
    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioDataList, BioAction action) {
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(bioDataList) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }
        Integer eid = empInfo.getEid();
        // One saveOrUpdate call per list item, each item supplying its own raw data via getData().
        // An exception from one item ends the loop, so later items are not saved.
        bioDataList.forEach(item -> bioService.saveOrUpdateEmpBioWithBioNo(cid, eid, amType, devNo, bioType, item, item.getData(), action));

        return Response.success();
    }

    /**
     * Validation matches importBioData, with the URI list taking the place of the bio data list.
     */
    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceDataUri, BioAction action, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(faceDataUri) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }
        Integer eid = empInfo.getEid();
        // Only the first URI is used; with three URIs, only faceDataUri.get(0) is wrapped in
        // NZktBioPhotoData and saved, and the other two are ignored.
        String data = faceDataUri.get(0);
        NZktBioPhotoData bioPhotoData = new NZktBioPhotoData(bioType, amType, data);
        bioService.saveOrUpdateEmpBioWithBioNo(cid, eid, amType, devNo, bioType, bioPhotoData, data, action);

        return Response.success();
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return Response.success();
    }

    /**
     * The face, bio-photo and fingerprint command methods below all end up here after their own
     * checks, so one handler call, createEmpCmd, serves all of them. Invalid input or an unknown
     * device makes this return without any effect.
     */
    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return ;
        }

        // One device lookup per call; the callers that funnel into this method run their own
        // checks first, then this method repeats them before the lookup.
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).createEmpCmd(cid, devNo, addEmps, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || StringUtils.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).delEmpCmd(cid, devNo, delEmps, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    /**
     * Unlike the sibling methods, which return quietly on bad input, this one throws BizException
     * ("incorrect parameters"). It also checks that the inherited amType is set.
     */
    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo) || Argument.isEmpty(addUserInfo)) {
            throw new BizException("参数不正确");
        }
    }

    /**
     * Gets device employee numbers, not EmpInfo objects, and hands them straight to the handler's
     * own createDelUserCmd.
     */
    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> devEmpNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(devEmpNos)) {
            return;
        }
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).createDelUserCmd(cid, devNo, devEmpNos, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return ;
        }
        // Each EmpFaceInfo is cast to EmpInfo, so the handler sees them only as plain employees
        // and gets no face-specific fields.
        createEmpCmd(cid, devNo, empFaceInfoList.stream().map(i -> (EmpInfo) i).collect(Collectors.toList()), action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || empBioPhotoInfo == null) {
            return ;
        }
        // The single photo holder is wrapped in an immutable one-element list, so createEmpCmd's
        // non-empty check passes.
        createEmpCmd(cid, devNo, Collections.singletonList((EmpInfo) empBioPhotoInfo), action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || StringUtils.isBlank(devNo) || Argument.isEmpty(empInfoList)) {
            return ;
        }
        // Fingerprint commands reuse the general employee command with the list unchanged.
        createEmpCmd(cid, devNo, empInfoList, action);
    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> empFpInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFaceCmd(Long cid, String devNo, List<EmpInfo> empInFoList, CmdAction action) {

    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    @Override
    public PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String devNo, Integer pageSize) {
        return null;
    }

    @Override
    public void updateCmdStatus(Long cid, DeviceCmdRequest deviceCmdRequest) {

    }

    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO cmdDO) {

    }

    @Override
    public Response importAttendance(Long cid, String empNo, String name, LocalDateTime signTime, AMProtocolType amTypes, String devNo) {
        return null;
    }

    @Override
    public Response queryAttendanceRecord(Long cid, String startTime, String endTime, String devNo) {
        return null;
    }

    @Override
    public Response createAnyCmd(Long cid, String cmd, String devNo) {
        return null;
    }

    /**
     * No checks on cid, times or the employee list; only an unknown device is caught, and it
     * returns the "unknown protocol" error response instead of throwing.
     */
    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return Response.error("未知协议");
        }

        amTagMap.get(amTag).createSyncAttLogCmd(cid, devNo, empInfoList, startTime, endTime);
        return Response.success();
    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {

    }

    /**
     * An unknown device throws BizException ("unknown protocol") here, unlike the employee command
     * methods, which return quietly.
     */
    @Override
    public void syncBioData(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        final AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            throw new BizException("未知协议");
        }
        amTagMap.get(amTag).syncBioData(cid, devNo, empInfoList, action);
    }

    /**
     * Same lookup and exception rule as syncBioData; the single EmpBioInfo is passed to the
     * handler unchanged.
     */
    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        final AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            throw new BizException("未知协议");
        }
        amTagMap.get(amTag).delBioData(cid, devNo, empBioInfo, action);
    }

    /**
     * The methods from here to the end serve requests sent by the device itself and take no cid.
     * Each one looks the device up again, and for an unknown device it returns the OK constant
     * rather than an error.
     */
    public String initConnectionData(String devNo, String pushOptionsFlag) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            // An unregistered device still gets OK back, so the connection attempt is answered
            // without setting up any options.
            return OK;
        }

        return amTagMap.get(amTag).initConnectionData(devNo, pushOptionsFlag);
    }

    /**
     * The raw option text from the device is handed on unparsed; unknown devices are dropped
     * silently.
     */
    public void syncDeviceOptions(String devNo, String deviceData) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).syncDeviceOptions(devNo, deviceData);
    }

    /**
     * Heartbeats from unknown devices are ignored, so the caller IP is recorded, if at all, only
     * for tagged devices.
     */
    public void handlePing(String devNo, String ipAddr) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).handlePing(devNo, ipAddr);
    }

    /**
     * Both table and tablename are passed through with the uploaded lines; interpreting them is up
     * to the selected handler.
     */
    public void handleUploadData(String devNo, String table, String tablename, List<String> data) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).handleUploadData(devNo, table, tablename, data);
    }

    /**
     * Command polling from an unknown device answers OK, so no queued command is sent to it.
     */
    public String getCmdData(String devNo, String ip) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return OK;
        }
        return amTagMap.get(amTag).getCmdData(devNo, ip);
    }

    /**
     * Result lines for commands the device has run are forwarded as a raw string list.
     */
    public void handleCmdRespResult(String devNo, List<String> data) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).handleCmdRespResult(devNo, data);
    }

    /**
     * The request body is forwarded without parsing; unknown devices receive OK.
     */
    public String handleRegistry(String devNo, String requestBody) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return OK;
        }
        return amTagMap.get(amTag).handleRegistry(devNo, requestBody);
    }

    public String handlePush(String devNo) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return OK;
        }
        return amTagMap.get(amTag).handlePush(devNo);
    }

    /**
     * The paging fields count, packcnt and packidx and the cmdId stay raw strings here; this
     * method neither parses nor checks them.
     */
    public void handleQueryData(String devNo, String type, String tablename, String count, String packcnt, String packidx, String cmdId, List<String> bodyData) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).handleQueryData(devNo, type, tablename, count, packcnt, packidx, cmdId, bodyData);
    }

    /**
     * Overload without an employee list; unlike the four-argument version above, an unknown device
     * makes it return quietly instead of throwing.
     */
    public void syncBioData(Long cid, String devNo, CmdAction action) {
        AmTag amTag = _getAmTag(devNo);
        if (amTag == null) {
            return ;
        }
        amTagMap.get(amTag).syncBioData(cid, devNo, action);
    }

}
