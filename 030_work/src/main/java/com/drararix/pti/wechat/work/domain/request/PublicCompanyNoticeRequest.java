/*
 * Query combining a target company and department (did and dname), a separate template company id,
 * and a list of employee ids; the list may be null or empty, and this class applies no size or
 * duplicate rule.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Generated equals ignores inherited query fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("调用公司的公用参数")

public class PublicCompanyNoticeRequest extends AbstractQuery {

    /** 目标公司Id */
    @ApiModelProperty(value = "目标公司Id")
    private Long targetCid;

    /** 模板公司Cid */

    @ApiModelProperty(value = "模板公司Cid")
    private Long templateCamponyId;

    /** 目标公司did */
    @ApiModelProperty(value = "目标公司did")
    private Integer targetDid;

    /**  公司部门名称 */
    @ApiModelProperty(value = "公司部门名称")
    private String dname;

    /**员工id */
    @ApiModelProperty(value = "员工id")
    private List<Integer> listEid;


}
