/*
 * Extracts a usable string from one changed field of a shared-data message, whose newVal text is
 * either a plain scalar or a JSON object holding name and value keys. parseValue and parseName
 * handle null, blank and plain text the same way and differ only in which key they read from the
 * object form. main parses sample messages and prints the results as a manual check.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.util.JsonUtil;
import com.drararix.shared.data.domain.mq.MqFieldData;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqFieldDataUtil {

    private static final Logger log = LoggerFactory.getLogger(MqFieldDataUtil.class);

    /**
     * Returns null for a null field or a blank newVal, the "value" entry as a string when newVal
     * is wrapped in braces, and newVal unchanged otherwise. For example, newVal 9292 gives "9292",
     * while the object form with a name and value 1 gives the string form of 1. A braced newVal
     * without a value key also yields null.
     */
    public static String parseValue(MqFieldData mqFieldData){
        if (mqFieldData == null) {
            return null;
        }
        String newVal = mqFieldData.getNewVal();
        // Blank includes empty and whitespace-only text. The whole field is logged as JSON so the
        // message can be traced, and callers must handle the null result.
        if (StringUtils.isBlank(newVal)) {
            log.warn("newVal is blank:{}", JsonUtil.toJson(mqFieldData));
            return null;
        } else if (newVal.startsWith("{") && newVal.endsWith("}")) {
            Map<String, Object> pairs = JsonUtil.toMap(newVal);
            Object value = pairs.get("value");
            return value == null ? null : value.toString();
        } else {
            return newVal;
        }
    }


    /**
     * Mirrors parseValue but reads the "name" key. For a plain newVal such as "36" it returns that
     * raw text rather than null, so in that case a caller gets the same string from both methods.
     */
    public static String parseName(MqFieldData mqFieldData){
        if (mqFieldData == null) {
            return null;
        }
        String newVal = mqFieldData.getNewVal();
        if (StringUtils.isBlank(newVal)) {
            log.warn("newVal is blank:{}", JsonUtil.toJson(mqFieldData));
            return null;
        } else if (newVal.startsWith("{") && newVal.endsWith("}")) {
            Map<String, Object> pairs = JsonUtil.toMap(newVal);
            Object name = pairs.get("name");
            return name == null ? null : name.toString();
        } else {
            return newVal;
        }
    }

    /**
     * Manual check: parent_did in the first sample is plain "9292" and prints 9292. In the second
     * sample it is an object whose value is 1, so it prints 1, and a null field prints null.
     */
    public static void main(String[] args) {
        System.out.println("parseValue start------------------------------------------------------");
        String json0 = "{\"categoryId\":1032,\"cid\":60000321,\"dataBid\":\"202110250908118568080058e2414396\",\"dataSources\":\"组织信息\",\"fields\":{\"parent_did\":{\"change\":true,\"componentType\":\"selectMember\",\"dataType\":\"int\",\"fieldName\":\"上级组织单位\",\"newVal\":\"9292\",\"subType\":\"depSingle\"},\"name\":{\"change\":true,\"componentType\":\"text\",\"dataType\":\"string\",\"fieldName\":\"组织单位描述\",\"newVal\":\"特许项目组\"},\"organization_unit_status\":{\"change\":true,\"componentType\":\"hidden\",\"dataType\":\"string\",\"fieldName\":\"组织状态\",\"newVal\":\"effective\",\"subType\":\"\"},\"did\":{\"change\":true,\"componentType\":\"hidden\",\"dataType\":\"int\",\"fieldName\":\"组织did\",\"newVal\":\"10020\",\"subType\":\"\"}},\"objCode\":\"work_unit\",\"objName\":\"组织信息\",\"operator\":\"069701\",\"operatorEid\":57,\"operatorLanguage\":\"zh_CN\",\"operatorTimeZone\":\"UTC+08:00\",\"operatorUid\":1000561974,\"paramCid\":60000321,\"time\":\"2021-10-25 09:08:12.062\",\"traceId\":\"6176037be4b00f79a27b161f\",\"type\":\"insert\"}";

        String json1 = "{\"categoryId\":1032,\"cid\":50003295,\"dataBid\":\"202110240200095688080037d2494773\",\"dataSources\":\"组织信息\",\"fields\":{\"parent_did\":{\"change\":true,\"componentType\":\"select\",\"dataType\":\"string\",\"fieldName\":\"上级组织单位\",\"newVal\":\"{\\\"name\\\":\\\"示例集团\\\",\\\"value\\\":1}\",\"subType\":\"\"},\"name\":{\"change\":true,\"componentType\":\"text\",\"dataType\":\"string\",\"fieldName\":\"组织单位描述\",\"newVal\":\"示例部门\"},\"organization_unit_status\":{\"change\":true,\"componentType\":\"hidden\",\"dataType\":\"string\",\"fieldName\":\"组织状态\",\"newVal\":\"effective\",\"subType\":\"\"},\"did\":{\"change\":true,\"componentType\":\"hidden\",\"dataType\":\"int\",\"fieldName\":\"组织did\",\"newVal\":\"692\",\"subType\":\"\"}},\"objCode\":\"work_unit\",\"objName\":\"组织信息\",\"operator\":\"ZLtest\",\"operatorEid\":264,\"operatorLanguage\":\"zh_CN\",\"operatorTimeZone\":\"UTC+08:00\",\"operatorUid\":1000340874,\"paramCid\":50003295,\"time\":\"2021-10-24 02:00:09.740\",\"traceId\":\"61744da9e4b00f79255506aa\",\"type\":\"insert\"}";

        SharedDataMqRequest mqRequest0 = JSONObject.parseObject(json0, SharedDataMqRequest.class);

        SharedDataMqRequest mqRequest1 = JSONObject.parseObject(json1, SharedDataMqRequest.class);

        String parent_did0 = MqFieldDataUtil.parseValue(mqRequest0.getFields().get("parent_did"));

        String parent_did1 = MqFieldDataUtil.parseValue(mqRequest1.getFields().get("parent_did"));

        String nullValue = MqFieldDataUtil.parseValue(null);

        // Integer.parseInt runs only on non-null results; a non-numeric parsed value would throw
        // NumberFormatException here.
        System.out.println(parent_did0 == null ? null : Integer.parseInt(parent_did0));

        System.out.println(parent_did1== null ? null : Integer.parseInt(parent_did1));

        System.out.println(nullValue== null ? null : Integer.parseInt(nullValue));

        System.out.println("parseName start------------------------------------------------------");
        String json2 = "{\"categoryId\":1200,\"cid\":80093824,\"dataBid\":\"20210324164717341808025170128747\",\"dataSources\":\"个人信息\",\"effectiveDate\":\"2021-11-08\",\"event\":\"hr_transfer\",\"fields\":{\"eid\":{\"change\":false,\"componentType\":\"hidden\",\"dataType\":\"int\",\"fieldName\":\"员工id\",\"newVal\":\"60\",\"oldVal\":\"60\"},\"job_grade\":{\"change\":true,\"componentType\":\"select\",\"dataType\":\"string\",\"fieldName\":\"职位级别\",\"oldVal\":\"{\\\"name\\\":\\\"级别1\\\",\\\"value\\\":\\\"p1\\\"}\"},\"did\":{\"change\":true,\"componentType\":\"selectMember\",\"dataType\":\"string\",\"fieldName\":\"所属组织单元\",\"newVal\":\"36\",\"oldVal\":\"44\",\"subType\":\"depSingle\"}},\"objCode\":\"personal_profile\",\"objName\":\"个人信息\",\"operator\":\"80093824009\",\"operatorEid\":5,\"operatorLanguage\":\"zh_CN\",\"operatorTimeZone\":\"UTC+08:00\",\"operatorUid\":1000294406,\"paramCid\":80093824,\"time\":\"2021-11-09 14:17:11.581\",\"traceId\":\"618a1266e4b00f7924697ee8\",\"type\":\"update\"}";

        SharedDataMqRequest mqRequest2 = JsonUtil.toObj(json2,SharedDataMqRequest.class);

        // job_grade in this sample has only oldVal and no newVal, so parseName logs the blank
        // warning and prints null; the parse methods never look at oldVal.
        MqFieldData data = mqRequest2.getFields().get("job_grade");

        String jobGradeName = MqFieldDataUtil.parseName(data);
        System.out.println(jobGradeName);
    }
}
