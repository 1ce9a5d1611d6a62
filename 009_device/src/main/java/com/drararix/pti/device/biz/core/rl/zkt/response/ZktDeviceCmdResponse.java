/*
 * Turns raw command reply lines into ZktDeviceCmdDto objects. Each line is logged, split into
 * "&"-separated pairs, and turned into a map by the inherited parseKeyValue with "=" as separator.
 * ID, Return and CMD are then read from that map.
 */
package com.drararix.pti.device.biz.core.rl.zkt.response;

import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktDeviceCmdDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZktDeviceCmdResponse extends ZktAbstractRequest<List<ZktDeviceCmdDto>> {
    private static final Logger log = LoggerFactory.getLogger(ZktDeviceCmdResponse.class);
    public ZktDeviceCmdResponse(List<String> data) {
        super(data);
    }

    @Override
    protected List<ZktDeviceCmdDto> parse(List<String> data) {
        List<ZktDeviceCmdDto> result = new ArrayList<>();
        for (String response : data) {
            // The line is logged before any checks, so replies that are later skipped still show
            // up in the log.
            log.info("中控考勤机指令响应:" + response);
            // The commons-lang split merges adjacent separators and drops empty tokens, so
            // "ID=1&&Return=0" still gives two pairs.
            Map<String, String> keyValue = parseKeyValue(StringUtils.split(response,
                    "&"),"=");
            String id = keyValue.get("ID");
            String cmdReturn = keyValue.get("Return");
            String cmd = keyValue.get("CMD");
            // A line without ID or Return is skipped. A Return that is not numeric makes
            // Integer.valueOf throw and stops the loop.
            if (StringUtils.isBlank(id) || StringUtils.isBlank(cmdReturn)) {
                continue;
            }
            result.add(new ZktDeviceCmdDto(id, Integer.valueOf(cmdReturn),cmd));
        }
        return result;
    }

    /**
     * Runs the inherited no-arg parse() on one sample reply. With "=" splitting each pair,
     * "ID=123456&Return=0&CMD=DATA" becomes id "123456", return 0 and cmd "DATA".
     */
    public static void main(String[] args) {
        List<String> singleton = Collections.singletonList("ID=123456&Return=0&CMD=DATA");
        ZktDeviceCmdResponse response = new ZktDeviceCmdResponse(singleton);
        List<ZktDeviceCmdDto> parse = response.parse();
    }
}
