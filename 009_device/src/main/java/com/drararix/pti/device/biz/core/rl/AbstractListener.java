/*
 * Shared base for device event listeners. It resolves devices through a short-lived in-memory
 * cache. It records face sign-ins through the device facade and then pushes an in-app notice. It
 * also builds event payloads that subclasses can hand to sendMqMessage. The three generate*Message
 * methods start from _generateBaseProducerData and put a fresh trace id into the logging MDC.
 * Stranger messages also need the feature flag plus a successful download and re-upload of the
 * capture image. sendMqMessage publishes for only one company id and logs send failures without
 * rethrowing them.
 */
package com.drararix.pti.device.biz.core.rl;

import cn.hutool.core.util.IdUtil;
import cn.hutool.http.HttpUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.core.company.AccountService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.template.SignInAppNoticeTemplate;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.common.cons.CidEnum;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.EventType;
import com.drararix.pti.device.commons.cons.NewHopeCustomField;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.dto.producer.NewHopeCustomMsgProducerData;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.shared.message.api.client.NoticeApi;
import com.drararix.shared.message.api.cons.ActionTypeEnum;
import com.drararix.shared.message.api.pojo.NoticeAppItem;
import com.drararix.shared.message.api.request.SaveAndSendNoticeRequest;
import com.drararix.shared.storage.domain.response.ImgResponse;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.client.RestTemplate;

public abstract class AbstractListener implements NewHopeCustomField {

    private static final Logger log = LoggerFactory.getLogger(AbstractListener.class);


    // 缓存设备信息
    private ExpiringMap<String, DeviceDto> devMap = ExpiringMap.builder().expiration(5L, TimeUnit.MINUTES).expirationPolicy(ExpirationPolicy.CREATED).build();

    /**
     * Defaults to false when the property is missing, which makes generateStrangerMessage return
     * null.
     */
    @Value("${event.stranger.open:false}")
    public boolean strangerEventOpen;

    public boolean isStrangerEventOpen() {
        return strangerEventOpen;
    }

    @Autowired
    private AccountService accountService;
    @Autowired
    protected CompanyService companyService;
    @Autowired
    protected DeviceService deviceService;
    @Autowired
    private SignInAppNoticeTemplate template;
    @Autowired
    private NoticeApi noticeApi;
    @Autowired
    protected IDeviceCoreFacade deviceCoreFacade;
    @Autowired
    protected RestTemplate restTemplate;

    /**
     * Returns null only for bad arguments. A device the service does not know is cached as an
     * empty DeviceDto, so callers must check its fields. Repeated lookups for that device skip the
     * database until the entry expires.
     */
    protected DeviceDto getDevice(AMProtocolType amType, String devNo) {
        if (amType == null || Argument.isBlank(devNo)) {
            return null;
        }

        DeviceDto deviceDto = devMap.get(devNo);
        if (deviceDto == null) {
            deviceDto = deviceService.findByDevNoWithoutCidZero(amType.getValue(), devNo);
            if (deviceDto == null) {
                deviceDto = new DeviceDto();
            }
            devMap.put(devNo, deviceDto);
        }
        return deviceDto;
    }

    /**
     * Sends the app notice whether or not the facade call succeeded; a failed sign-in is only
     * logged. signTime must be non-null because it is formatted for the notice.
     */
    protected void signIn(Long cid, AMProtocolType amType, String devNo, String deviceName, String empNo, LocalDateTime signTime) {
        DeviceSignInRequest request = new DeviceSignInRequest();
        request.setAmType(amType.getValue());
        request.setDevNo(devNo);
        request.setEmpNo(empNo);
        // 刷脸认证
        request.setSignInType(MachineVerifyEnum.FACE.getValue());
        request.setSignInTime(signTime);
        Response response = deviceCoreFacade.signIn(request);
        if (!response.isSuccess()) {
            log.error("设备打卡失败 amType: {} msg: {} , details: {}", amType, response.getMsg(), response.getDetails());
        }
        _notify2App(cid, devNo, deviceName, empNo, signTime.format(DateUtils.FORMATTER));
    }

    /**
     * userId must parse as an Integer, otherwise Integer.valueOf throws NumberFormatException. If
     * no account maps to it, the case is logged and no notice is sent.
     */
    private void _notify2App(Long cid, String devNo, String deviceName, String userId, String signTimeStr) {
        Long uid = accountService.getUid(cid, Integer.valueOf(userId));
        if (uid == null) {
            log.error("unknownUid cid: {} , devNo: {}, userId: {} , signTime: {} ", cid, devNo, userId, signTimeStr);
            return;
        }
        SaveAndSendNoticeRequest request = new SaveAndSendNoticeRequest();
        request.setCid(cid);
        request.setUids(new Long[]{uid});
        // 消息内容信息
        NoticeAppItem item = new NoticeAppItem();
        item.setActionType(ActionTypeEnum.WEB_VIEW);
        item.setNoticeType("time");
        item.setTitle("打卡成功");
        // The message body comes from the sign-in template, filled with the formatted time and the
        // device name.
        item.setMessages(template.getTemplate4IpcSign2(signTimeStr, deviceName));
        request.setNoticeAppItem(item);
        Response response = noticeApi.saveAndSendNotice(request);
        if (!response.isSuccess()) {
            log.error("noticeApi_saveAndSendNotice failed  devNo: {} , userId: {} signTime: {}, msg: {}", devNo, userId, signTimeStr, response.getMsg());
        }
    }

    /**
     * Does nothing for a non-positive cid, null data, or any cid other than the one held by the
     * CidEnum constant compared below. Exceptions from the producer are caught and logged, so
     * callers never see a send failure.
     */
    protected void sendMqMessage(Long cid, Object data) {
        if (Argument.isNotPositive(cid)
                || data == null) {
            return;
        }
        if (cid.longValue() == CidEnum.NEW_HOPE.getCid().longValue()) {
            try {
                MQProducerUtil.sendMessage("PTI_DEVICE_USER_TOPIC", "CUSTOM_MESSAGE", data);
                log.info("设备消息事件MQ发送成功 data: {}  ", data);
            } catch (Exception e) {
                log.error("设备消息事件MQ发送失败 data: {} ,  msg: {} , stackTrace: {} ", data, e.getMessage(), e.getStackTrace());
            }
        }
    }

    /**
     * Uses a hutool ObjectId string and puts it into the MDC under traceId, so later log lines on
     * this thread carry it; the entry is not removed here.
     */
    private String _generateTraceId() {
        String traceId = IdUtil.objectId();
        MDC.put("traceId", traceId);
        return traceId;
    }

    /**
     * Reads did, areaType and inOutType from the map, so the map must be non-null, and a missing
     * key leaves its field null. idNo becomes fkId.
     */
    protected NewHopeCustomMsgProducerData _generateBaseProducerData(Long cid, String idNo, LocalDateTime eventTime, Map<String, String> customExtDataMap) {
        NewHopeCustomMsgProducerData data = new NewHopeCustomMsgProducerData();
        data.setCid(cid);
        data.setEventTime(eventTime);
        data.setDid(customExtDataMap.get("did"));
        data.setAreaType(customExtDataMap.get("areaType"));
        data.setInOutType(customExtDataMap.get("inOutType"));
        data.setFkId(idNo);
        return data;
    }

    /**
     * Returns null when the flag is off, the download fails or the upload fails. Otherwise the
     * payload points at the uploaded copy of the image rather than the original URL.
     */
    protected NewHopeCustomMsgProducerData generateStrangerMessage(Long cid, Map<String, String> customExtDataMap,
                                                                   LocalDateTime signTime, String picUrl) {
        if (!strangerEventOpen) {
            return null;
        }
        // 下载图片原始数据
        OutputStream out = new ByteArrayOutputStream();
        try {
           HttpUtil.download(picUrl, out, true);
        } catch (Exception e) {
            log.error("下载图片失败 url: {}", picUrl);
            return null;
        }


        // 上传图片到存储服务
        Response<ImgResponse> resp = companyService.uploadImg(cid, new MockMultipartFile("file", UUID.randomUUID().toString() + ".jpg", "multipart/form-data",
                                                                                         ((ByteArrayOutputStream) out).toByteArray()));
        if (!resp.isSuccess()) {
            log.error("storageApi_uploadStaticFile_failed msg: {} detail: {}", resp.getMsg(), resp.getDetails());
            return null;
        }
        String domain = resp.getData().getDomain();
        String filePath = resp.getData().getFilePath();
        // A stranger has no id, so fkId is the empty string.
        NewHopeCustomMsgProducerData data = _generateBaseProducerData(cid, "", signTime, customExtDataMap);
        data.setEventType(EventType.STRANGER.getType());
        // Builds the public URL by joining the storage domain and file path with no separator
        // added.
        data.setPicUrl(domain + filePath);
        data.setTraceId(_generateTraceId());
        return data;
    }

    /**
     * devNo is not used in the payload; only the base fields, a trace id and the employee event
     * type are set.
     */
    protected NewHopeCustomMsgProducerData generateEmpMessage(Long cid, String devNo, String idNo,
                                                              LocalDateTime signTime, Map<String, String> customExtDataMap) {
        NewHopeCustomMsgProducerData data = _generateBaseProducerData(cid, idNo, signTime, customExtDataMap);
        data.setTraceId(_generateTraceId());
        data.setEventType(EventType.EMP.getType());
        return data;
    }

    protected NewHopeCustomMsgProducerData generateVisitorMessage(Long cid, String idNo, LocalDateTime signTime,
                                                                  Map<String, String> customExtDataMap) {
        NewHopeCustomMsgProducerData data = _generateBaseProducerData(cid, idNo, signTime, customExtDataMap);
        data.setTraceId(_generateTraceId());
        data.setEventType(EventType.VISITOR.getType());
        return data;
    }

}
