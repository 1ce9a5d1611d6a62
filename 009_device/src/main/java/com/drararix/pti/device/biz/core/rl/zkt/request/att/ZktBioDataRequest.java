/*
 * Turns each uploaded line into a ZktUploadData whose type is the first space-separated word and
 * whose data is a map built from the key=value pairs in the rest of the line.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request.att;

import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktUploadData;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.LinkedCaseInsensitiveMap;

public class ZktBioDataRequest extends ZktAbstractRequest<List<ZktUploadData>>{

    public ZktBioDataRequest(List<String> data) {super(data);}

    @Override
    protected List<ZktUploadData> parse(List<String> data) {
        List<ZktUploadData> result = new ArrayList<>(data.size());
        for (String string : data) {
            ZktUploadData dto = new ZktUploadData();
            // StringUtils.split merges runs of spaces and drops empty tokens; everything after the
            // first token is read as tab-separated pairs, so "X a=1\tb=2" gives type X and data
            // {a=1, b=2}.
            String[] body = StringUtils.split(string, " ");
            dto.setType(body[0]);
            // Keys are matched without regard to case and keep their insertion order; the map is
            // attached before it is filled, so the added DTO sees every pair.
            LinkedCaseInsensitiveMap<String> map = new LinkedCaseInsensitiveMap<>();
            dto.setData(map);
            result.add(dto);
            for (int i = 1; i <body.length ;i++){
                Map<String, String> keyValue = parseKeyValue(StringUtils.split(body[i], "\t"), "=");
                if (!keyValue.isEmpty()){
                    map.putAll(keyValue);
                }
            }
        }
        return result;
    }


}
