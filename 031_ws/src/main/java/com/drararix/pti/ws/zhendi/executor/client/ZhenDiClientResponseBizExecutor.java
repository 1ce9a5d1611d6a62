/*
 * Processes a device's answer to a command the server sent earlier, keyed as Response. The execute
 * method reads the command id, the device's result and its message. It then runs any data handling
 * the command type calls for: fingerprint upload, face upload, or a batch of attendance records
 * parsed from XML and signed in one by one. Finally it reports the outcome through
 * actionService.responseCmd. An exception during data handling turns the reported result into a
 * failure. The device is never sent a body back.
 */
package com.drararix.pti.ws.zhendi.executor.client;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.domain.data.FpData;
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.zhendi.cons.AttLogAction;
import com.drararix.pti.ws.zhendi.cons.MessageType;
import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.cons.ZhenDiCons;
import com.drararix.pti.ws.zhendi.executor.ZhenDiAbstractExecutor;
import com.drararix.pti.ws.zhendi.message.ZhenDiResp;
import com.drararix.pti.ws.zhendi.message.response.client.DevCommonResponse;

import java.io.StringReader;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXException;

/**
 *
 * @ClassName: ZhenDiClientResponseBizExecutor
 * @Description: 珍{客户端消息执行器-业务相关-Response类回复服务端数据}
 *
 */
@Service("zhenDiClientResponseBizExecutor")
public class ZhenDiClientResponseBizExecutor extends ZhenDiAbstractExecutor implements IZhenDiClientExecutor, IZhendiCons, ZhenDiCons {
    private static final Logger log = LoggerFactory.getLogger(ZhenDiClientResponseBizExecutor.class);

    /**
     * 处理设备对指令的回复数据
     *
     * @param map
     * @return
     */
    @Override
    public ZhenDiResp execute(Map<String, String> map) {
        // The Response key names the command being answered, such as GetFingerData. It is resolved
        // to a RequestType in bizHandle's call.
        String reqType = map.get(MessageType.Response.name());
        DevCommonResponse response = new DevCommonResponse(map);
        String cmdId = response.getActid();
        String devNo = response.getDeviceSerialNo();
        boolean success = response.isSuccess();
        String message = response.getResult();
        // Any exception from bizHandle overrides the device's own result. Examples are a
        // non-numeric FingerNo, a missing or malformed AttendanceLog, or a failing service call.
        // If the device reports success but its XML cannot be parsed, responseCmd receives false
        // and the parser's message.
        try {
            bizHandle(RequestType.getType(reqType), devNo, map);
        } catch (Exception e) {
            success = false;
            message = e.getMessage();
        }
        // 处理指令回复
        actionService.responseCmd("zhendi", devNo, cmdId, success, message);
        // 无需回复设备
        return new ZhenDiResp(devNo, "");
    }

    private void bizHandle(RequestType requestType, String devNo, Map<String, String> map) throws org.dom4j.DocumentException {
        // For a null type, a blank serial or an empty map, nothing is stored. The command is then
        // reported with the device's own result.
        if (requestType == null || Argument.isBlank(devNo) || MapUtils.isEmpty(map)) {
            return;
        }
        // All payload keys are read up front, and absent keys are null. Only those for the matched
        // type are used.
        String empNo = map.get("UserID");
        String fingerNo = map.get("FingerNo");
        String fingerData = map.get("FingerData");
        String faceData = map.get("FaceData");
        String attLogData = map.get("AttendanceLog");
        switch (requestType) {
            case GetFingerData:
                // 设备上传指纹数据
                uploadFp(devNo, empNo, fingerNo, fingerData);
                break;
            case GetFaceData:
                // 设备上传人脸比对照片
                uploadFace(devNo, empNo, faceData);
                break;
            // No UserID is passed here because each attendance record carries its own.
            case GetAttendanceLog:
                uploadAttLog(devNo, attLogData);
                break;
            default:
                break;
        }
    }

    private void uploadFp(String devNo, String empNo, String fingerNo, String fingerData) {
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isBlank(fingerNo) || Argument.isBlank(fingerData)) {
            log.error("设备上传指纹数据为空 devNo: {} empNo: {} fingerNo: {} fignerData: {}", devNo, empNo, fingerNo, fingerData);
        }
        FpData fpData = new FpData();
        // A null or non-numeric FingerNo makes Integer.valueOf throw, which execute reports as
        // failure. For example, "3" becomes index 3.
        fpData.setIndex(Integer.valueOf(fingerNo));
        fpData.setData(fingerData);
        actionService.uploadFp("zhendi", devNo, empNo, fpData);
    }

    private void uploadFace(String devNo, String empNo, String faceData) {
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isBlank(faceData)) {
            log.error("设备上传比对照片数据为空 devNo: {} empNo: {} fingerNo: {} fignerData: {}", devNo, empNo, faceData);
        }
        actionService.uploadFace("zhendi", devNo, empNo, faceData);
    }

    private void uploadAttLog(String devNo, String attLogData) throws org.dom4j.DocumentException {
        // 禁止DOCTYPE，防止外部实体注入
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        // A null AttendanceLog makes the StringReader throw, which is reported as failure by
        // execute.
        Document document = reader.read(new StringReader(attLogData));
        Element rootElement = document.getRootElement();
        // Each direct child of the root is treated as one attendance record. Its own child tags
        // are read in parseAttDataAndSignIn.
        List<Element> logElements = rootElement.elements();
        // Each record has its own try. A bad record is logged and skipped while the rest are still
        // signed in, so such errors never change the command's reported result.
        logElements.forEach(item -> {
            try {
                log.info("设备上传实时事件： " + "devNo: {} data: {}", devNo, item.asXML());
                parseAttDataAndSignIn(devNo, item);
            } catch (Exception e) {
                log.error("解析并打卡失败 devNo: {} item: {} msg: {} stackTrace: {}", devNo, item.asXML(), e.getMessage(), e.getStackTrace());
            }
        });
    }

    /**
     * Missing tags leave an empty UserID or Action and a null time. If a tag repeats, the last one
     * wins. For example, a record with UserID 1001 and Action x calls signIn with "1001" and
     * getVerify("x"). A Time that does not match DATE_TIME_FORMAT throws, and uploadAttLog's loop
     * catches it.
     */
    private void parseAttDataAndSignIn(String devNo, Element element) {
        String empNo = "";
        LocalDateTime attTime = null;
        String action = "";
        List<Element> els = element.elements();
        for (Element el : els) {
            String name = el.getQName().getName();
            String val = el.getText();
            if (name.equals("UserID")) {
                empNo = val;
            }
            if (name.equals("Time")) {
                attTime = LocalDateTime.parse(val, DATE_TIME_FORMAT);
            }
            if (name.equals("Action")) {
                action = val;
            }
        }
        actionService.signIn("zhendi", devNo, empNo, attTime, AttLogAction.getVerify(action));
    }

}
