/*
 * Data holder for one device's capacity figures, keyed by ptiDeviceBid and devNo, with
 * Lombok-generated accessors, equality and toString.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * @description: 设备容量信息
 */
@Data
@ApiModel(value = "设备容量信息")
public class DeviceCapacityRequest extends AbstractBase {
    private String ptiDeviceBid;

    private String devNo;

    /**
     * Every count is a boxed Integer, so an unsupplied value stays null rather than zero; most
     * fields pair a max- figure with a real- or plain count.
     */
    private Integer maxManagernum;

    private Integer managernum;

    private Integer maxEmployee;

    private Integer realEmployee;

    private Integer realMax;

    private Integer realOther;

    private Integer maxFaceregist;

    private Integer realFaceregist;

    private Integer maxFacerecord;

    private Integer realFacerecord;

    private Integer maxCardregist;

    private Integer realCardregist;

    private Integer maxPhotorecord;

    private Integer realPhotorecord;

}
