/*
 * Turns a submitted form's data map into a Jackson JSON tree and passes it to the implementer's
 * transData, which builds the response. The map is first serialised to a string with Gson and then
 * parsed with the shared Jackson mapper. If that parse fails, an error response is returned and
 * transData is never called. Implementers write only transData. From it they can use the default
 * helpers to read fields, unwrap name/value objects and reformat dates.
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
public interface IMessageMapping {

    /**
     * Interface fields are implicitly public static final, so every implementer can use these
     * patterns without qualifying them.
     */
    String DATE_FORMATTER_1 = "yyyy-MM-dd";
    String DATE_FORMATTER_2 = "yyyy-MM-dd HH:mm:ss";
    String DATE_FORMATTER_3 = "yyyy-MM-dd HH:mm";
    String DATE_FORMATTER = "yyyyMMdd";

    /**
     * One Gson and one Jackson mapper are shared by all implementers. The mapper comes from
     * JacksonConfig, so parsing follows that configured setup.
     */
    Gson GSON = new Gson();
    ObjectMapper OBJECT_MAPPER = JacksonConfig.getInstance().objectMapper();

    default Response<Object> mapping(WqFormDto wqFormDto) {
        FormDTO formDTO = wqFormDto.getFormDTO();

        Map<String, Object> original = formDTO.getDataMap();

        String jsonStr = GSON.toJson(original);

        // If readTree throws, the trace is printed and jsonNode stays null, so the check below
        // returns an error response instead of throwing.
        JsonNode jsonNode = null;
        try {
            jsonNode = OBJECT_MAPPER.readTree(jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Argument.isNull(jsonNode)) return Response.error("JSON转换错误");

        return transData(wqFormDto, jsonNode);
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
     * Parses old as a NameValue JSON object. It returns null for blank input, for a null parse
     * result, or when the value is null or blank, even if the name was asked for. Otherwise
     * value=true gives the value as a string, and false gives the name.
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
        // A missing field gives null. With complex=true the field's JSON text is unwrapped, e.g.
        // {"name":"A","value":"1"} gives "1", or "A" when value is false. Without it, asText is
        // used, which for an object node gives an empty string and for a JSON null gives "null".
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
        // Blank input is returned as it is. Otherwise the leading yyyy-MM-dd part is parsed and
        // re-emitted as yyyyMMdd, dropping the dashes. The formatters are created per call, so no
        // formatter state is shared between threads.
        if (Argument.isBlank(dateStr)) return dateStr;
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMATTER_1);
        try {
            Date date = formatter.parse(dateStr);
            formatter = new SimpleDateFormat(DATE_FORMATTER);
            return formatter.format(date);
        } catch (ParseException e) {
            // Text that does not start with a parseable yyyy-MM-dd date becomes a BizException,
            // which propagates out of transData.
            throw new BizException("format date failed");
        }
    }
}
