/*
 * Is the Groovy-extension form of the form mapping contract, registered through IExtendInterface
 * and the Extend annotation. The form's data map is serialised with Gson and re-parsed into a
 * Jackson tree, which goes to transData. The Response that transData returns is wrapped in a
 * FormSyncResult. When parsing fails, the wrapped response is an error instead, and transData is
 * skipped. Implementers provide transData. The default helpers handle field reads, name/value
 * unwrapping and date reformatting.
 */
package com.drararix.pti.esb.form.mapping;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.drararix.commons.config.JacksonConfig;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.form.groovy.FormSyncResult;
import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.common.Extend;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.data.domain.dto.FormDTO;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @description: 定制化转换转换
 */
@Extend(module = "表单模块", description = "表单的Groovy扩展")
public interface IMessageMappingExtend extends IExtendInterface {

    /**
     * Implicitly public static final, so Groovy implementations reach these patterns directly.
     */
    String DATE_FORMATTER_1 = "yyyy-MM-dd";
    String DATE_FORMATTER_2 = "yyyy-MM-dd HH:mm:ss";
    String DATE_FORMATTER_3 = "yyyy-MM-dd HH:mm";
    String DATE_FORMATTER = "yyyyMMdd";

    /**
     * Shared by every implementation: Gson writes the map, and the JacksonConfig mapper reads it
     * back as a tree.
     */
    Gson GSON = new Gson();
    ObjectMapper OBJECT_MAPPER = JacksonConfig.getInstance().objectMapper();

    default FormSyncResult mapping(WqFormDto wqFormDto) {
        FormDTO formDTO = wqFormDto.getFormDTO();

        Map<String, Object> original = formDTO.getDataMap();

        String jsonStr = GSON.toJson(original);

        // A readTree failure is only printed. jsonNode then stays null and the caller gets a
        // FormSyncResult carrying an error response.
        JsonNode jsonNode = null;
        try {
            jsonNode = OBJECT_MAPPER.readTree(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Argument.isNull(jsonNode)) return new FormSyncResult(Response.error("JSON转换错误"));

        return new FormSyncResult(transData(wqFormDto, jsonNode));
    }

    /**
     * 表单数据转换接口
     * @param wqFormDto
     * @param jsonNode
     * @return
     */
    Response<Object> transData(WqFormDto wqFormDto, JsonNode jsonNode);

    /**
     *  获取描述字段
     * @param old
     * @return
     */
    default String convertNameValue(String old) {
        return convertNameValue(old, true);
    }

    /**
     * Blank text, a null parse, or a null or blank value all give null, whichever part is wanted.
     * Otherwise value selects the value string, and false selects the name.
     */
    default String convertNameValue(String old, boolean value) {
        if (StringUtils.isBlank(old)) return null;
        NameValue nameValue = JsonUtil.toObj(old, NameValue.class);
        if (Argument.isNull(nameValue)) return null;
        if (Argument.isNull(nameValue.getValue()) || Argument.isBlank(nameValue.getValue().toString()))
            return null;
        return value ? nameValue.getValue().toString() : nameValue.getName();
    }

    // 元数据转换
    default String easyConvert(JsonNode node, String field, boolean complex, boolean value) {
        // An absent field gives null. In complex mode the node's JSON text goes through
        // convertNameValue. Plain mode uses asText, which yields an empty string for objects and
        // "null" for a JSON null.
        JsonNode jsonNode = node.get(field);
        if (jsonNode == null) return null;
        if (complex) { // 复杂结构
            String str = jsonNode.toString();
            return convertNameValue(str, value);
        } else {
            return jsonNode.asText();
        }
    }

    default String easyConvert(JsonNode node, String field) {
        return easyConvert(node, field, false, true);
    }

    // 日期转换
    default String dateTrans(String dateStr) {
        // Blank input passes through unchanged. Otherwise the leading yyyy-MM-dd date is parsed
        // and output as yyyyMMdd, using fresh formatters on each call.
        if (Argument.isBlank(dateStr)) return dateStr;
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMATTER_1);
        try {
            Date date = formatter.parse(dateStr);
            formatter = new SimpleDateFormat(DATE_FORMATTER);
            return formatter.format(date);
        } catch (ParseException e) {
            // Unparseable input raises BizException rather than returning a value.
            throw new BizException("format date failed");
        }
    }
}
