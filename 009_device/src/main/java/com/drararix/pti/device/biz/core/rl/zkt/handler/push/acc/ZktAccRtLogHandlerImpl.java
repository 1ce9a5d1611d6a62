/*
 * Turns real-time access log lines from a ZKT device into sign-in records. Each tab-separated line
 * is parsed into a case-insensitive field map. From it come the PIN, the time and the verify type,
 * which becomes a MachineVerifyEnum. The PIN is resolved to a company employee, and all records
 * are passed together to the action service in one signIn call. Lines whose PIN matches no
 * employee are still kept, with employee id 0 and an empty job number.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktAccDataTransUtils;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktDataTypeUtils;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * @ClassName ZktAccRtLogHandlerImpl
 **/
@Service
public class ZktAccRtLogHandlerImpl extends ZktAbstractDataHandler {

    private static final Logger log = LoggerFactory.getLogger(ZktAccRtLogHandlerImpl.class);

    @Override
    public String getTable() {
        return ZktAccTable.RL_LOG.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> dataList) {
        if (Argument.isEmpty(dataList)) {
            return;
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.error("unknown_device 未查询到设备信息 devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();
        log.info("zktacc_signIn_start cid:{}, devNo:{}, data_size: {}", cid, devNo, dataList.size());
        long start = System.currentTimeMillis();
        List<SignInfo> signInfoList = new ArrayList<>();
        for (String data : dataList) {
            // Parsing is done per line; no try block surrounds the loop, so an exception from any
            // line aborts the whole batch before signIn.
            LinkedCaseInsensitiveMap<String> kvMap = ZktAccDataTransUtils.parseData(data, "\t");
            String devEmpNo = kvMap.get("pin");
            String signTime = kvMap.get("time");
            String verifytype = kvMap.get("verifytype");
            // 转为验证方式
            MachineVerifyEnum verify = ZktDataTypeUtils.getVerify(Argument.isBlank(verifytype) ? -1 : Integer.valueOf(verifytype));
            // The lookup runs once per line, so repeated PINs in a batch are looked up repeatedly.
            EmployeeDto emp = employeeService.findEmpByRule4Device(cid, devEmpNo);
            // Defaults for an unmatched PIN: eid 0 and empty job number, so the record is still
            // submitted along with its device employee number.
            Integer eid = 0;
            String jobNo = "";
            if (emp != null) {
                eid = emp.getEid();
                jobNo = emp.getEmployeeCode();
            }
            // The time field must match yyyy-MM-dd HH:mm:ss, the pattern given to the parser.
            SignInfo signInfo = new SignInfo(eid, devNo, DateUtils.strToLocalDateTime(signTime, "yyyy-MM-dd HH:mm:ss"));
            signInfo.setDevEmpNo(devEmpNo);
            signInfo.setVerify(verify.getValue());
            signInfo.setJobNo(jobNo);
            // The raw line is kept alongside the parsed fields.
            signInfo.setSourceData(data);
            signInfoList.add(signInfo);
        }
        long end = System.currentTimeMillis();
        log.info("zktacc_signIn_data_transfer cid:{}, devNo:{}, consume_time: {} ms", cid, devNo, (end - start));

        long signInStart = System.currentTimeMillis();
        // All records of the batch go to the action service in one call, after every line has been
        // converted.
        actionService.signIn(cid, amType, signInfoList);
        end = System.currentTimeMillis();
        log.info("zktacc_signIn_end cid:{}, devNo:{}, sign_consume_time: {} ms , total_consume_time: {} ms", cid, devNo, (end - signInStart),
                (end - start));
    }
}
