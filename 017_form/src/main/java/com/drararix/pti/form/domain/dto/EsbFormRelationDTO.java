/*
 * Serializable record for one row that links a third-party form definition to an internal form
 * bid. Besides the link itself, it carries creation and modification times, a company id and the
 * status, message and trace id of the linking flow.
 */
package com.drararix.pti.form.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Lombok generates getters, setters, equals, hashCode and toString covering every field.
 */
@Data
@ApiModel("EsbFormRelation详情DTO")
public class EsbFormRelationDTO implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across rebuilds until this number
     * is changed.
     */
    private static final long serialVersionUID = 2228204264630526706L;
    @ApiModelProperty("业务id")
    private String bid;
    @ApiModelProperty("创建时间")
    private LocalDateTime gmtCreate;
    @ApiModelProperty("最后修改时间")
    private LocalDateTime gmtModified;
    /**
     * The record status is an Integer, while execStatus below holds the flow state as a String
     * code.
     */
    @ApiModelProperty("记录状态")
    private Integer status;
    @ApiModelProperty("")
    private Integer lockVersion;
    /**
     * 公司Id
     */
    @ApiModelProperty("云栈公司Id")
    private Long cid;
    @ApiModelProperty("所属项目")
    private String group;
    @ApiModelProperty("所属tag")
    private String tag;
    /**
     * 表单bid
     */
    @ApiModelProperty("云栈表单bid")
    private String wqFormBid;
    /**
     * 第三方表单id
     */
    @ApiModelProperty("第三方表单id")
    private String otherFormDef;
    /**
     * 申请人eid
     */
    @ApiModelProperty("申请人eid")
    private Integer applicantEid;
    /**
     * 流程状态
     * 1
     * 待关联
     * 2
     * 待回调
     * 3
     * 成功
     * 4
     * 失败
     */
    @ApiModelProperty("流程状态 1 待关联 2 待回调 3 成功 4 失败")
    private String execStatus;
    /**
     * 错误消息记录
     */
    @ApiModelProperty("错误消息记录")
    private String execMsg;
    /**
     * 流程记录的traceId
     */
    @ApiModelProperty("流程记录的traceId")
    private String traceId;
}
