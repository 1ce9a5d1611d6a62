/*
 * Turns raw device command replies into a list of ZktDeviceCmdDto, one per line. Each line is
 * split into keys and values by ZktAccDataTransUtils.parseData on "&", and the keys are then
 * looked up without regard to case.
 */
package com.drararix.pti.device.biz.core.rl.zkt.response;

import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktDeviceCmdDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktAccDataTransUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.LinkedCaseInsensitiveMap;

public class ZktAccDeviceCmdResponse extends ZktAbstractRequest<List<ZktDeviceCmdDto>> {
    private static final Logger log = LoggerFactory.getLogger(ZktAccDeviceCmdResponse.class);

    public ZktAccDeviceCmdResponse(List<String> dataList) {
        super(dataList);
    }

    @Override
    protected List<ZktDeviceCmdDto> parse(List<String> dataList) {
        List<ZktDeviceCmdDto> result = new ArrayList<>();
        for (String data : dataList) {
            LinkedCaseInsensitiveMap<String> keyValue = ZktAccDataTransUtils.parseData(data, "&");
            String id = keyValue.get("ID");
            String cmdReturn = keyValue.get("Return");
            String cmd = keyValue.get("CMD");
            // A reply missing ID or Return is dropped without logging, so the result can be
            // shorter than the input or empty. CMD may be absent and is passed on as null.
            if (StringUtils.isBlank(id) || StringUtils.isBlank(cmdReturn)) {
                continue;
            }
            // Return must hold only a decimal integer. Otherwise Integer.valueOf throws
            // NumberFormatException, which ends the whole parse.
            result.add(new ZktDeviceCmdDto(id, Integer.valueOf(cmdReturn), cmd));
        }
        return result;
    }
}
