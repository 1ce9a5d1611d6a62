/*
 * Carries a device admin change for an MQ push: cid, device bid, brand and number identify the
 * device, and two employee id lists hold the staff to add and to remove.
 */
package com.drararix.pti.device.domain.dto.producer;

import java.util.List;

import lombok.Data;

/**
 * @ Description   :  mq推送旷世设备管理员变更
 */
@Data
public class DeviceAdminProducerData {

    /**
     * cid
     */
    private Long cid;
    /**
     * 设备bid
     */
    private String deviceBid;
    /**
     * 品牌
     */
    private String amType;

    private String devNo;
    /**
     * 新增员工
     */
    private List<Integer> addEids;
    /**
     * 删除员工
     */
    private List<Integer> delEids;


    /**
     * Keeps the given list references as they are, without copying them.
     */
    public DeviceAdminProducerData(Long cid, String deviceBid, String amType, String devNo, List<Integer> addEids, List<Integer> delEids) {
        this.cid = cid;
        this.deviceBid = deviceBid;
        this.amType = amType;
        this.devNo = devNo;
        this.addEids = addEids;
        this.delEids = delEids;
    }

    public DeviceAdminProducerData() {
    }
}
