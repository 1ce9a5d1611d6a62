/*
 * Holds one contact employee record as a plain response object, with Lombok @Data generating its
 * getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ContactEmpInfo4HrDTO {
    @ApiModelProperty("手机号")
    private String mobileNumber;
    @ApiModelProperty("家庭关系")
    private String parentBid;
    @ApiModelProperty("人员id")
    private Integer eid;
    @ApiModelProperty("员工sid")
    private String bid;
}
