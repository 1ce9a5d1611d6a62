/*
 * Holds the option values pushed to a device and renders them as a key=value block, one entry per
 * line, headed by the device serial number. Callers set the fields they want sent and then call
 * getData. Each optional field is emitted only when its own check passes, while ServerVer and
 * PushProtVer are always emitted. LF and PUSH_PROT_VER come from the implemented ZktCons
 * interface.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import lombok.Data;

import java.util.List;

import org.apache.commons.lang.StringUtils;

@Data
public class ZktInitConfig implements ZktCons {

    private String serialNumber;

    private String attlogStamp;
    private String operlogStamp;
    private String attphotoStamp;
    private String bioDataStamp;

    private Integer errorDelay;
    private Integer delay;
    private String transTimes;
    private Integer transInterval;
    /**
     * 命令下发类型
     * AttLog -> 考勤数据
     * OPERLOG
     * ATTPHOTO
     * BIODATA/BIOPHOTO -> 生物数据
     * ERRORLOG ->异常日志
     */
    private String transFlag;
    private String timeZone;


    /**
     * 实时上传开关，为空时不下发
     */
    private Integer realtime;

    private String encrypt;

    /**
     * This constructor sets only the serial number, and getData produces nothing without a
     * non-blank one.
     */
    public ZktInitConfig(String devNo) {
        this.serialNumber = devNo;
    }

    /**
     * {@code
     * GET OPTION FROM: 5305164764820
     * ATTLOGStamp=4294967295
     * OPERLOGStamp=4294967295
     * ATTPHOTOStamp=None
     * ErrorDelay=30
     * Delay=10
     * TransTimes=00:00;14:05;
     * TransInterval=1
     * TransFlag=AttLog
     * TimeZone=8
     * Realtime=1
     * Encrypt=None
     * ServerVer=3.0.1
     * PushProtVer=2.4.1
     * PushOptions=RegDeviceType,FingerFunOn,FaceFunOn,FPVersion,FaceVersion,NetworkType,HardwareId3,HardwareId5,HardwareId56,LicenseStatus3,LicenseStatus5,LicenseStatus56
     * }
     */
    public String getData() {
        // A blank serial number yields null rather than a header-only block, so callers must
        // handle a null result.
        if (StringUtils.isBlank(serialNumber)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("GET OPTION FROM: ").append(serialNumber);
        // Each entry is prefixed with LF, and a final LF is appended. For example, serial X with
        // only delay=10 set gives the header, Delay=10, ServerVer and PushProtVer, each on its own
        // line.
        if (StringUtils.isNotBlank(attlogStamp)) {
            sb.append(LF).append("ATTLOGStamp=" + attlogStamp);
        }
        if (StringUtils.isNotBlank(operlogStamp)) {
            sb.append(LF).append("OPERLOGStamp=" + operlogStamp);
        }
        if (StringUtils.isNotBlank(attphotoStamp)) {
            sb.append(LF).append("ATTPHOTOStamp=" + attphotoStamp);
        }
        if (StringUtils.isNotBlank(bioDataStamp)) {
            sb.append(LF).append("BIODATAStamp=" + bioDataStamp);
        }
        // Numeric delays and the interval are sent only when Argument.isPositive accepts them.
        if (Argument.isPositive(errorDelay)) {
            sb.append(LF).append("ErrorDelay=" + errorDelay);
        }
        if (Argument.isPositive(delay)) {
            sb.append(LF).append("Delay=" + delay);
        }
        if (StringUtils.isNotBlank(transTimes)) {
            sb.append(LF).append("TransTimes=" + transTimes);
        }
        if (Argument.isPositive(transInterval)) {
            sb.append(LF).append("TransInterval=" + transInterval);
        }
        if (StringUtils.isNotBlank(transFlag)) {
            sb.append(LF).append("TransFlag=" + transFlag);
        }
        // TimeZone and Realtime are only null-checked, so an empty timeZone string still produces
        // a bare TimeZone= line.
        if (timeZone != null) {
            sb.append(LF).append("TimeZone=" + timeZone);
        }
        if (realtime != null) {
            sb.append(LF).append("Realtime=" + realtime);
        }
        // Encrypt uses isNotEmpty, not isNotBlank, so a whitespace-only value is still sent.
        if (StringUtils.isNotEmpty(encrypt)) {
            sb.append(LF).append("Encrypt=" + encrypt);
        }
        sb.append(LF).append("ServerVer=" + serverVer);
        sb.append(LF).append("PushProtVer=" + pushProtVer);

        // The fixed PushOptions list is added only when the flag is exactly the string 1.
        if (pushOptionsFlag != null && pushOptionsFlag.equals("1")) {
            sb.append(LF).append("PushOptions=RegDeviceType,FingerFunOn,FaceFunOn,FPVersion,FaceVersion,NetworkType,HardwareId3,HardwareId5,HardwareId56,LicenseStatus3,LicenseStatus5,LicenseStatus56");
        }
        sb.append(LF);
        return sb.toString();
    }

    /**
     * Field initialisers run at construction, so these defaults are already set whenever getData
     * runs.
     */
    private String serverVer = "3.0.1";
    private String pushProtVer = PUSH_PROT_VER;
    //启用推送的特定属性 默认不启用
    private String pushOptionsFlag;
    //是否华氏度转摄氏度 默认不转换
    private String IRTempUnitTrans = "0";

    private List<String> pushOptions;
}
