/*
 * Folds every uploaded line into one attendance-photo record: all lines are read as key=value
 * pairs into a single map, and the photo, PIN, size, SN and CMD values are taken from it.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request.att;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktAttPhotoDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The result is always a one-element list, even when none of the expected keys is present.
 */
public class ZktAttPhotoRequest extends ZktAbstractRequest<List<ZktAttPhotoDto>> {

    private static final Logger log = LoggerFactory.getLogger(ZktAttPhotoRequest.class);

    private static DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    private String cmdData;

    public ZktAttPhotoRequest(List<String> data) {
        super(data);
    }

    public ZktAttPhotoRequest(String cmdData) {
        super(null);
        this.cmdData = cmdData;
    }

    @Override
    protected List<ZktAttPhotoDto> parse(List<String> dataList) {
        // Each line is treated as one key=value pair split at its first '=', so a value that
        // itself contains '=' stays whole; a key that appears on several lines keeps its last
        // value.
        Map<String, String> keyValue = parseKeyValue(dataList.toArray(new String[dataList.size()]),"=");
        ZktAttPhotoDto logDto = new ZktAttPhotoDto();
        // The photo content is stored under the key named by the ATTPHOTO table entry in ZktCons.
        logDto.setAttPhoto(keyValue.get(ZktCons.ZktTable.ATTPHOTO.getTable()));
        logDto.setPin(keyValue.get("PIN"));
        // A missing or non-numeric size becomes 0.
        logDto.setSize(NumberUtils.toInt(keyValue.get("size"),0));
        logDto.setDevNo(keyValue.get("SN"));
        logDto.setCmd(keyValue.get("CMD"));
        return Collections.singletonList(logDto);
    }

}
