/*
 * Turns each operation-log line into a ZktUploadData: the first space-separated word is the type,
 * and the tab-separated key=value pairs in the remaining chunks fill a case-insensitive map.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request.att;

import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktUploadData;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.LinkedCaseInsensitiveMap;

public class ZktOperLogRequest extends ZktAbstractRequest<List<ZktUploadData>> {

    public ZktOperLogRequest(List<String> data) {
        super(data);
    }

    @Override
    protected List<ZktUploadData> parse(List<String> data) {
        List<ZktUploadData> result = new ArrayList<>(data.size());
        for (String string : data) {
            ZktUploadData dto = new ZktUploadData();
            // Runs of spaces count as one separator, so body[0] is the first non-empty word and
            // each later chunk is parsed on its own.
            String[] body = StringUtils.split(string, " ");
            dto.setType(body[0]);
            LinkedCaseInsensitiveMap<String> map = new LinkedCaseInsensitiveMap<>();
            // The map is attached and the DTO added before parsing, so pairs put into the map
            // afterwards still reach the result.
            dto.setData(map);
            result.add(dto);
            for (int i = 1; i <body.length ;i++){
                // Chunks that yield no pairs are skipped; a key seen again in a later chunk
                // overwrites the earlier value.
                Map<String, String> keyValue = parseKeyValue(StringUtils.split(body[i], "\t"), "=");
                if (!keyValue.isEmpty()){
                    map.putAll(keyValue);
                }
            }
        }
        return result;
    }


}
