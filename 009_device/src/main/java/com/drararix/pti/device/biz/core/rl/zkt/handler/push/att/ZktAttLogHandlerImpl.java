/*
 * Turns each attendance line a device pushes into a sign-in record for the device's company.
 * handleData first looks up the device by its number and the inherited amType. For every line it
 * then parses the line with ZktAttLogRequest, resolves the employee through employeeService, fills
 * a SignInfo and hands it to actionService.signIn. A line that fails to parse is logged and
 * skipped, and the remaining lines still go through. Nothing is saved when the list is empty, or
 * when the device is missing or has no positive cid.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktAttLogDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.att.ZktAttLogRequest;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktDataTypeUtils;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ZktAttLogHandlerImpl extends ZktAbstractDataHandler {

    private final static Logger log = LoggerFactory.getLogger(ZktAttLogHandlerImpl.class);

    @Override
    public String getTable() {
        return ZktCons.ZktTable.ATTLOG.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> dataList) {
        log.info("ZktAttLogHandlerImpl.handleData params: devNo: {}  tablename: {} data: {}", devNo, tablename, StringUtils.join(dataList, ","));
        if (Argument.isEmpty(dataList)) {
            return;
        }

        DeviceDO machine = deviceService.findByDevNo(super.amType, devNo);
        // The cid scopes every later employee lookup and sign-in, so without a positive one no
        // line can be stored.
        if (machine == null || Argument.isNotPositive(machine.getCid())) {
            log.error("devNo: {} , correct job no 未查询到设备信息", devNo);
            return;
        }

        Long cid = machine.getCid();
        Date date = new Date();

        String todayFormat = DateFormatUtils.format(date, "yyyy-MM-dd");
        DateUtils.stringDateToMilli(todayFormat + " 00:00:00");

        log.info("zkt_signIn_start cid:{}, devNo:{}, data_size: {}", cid, devNo, dataList.size());
        // The timing covers the whole loop, including lines skipped on parse failure, and is
        // logged once after it.
        long start = System.currentTimeMillis();
        for (String sourceData : dataList) {
            ZktAttLogDto item = null;
            try {
                item = new ZktAttLogRequest(sourceData).parseData();
            } catch (Exception e) {
                log.error("zkt_parse_attlog failed , devNo: {} , sourceData: {} msg: {}", devNo, sourceData, e.getMessage());
                continue;
            }

            // These defaults stay when no employee matches the device employee number. The record
            // is still saved with eid 0 and an empty job number, and it keeps the device employee
            // number and the raw line.
            Integer eid = 0;
            String jobNo = StringUtils.EMPTY;
            EmployeeDto employeeDto = employeeService.findEmpByRule4Device(cid, item.getDevEmpNo());
            if (employeeDto != null) {
                eid = employeeDto.getEid();
                jobNo = employeeDto.getEmployeeCode();
            }

            SignInfo signInfo = new SignInfo(eid, devNo, DateUtils.dateToLocalDateTime(item.getTime()));
            signInfo.setDevEmpNo(item.getDevEmpNo());
            signInfo.setSourceData(sourceData);
            signInfo.setJobNo(jobNo);

            // 验证方式
            MachineVerifyEnum verifyEnum = ZktDataTypeUtils.getVerify(item.getVerify());
            // A verify code that getVerify does not recognise (it returns null) falls back to the
            // MACHINE value, so verify is never left unset.
            signInfo.setVerify(verifyEnum == null ? MachineVerifyEnum.MACHINE.getValue() : verifyEnum.getValue());
            // 体温
            signInfo.setTemperature(item.getTemperature());
            // 保存考勤记录，支持打卡接口拿数据
            actionService.signIn(cid, super.amType, signInfo);
        }
        long end = System.currentTimeMillis();
        log.info("zkt_signIn_data_transfer cid:{}, devNo:{}, consume_time: {} ms", cid, devNo, (end-start));
    }
}
