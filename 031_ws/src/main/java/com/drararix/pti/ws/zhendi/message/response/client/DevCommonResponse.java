/*
 * Builds a device's generic response from a key/value map: the constructor stores the map and then
 * calls init, which copies each known key into its own String field. isSuccess then reports
 * whether the Result value was exactly OK.
 */
package com.drararix.pti.ws.zhendi.message.response.client;

import com.drararix.pti.ws.zhendi.message.ZhenDiAbstract;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * <p/>
 * 终端通用响应
 * 参数	描述
 * Actid	命令编号
 * TerminalType	设备型号
 * HardwareVer	硬件版本
 * TerminalID	设备型号编号
 * DeviceSerialNo	设备序列号
 * Version	设备的版本号
 * Action_ext	命令的扩展说明。例如0×mExt命令完成后返回OTA命令类型
 * Response	操作命令的响应类型
 * Result	结果（OK、ERROR、FAIL）
 **/
@Data
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class DevCommonResponse extends ZhenDiAbstract {

    private String actid;
    private String terminalType;
    private String hardwareVer;
    private String terminalId;
    private String deviceSerialNo;
    private String version;
    private String actionExt;
    private String response;
    private String result;


    /**
     * The map must be assigned before init runs, because init reads every field from it; a null
     * map makes init throw NullPointerException.
     */
    public DevCommonResponse(Map<String, String> data) {
        super();
        this.data = data;
        init();
    }

    @Override
    public void init() {
        // Keys are matched case-sensitively as the device spells them (TerminalID, Action_ext); a
        // key that is absent leaves its field null.
        actid = data.get("Actid");
        terminalType = data.get("TerminalType");
        terminalId = data.get("TerminalID");
        deviceSerialNo = data.get("DeviceSerialNo");
        hardwareVer = data.get("HardwareVer");
        version = data.get("Version");
        actionExt = data.get("Action_ext");
        response = data.get("Response");
        result = data.get("Result");
    }

    public boolean isSuccess() {
        // The comparison is exact and null-safe: a missing Result, or "ok" in lower case, gives
        // false.
        return "OK".equals(result);
    }
}
