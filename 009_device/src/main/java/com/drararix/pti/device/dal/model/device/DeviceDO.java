/*
 * Maps a row of pti_device: a device's protocol type, identifiers, registration, login, logout and
 * sync times, cached firmware, device and memory info, and last connection IP. isDeviceOnline
 * picks how online status is read from the protocol that amType names.
 */
package com.drararix.pti.device.dal.model.device;

import com.alibaba.druid.util.StringUtils;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import lombok.Data;

import java.time.LocalDateTime;

import javax.persistence.Table;

/**
 * 设备信息表
 */
@Data
@Table(name = "pti_device")
public class DeviceDO extends BaseDO {

    /**
     * 指纹机设备类型
     */
    private String amType;
    /**
     * 设备标识
     */
    private String amTag;

    /**
     * 设备名称
     */
    private String devName;

    /**
     * 设备业务编号
     */
    private String devNo;

    private String token;
    /**
     * 时区编码业务id
     */
    private String timeDeviceBid;

    /**
     * 在线状态
     */
    private String online;

    /**
     * 注册时间
     */
    private LocalDateTime gmtRegist;

    /**
     * 设备登录时间
     */
    private LocalDateTime gmtLogin;

    /**
     * 设备登出时间
     */
    private LocalDateTime gmtLogout;
    /**
     * 设备固件信息-冗余字段
     */
    private String firmwareInfoExt;
    /**
     * 设备信息-冗余字段
     */
    private String deviceInfoExt;
    /**
     * 设备内存信息-冗余字段
     */
    private String memoryInfoExt;

    /**
     * 设备最后一次连接的Ip
     */
    private String lastConnIp;

    /**
     * 设备最后一次同步
     */
    private LocalDateTime gmtLastSync;

    @Override
    protected String tableId() {
        return "1901";
    }

    /**
     * Returns false when amType matches no AMProtocolType. When the protocol's
     * isRealQueryOnlineStatus is true, the result comes from realQueryIsOnline(gmtLogin) alone and
     * the stored online column is ignored. Otherwise online must equal OnlineStatus.YES's status
     * string.
     */
    public boolean isDeviceOnline() {
        // This local amType shadows the String field of the same name, and the field is what gets
        // passed to getEnum.
        AMProtocolType amType = AMProtocolType.getEnum(this.amType);
        if (amType == null) {
            return false;
        }
        if (amType.isRealQueryOnlineStatus()) {
            return amType.realQueryIsOnline(gmtLogin);
        } else {
            return StringUtils.equals(OnlineStatus.YES.getStatus(), online);
        }
    }
}
