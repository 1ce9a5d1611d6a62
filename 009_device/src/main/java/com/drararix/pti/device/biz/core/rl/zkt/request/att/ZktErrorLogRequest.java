/*
 * Parses error-log upload lines into ZktErrorLogDto records. The list form builds a single-line
 * instance for each line, calls parseData, and keeps only the records whose isWoquOrigin check
 * passes. parseData removes the table name, reads tab-separated key=value pairs into a
 * case-insensitive map, and copies the error code, message, data origin, command id and
 * Base64-decoded additional text.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request.att;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktAttLogDto;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktErrorLogDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Base64Utils;
import org.springframework.util.LinkedCaseInsensitiveMap;

public class ZktErrorLogRequest extends ZktAbstractRequest<List<ZktErrorLogDto>> {
    private static final Logger log = LoggerFactory.getLogger(ZktErrorLogRequest.class);

    private static DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Set only by the String constructor and rewritten by parseData, so parseData is meant to be
     * called once per instance.
     */
    private String cmdData;

    public ZktErrorLogRequest(List<String> data) {
        super(data);
    }

    public ZktErrorLogRequest(String cmdData) {
        super(null);
        this.cmdData = cmdData;
    }

    @Override
    protected List<ZktErrorLogDto> parse(List<String> data) {
        if(Argument.isEmpty(data)){
            return Collections.EMPTY_LIST;
        }

        List<ZktErrorLogDto> result = new ArrayList<>();

        for (String itemData : data) {
            ZktErrorLogDto logDto = new ZktErrorLogRequest(itemData).parseData();
            // Lines that parse but fail isWoquOrigin are dropped silently, with no log entry.
            if (logDto!= null && logDto.isWoquOrigin()){
                result.add(logDto);
            }
        }

        return result;
    }

    /**
     * 解析数据
     *
     * @return
     */
    public ZktErrorLogDto parseData() {
        if (Argument.isBlank(cmdData)) {
            return null;
        }
        ZktErrorLogDto dto = new ZktErrorLogDto();
        // Every occurrence of the ERRORLOG table name is removed, not only a leading one, before
        // the line is trimmed.
        cmdData = cmdData.replace(ZktCons.ZktTable.ERRORLOG.getTable(), "").trim();
        // The case-insensitive map lets "errcode" or "ERRCODE" from the device match the lookups
        // below.
        LinkedCaseInsensitiveMap<String> map = new LinkedCaseInsensitiveMap<>();
        Map<String, String> keyValue = parseKeyValue(cmdData.split("\t"), "=");
        if (!keyValue.isEmpty()) {
            map.putAll(keyValue);
        }
        dto.setErrCode(map.get("ErrCode"));
        // An empty ErrMsg such as "ErrMsg=" never reaches the map, because parseKeyValue drops
        // empty values, so the message is then null.
        dto.setRrrMsg(map.get("ErrMsg"));
        dto.setDataOrigin(map.get("DataOrigin"));
        String cmdId = map.get("CmdId");
        // A command id ending in "2.4.1" loses that suffix, so "abc2.4.1" becomes "abc"; other ids
        // are stored unchanged.
        if (Argument.isNotBlank(cmdId) && cmdId.endsWith("2.4.1")) {
            cmdId = cmdId.substring(0, cmdId.length() - "2.4.1".length());
        }

        dto.setCmdId(cmdId);

        String additional = map.get("Additional");
        if (additional != null) {
            // Invalid Base64 makes decodeFromString throw, and nothing here catches it; the bytes
            // are turned into text with the platform default charset.
            byte[] bytes = Base64Utils.decodeFromString(additional);
            String s = new String(bytes);
            dto.setAdditional(s);
        }
        return dto;
    }

    /**
     * 获取数据中第一个值作为机器Pin
     */
    public static String getMachinePin(String cmdData) {
        if (Argument.isBlank(cmdData)) {
            return null;
        }
        ZktAttLogDto dto = new ZktAttLogDto();
        // Splits on tabs with empty tokens dropped and returns the first remaining column, or null
        // when fewer than two columns remain.
        String[] split = StringUtils.split(cmdData, "\t");
        if (split.length < 2) {
            log.error("考勤机打卡记录数据:{}", cmdData);
            return null;
        }
        return split[0];
    }


    /**
     * Parses one sample error-log line and prints the resulting DTO.
     */
    public static void main(String[] args) {
        String data = "ERRORLOG ErrCode=D01E0001\tErrMsg=\tDataOrigin=cmd\tCmdId=202112021650561851909090100003492.4.1\tAdditional=ewoJInBpbiI6CSIyMjgwNCIKfQ==";
        ZktErrorLogDto zktErrorLogDto = new ZktErrorLogRequest(data).parseData();
        System.out.println(zktErrorLogDto);
    }
}
