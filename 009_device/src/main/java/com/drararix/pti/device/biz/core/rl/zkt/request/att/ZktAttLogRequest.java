/*
 * Parses attendance punch lines into ZktAttLogDto records. The list form builds a new single-line
 * instance for each line and calls parseData on it, dropping lines that return null. Columns are
 * tab-separated and positional: pin, time, then status, verify, work code, two reserved fields,
 * mask flag, temperature and converted temperature. getMachinePin reads only the first column of
 * one line.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request.att;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktAttLogDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName ZktAttLogRequest
 **/
public class ZktAttLogRequest extends ZktAbstractRequest<List<ZktAttLogDto>> {
    private static final Logger log = LoggerFactory.getLogger(ZktAttLogRequest.class);

    private static DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Set only by the String constructor; an instance built from a list leaves it null, so
     * parseData on such an instance returns null.
     */
    private String cmdData;

    public ZktAttLogRequest(List<String> data) {
        super(data);
    }

    public ZktAttLogRequest(String cmdData) {
        super(null);
        this.cmdData = cmdData;
    }

    @Override
    protected List<ZktAttLogDto> parse(List<String> data) {

        // The base parse() only calls this with a non-empty list, so data.size() is safe here.
        List<ZktAttLogDto> result = new ArrayList<>(data.size());

        for (String itemData : data) {
            ZktAttLogDto logDto = new ZktAttLogRequest(itemData).parseData();
            if (logDto!= null){
                result.add(logDto);
            }
        }

        return result;
    }

    /**
     * 解析数据
     * @return
     */
    public ZktAttLogDto parseData(){
        if (Argument.isBlank(cmdData)){
            return null;
        }
        ZktAttLogDto dto = new ZktAttLogDto();
        // StringUtils.splitPreserveAllTokens keeps an empty field between adjacent tabs, so the
        // columns after it stay in place.
        String[] split = StringUtils.splitPreserveAllTokens(cmdData, "\t");
        // At least the pin and the time columns are needed; shorter lines are logged and give no
        // record.
        if (split.length<2){
            log.error("考勤机打卡记录数据:{}",cmdData);
            return null;
        }
        // eid is the pin read as a number, 0 when it is not numeric, while devEmpNo keeps the pin
        // text as sent.
        dto.setEid(NumberUtils.toInt(split[0],0));
        dto.setDevEmpNo(split[0]);

        Date signTime;
        try {
            // The time must match yyyy-MM-dd HH:mm:ss; any parse error drops the record rather
            // than storing a partial one.
            DateTime parse = DateTime.parse(split[1], TIME_FORMAT);
            signTime = parse.toDate();
        } catch (Exception e) {
            log.error("考勤机打卡记录数据日期解析失败:{}",split[1]);
            return null;
        }
        dto.setTime(signTime);
        // Status, verify and work code are set only together, so a line with 3 or 4 columns leaves
        // all three unset; an empty column becomes 0.
        if (split.length>=5){
            dto.setStatus(NumberUtils.toInt(split[2],0));
            dto.setVerify(NumberUtils.toInt(split[3],0));
            dto.setWorkCode(NumberUtils.toInt(split[4],0));
        }
        if (split.length>=6){
            dto.setReserved1(split[5]);
        }
        if (split.length>=7){
            dto.setReserved2(split[6]);
        }
        if (split.length>=8){
            dto.setMaskFlag(NumberUtils.toInt(split[7],0));
        }
        if (split.length>=9){
            dto.setTemperature(NumberUtils.toFloat(split[8],0));
        }
        if (split.length>=10){
            dto.setConvTemperature(NumberUtils.toDouble(split[9],0));
        }
        return dto;
    }


    /**
     * 获取数据中第一个值作为机器Pin
     */
    public static String getMachinePin(String cmdData){
        if (Argument.isBlank(cmdData)){
            return null;
        }
        ZktAttLogDto dto = new ZktAttLogDto();
        // StringUtils.split drops empty tokens, unlike parseData, so when the first column is
        // empty the next non-empty column is returned as the pin.
        String[] split = StringUtils.split(cmdData, "\t");
        if (split.length<2){
            log.error("考勤机打卡记录数据:{}",cmdData);
            return null;
        }
        return split[0];
    }

}
