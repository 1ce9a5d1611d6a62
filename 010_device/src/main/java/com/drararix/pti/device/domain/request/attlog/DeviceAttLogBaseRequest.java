/*
 * Base filters shared by the device attendance-log requests. Eid, device employee code and
 * verification type each come as a single value and as a list, while protocol and serial number
 * are single values only.
 */
package com.drararix.pti.device.domain.request.attlog;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class DeviceAttLogBaseRequest extends AbstractQuery {

    @ApiModelProperty("协议")
    private String amType;

    @ApiModelProperty("序列号")
    private String devNo;

    @ApiModelProperty("eid")
    private Integer eid;

    @ApiModelProperty("eids")
    private List<Integer> eids;

    @ApiModelProperty("设备上传的员工编码")
    private String devEmpNo;

    @ApiModelProperty("设备上传的员工编码集合")
    private List<String> devEmpNoList;

    @ApiModelProperty("验证方式")
    private String verifyType;

    @ApiModelProperty("验证方式集合")
    private List<String> verifyTypeList;
}
