/*
 * Holds what is needed to create a legal entity: code, names, validity dates, licence, bank and
 * staff details, all kept as strings. Lombok @Data supplies getters, setters and toString, and
 * equality skips OapiRequest's fields.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiCorpLegalEntityApi.create; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiCorpLegalEntityRequest extends OapiRequest {

    @ApiModelProperty(value = "法人实体编码")
    private String code;

    @ApiModelProperty(value = "法人实体名称")
    private String cname;

    @ApiModelProperty(value = "英文名称")
    private String ename;

    /**
     * Start and end dates stay strings. The described yyyy-MM-dd HH:mm:ss form is not parsed or
     * checked here.
     */
    @ApiModelProperty(value = "生效日期 格式为：2020-01-01 00:00:00 ")
    private String startDate;

    @ApiModelProperty(value = "失效日期 格式为：2020-01-01 00:00:00 ")
    private String endDate;

    @ApiModelProperty(value = "营业期限：2020-01-01 00:00:00 ")
    private String period;

    /**
     * Holds the web address of the licence image as text, not the image itself.
     */
    @ApiModelProperty(value = "工商营业执照图片网络地址")
    private String businessLicense;

    @ApiModelProperty(value = "银行帐号")
    private String bankNumber;

    @ApiModelProperty(value = "银行名称")
    private String bankName;

    @ApiModelProperty(value = "银行支行")
    private String bankBranch;

    /**
     * The staff count is a String, so non-numeric text passes through unchecked.
     */
    @ApiModelProperty(value = "公司员工数量")
    private String quantity;
}
