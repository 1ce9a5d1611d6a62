/*
 * Parses access-control transaction lines into ZktAttLogDto records. Each line loses its
 * "transaction " prefix and is split on tabs into key=value pairs through parseKeyValue. Only pin,
 * time_second and verified are read, together with the raw line. A line that fails to parse is
 * logged and skipped, so the result can be shorter than the input. The packed time_second count is
 * turned into a Date by _parseTtimeSecond.
 */
package com.drararix.pti.device.biz.core.rl.zkt.request.acc;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktAttLogDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.ZktAbstractRequest;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktDataTypeUtils;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName ZktAccAccessRecordRequest
 **/
public class ZktAccAccessRecordRequest extends ZktAbstractRequest<List<ZktAttLogDto>> {
    private static final Logger log = LoggerFactory.getLogger(ZktAccAccessRecordRequest.class);

    private static DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    public ZktAccAccessRecordRequest(List<String> data) {
        super(data);
    }

    @Override
    protected List<ZktAttLogDto> parse(List<String> dataList) {
        // Only reached when the base parse() passes a non-empty list, so this branch guards direct
        // calls.
        if (Argument.isEmpty(dataList)){
            return Collections.EMPTY_LIST;
        }
        List<ZktAttLogDto> result = new ArrayList<>(dataList.size());
        //pin=1008        卡号	    cardno=154478968   门磁号 doorid=1   时间	    time_second=705139020    事件类型	eventtype= 255  验证方式	verified=203  标识签到 inoutstate
        for (String data : dataList) {
            try {
                // Fields are tab-separated, so after the prefix is removed each element of dataArr
                // is one key=value pair.
                String[] dataArr = data.replace("transaction ", "").split("\t");
                Map<String, String> map = parseKeyValue(dataArr, "=");
                String pin = map.get("pin");
                String ttime_second = map.get("time_second");
                String verified = map.get("verified");

                ZktAttLogDto logDto = new ZktAttLogDto();
                logDto.setDevEmpNo(pin);
                // Integer.valueOf throws on a missing or non-numeric time_second, as parseInt
                // below does for verified; the catch then drops the whole line.
                Integer signInTimestamp = Integer.valueOf(ttime_second);
                logDto.setTime(_parseTtimeSecond(signInTimestamp));
                logDto.setVerify(Integer.parseInt(verified));
                // The untouched line is kept so callers can store what the device actually sent.
                logDto.setSourceData(data);
                result.add(logDto);
            } catch (Exception e) {
                log.error("解析上传的门禁记录失败 data : {} , msg: {}", data, e.getMessage());
            }
        }
        return result;
    }

    /**
     * Decodes a packed second count in which every day is 86400 seconds, every month is 31 days
     * and every year is 12 such months, counted from year 2000. Example: 90061 gives sec 1, min 1,
     * hour 1, day index 1 so day 2, month 1, year 2000. A combination such as day 31 of month 2
     * makes LocalDateTime.of throw, which parse catches and logs.
     */
    private Date _parseTtimeSecond(Integer timestamp) {
        int sec = timestamp % 60;//秒
        timestamp = (timestamp / 60);
        int min = timestamp % 60;//分
        timestamp = (timestamp / 60);
        int hour = timestamp % 24;//时
        //天
        timestamp = (timestamp / 24);
        int day = timestamp % 31 + 1;
        //月
        timestamp = (timestamp / 31);
        int mon = timestamp % 12 + 1;
        //年
        timestamp = (timestamp / 12);
        int year = timestamp + 2000;
        LocalDateTime signTime = LocalDateTime.of(year, mon, day, hour, min, sec);
        return DateUtils.localDateTimeToDate(signTime);
    }


    /**
     * Runs the parser on one sample transaction line, maps each record to a SignInfo the way a
     * caller would, and prints the parsed list.
     */
    public static void main(String[] args) {
        String a = "transaction cardno=0	pin=1913	verified=200	doorid=1	eventtype=100	inoutstate=2	time_second=705139020	index=92	sitecode=0	devid=1	sn=CJKO193960016";
        List<ZktAttLogDto> parse = new ZktAccAccessRecordRequest(Collections.singletonList(a)).parse();
        List<SignInfo> collect = parse.stream().map(e -> {
            String devEmpNo = e.getDevEmpNo();
            Integer eid = 0;
            String jobNo = "";
            MachineVerifyEnum verify = ZktDataTypeUtils.getVerify(e.getVerify());
            SignInfo info = new SignInfo(eid, "CJKO193960016", DateUtils.dateToLocalDateTime(e.getTime()));
            info.setDevEmpNo(devEmpNo);
            info.setVerify(verify.getValue());
            info.setSourceData(e.getSourceData());
            info.setJobNo(jobNo);
            info.setTimeDeviceBid("device.getTimeDeviceBid()");
            return info;
        }).collect(Collectors.toList());
        System.out.println(parse);
    }
}
