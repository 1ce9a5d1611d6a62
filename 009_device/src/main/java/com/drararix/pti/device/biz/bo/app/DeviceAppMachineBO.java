/*
 * Holds one app-to-model pairing of app bid, device id, protocol and model.
 */
package com.drararix.pti.device.biz.bo.app;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

/**
 * 设备应用适用的机型
 *
 */
@Data
public class DeviceAppMachineBO extends AbstractBase {

    private String bid;
    /**
     * 应用bid
     */
    private String fkAppBid;
    private String deviceId;
    /**
     * 协议
     */
    private String amType;
    /**
     * 机型
     */
    private String devNo;

    /**
     * Fills only cid and app bid; since a constructor is declared, Lombok generates no no-argument
     * constructor.
     */
    public DeviceAppMachineBO(Long cid, String fkAppBid) {
        setCid(cid);
        this.fkAppBid = fkAppBid;
    }

}
