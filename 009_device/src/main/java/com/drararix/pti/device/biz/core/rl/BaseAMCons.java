/*
 * Default-method helpers that device listeners mix in to turn device-side employee numbers into
 * internal employee ids and sign-in records. Numbers pushed by this system carry a cid + X prefix:
 * isWqData detects it, transferHikDevEmpNo strips it and getActualEmpNo adds it. Services come
 * from the Spring context because an interface cannot hold injected fields.
 */
package com.drararix.pti.device.biz.core.rl;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.PtiDeviceYufanPersonDO;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;
import com.drararix.time.device.domain.dto.MachineSignInfoDto;

import java.time.LocalDateTime;

/**
 * 设备常量
 */
public interface BaseAMCons {

    /**
     * Separator between the cid and the employee number in prefixed numbers.
     */
    String X = "X";


    /**
     * 根据 cidX 是否为前缀 来判断数据是外界推送的还是本系统下发的
     *
     * @param cid
     * @param devEmpNo
     * @return boolean
     */
    default boolean isWqData(Long cid, String devEmpNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devEmpNo)) {
            return false;
        }
        // For cid 12, 12X345 matches, while 345 and 13X345 do not.
        return devEmpNo.startsWith(cid + X);
    }


    /**
     * Removes every occurrence of the cid + X string, not only a leading one; for cid 12, 12X345
     * becomes 345.
     */
    default String transferHikDevEmpNo(Long cid, String devEmpNo) {
        if (Argument.isBlank(devEmpNo)) {
            return devEmpNo;
        }
        return devEmpNo.replace(cid + X, "");
    }


    /**
     * Builds the prefixed form, so cid 12 and 345 give 12X345; invalid input gives the empty
     * string.
     */
    default String getActualEmpNo(Long cid, String empNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(empNo)) {
            return "";
        }
        return cid + X + empNo;
    }

    /**
     * Returns 0 when the type is unknown, no person matches, or a HIK number lacks this system's
     * prefix. YU_FAN numbers are looked up as person GUIDs. Other types go to EmployeeService, HIK
     * numbers only after their prefix is stripped.
     */
    default Integer devEmpNoToEid(Long cid, String amTypeStr, String devEmpNo) {
        Integer eid = 0;
        AMProtocolType amType = AMProtocolType.getEnum(amTypeStr);
        if (amType == null) {
            return eid;
        }
        if (amType == AMProtocolType.YU_FAN) {
            YufanPersonService service = SpringContextUtil.getBean(YufanPersonService.class);
            PtiDeviceYufanPersonDO person = service.findByPersonGuid(devEmpNo);
            eid = person == null ? 0 : person.getEid();
        } else {
            if (amType == AMProtocolType.HIK) {
                // 只解析本系统下发的数据
                if (!isWqData(cid, devEmpNo)) {
                    return 0;
                }
                // 消除 cidX前缀
                devEmpNo = transferHikDevEmpNo(cid, devEmpNo);
            }
            EmployeeService service = SpringContextUtil.getBean(EmployeeService.class);
            eid = service.findEidByRule4Device(cid, devEmpNo);
        }
        return eid;
    }


    default MachineSignInfoDto toSignInfo(String timeDeviceBid, String amType, String devNo, Integer eid, LocalDateTime signTime, String verify) {
        MachineVerifyEnum verifyEnum = MachineVerifyEnum.getEnum(verify);
        MachineSignInfoDto signInfoDto = new MachineSignInfoDto();
        signInfoDto.setEid(eid);
        signInfoDto.setDeviceBid(timeDeviceBid);
        signInfoDto.setAmType(amType);
        signInfoDto.setDevNo(devNo);
        // An unrecognised verify value falls back to MACHINE.
        signInfoDto.setVerify(verifyEnum == null ? MachineVerifyEnum.MACHINE.getValue() : verifyEnum.getValue());
        signInfoDto.setSignInTime(signTime);
        return signInfoDto;
    }

}
