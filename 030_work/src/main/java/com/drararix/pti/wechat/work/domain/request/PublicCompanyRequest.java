/*
 * Bundles every parameter used when calling on a company into one mutable bean. Lombok's @Data
 * generates its getters, setters, equals, hashCode and toString, and AbstractQuery supplies the
 * rest. Every field is a wrapper or reference type, so a value the caller leaves out stays null
 * rather than 0 or false.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel("调用公司的公用参数")
@Data
public class PublicCompanyRequest extends AbstractQuery {

    @ApiModelProperty("目标公司Id")
    private Long targetCid;

    @ApiModelProperty(value = "模板公司Cid")
    private Long templateCamponyId;

    @ApiModelProperty(value = "公司名称")
    private String cname;

    @ApiModelProperty(value = "目标公司did")
    private Integer targetDid;

    @ApiModelProperty(value = "公司名称")
    private String dname;

    /**
     * Carries several employee ids at once. It may be null or empty, and nothing in this class
     * removes duplicates.
     */
    @ApiModelProperty(value = "员工id")
    private List<Integer> listEid;

    @ApiModelProperty(value = "配置信息")
    private String configValue;

    @ApiModelProperty(value = "操作的uid")
    private Long targetUid;

    @ApiModelProperty(value = "公司名称")
    private String companyName;

    @ApiModelProperty(value = "公司logo")
    private String corpSquareLogoUrl;

    @ApiModelProperty(value = "公司付费")
    private String payment;

    @ApiModelProperty(value = "版本ID")
    private String versionsId;

    @ApiModelProperty(value = "版本名称")
    private String versionsName;

    @ApiModelProperty(value = "公司使用状态")
    private Integer isEnable;

    @ApiModelProperty("保存资源与分组的关联记录的状态")
    private Boolean enabled;
}
