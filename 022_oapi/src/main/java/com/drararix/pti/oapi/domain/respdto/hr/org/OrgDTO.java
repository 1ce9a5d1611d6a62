/*
 * Flat organization record, used as the payload of both the create and the list responses in this
 * package. Every field is marked not required and has a reference type, so any field may be null.
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.respdto.hr.org;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "OrgDTO", description = "组织列表")
public class OrgDTO {
    @ApiModelProperty(required = false, name = "bid", value = "组织bid")
    private String bid;

    @ApiModelProperty(required = false, name = "did", value = "组织id")
    private Integer did;

    /**
     * parentDid uses the same Integer id space as did and points to the superior organization; bid
     * is a separate string identifier.
     */
    @ApiModelProperty(required = false, name = "parentDid", value = "上级组织id")
    private Integer parentDid;

    @ApiModelProperty(required = false, name = "name", value = "名称")
    private String name;

    @ApiModelProperty(required = false, name = "unitCode", value = "组织编码")
    private String unitCode;

    @ApiModelProperty(required = false, name = "companyLegalBid", value = "法人bid")
    private String companyLegalBid;

    @ApiModelProperty(required = false, name = "location", value = "地址")
    private String location;
}
