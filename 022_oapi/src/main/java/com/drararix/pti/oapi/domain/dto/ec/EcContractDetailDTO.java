/*
 * Carries the details of one electronic contract as a serializable, Swagger-documented response
 * object; Lombok's @Data generates its accessors, equals, hashCode and toString, and it holds no
 * logic.
 */
package com.drararix.pti.oapi.domain.dto.ec;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 电子合同详情响应dto
 * </p>
 */
@ApiModel("电子合同详情DTO")
@Data
public class EcContractDetailDTO implements Serializable {

    /**
     * Fixed so Java serialization still recognises instances written before fields are added;
     * changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2228204264630526706L;

    @ApiModelProperty("电子合同bid")
    private String bid;

    @ApiModelProperty("登录账号uid")
    private Long uid;

    @ApiModelProperty("员工id")
    private Integer eid;

    @ApiModelProperty("合同类型")
    private String contractType;

    @ApiModelProperty("签署合同状态")
    private String signStatus;

    /**
     * LocalDateTime holds no zone or offset, so readers must know which zone the sign time was
     * recorded in.
     */
    @ApiModelProperty("签署合同日期")
    private LocalDateTime gmtSign;

    /**
     * The counts are boxed Integers, so an unset count stays null rather than zero.
     */
    @ApiModelProperty("需要签约人数")
    private Integer signSize;

    @ApiModelProperty("已签约人数")
    private Integer signedSize;

    @ApiModelProperty("易保全合同编号")
    private String serialNo;

    @ApiModelProperty("合同名")
    private String name;

    @ApiModelProperty("合同路径")
    private String path;

    @ApiModelProperty("签约合同路径")
    private String signedPath;

    @ApiModelProperty("签约合同图片")
    private String signedImg;

    @ApiModelProperty("数据数量")
    private String amountData;

    @ApiModelProperty("权限级别")
    private Integer authLevel;

    @ApiModelProperty("权限")
    private Integer forceAuth;

    @ApiModelProperty("签约等级")
    private Integer signLevel;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("相关内容数据")
    private String content;

    @ApiModelProperty("合同编号")
    private String heyinNo;


}
