/*
 * Serializable record of a support assignment between two departments, pairing each side's numeric
 * did with its display name. Lombok @Data generates getters, setters, equals, hashCode and
 * toString.
 */
package com.drararix.pti.oapi.domain.respdto.task;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @program: oapi
 * @description: 支拨信息
 **/

@Data
public class AssistInfoDTO implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after this class is recompiled.
     */
    private static final long serialVersionUID = 5501849004856223945L;
    /**
     * 支援关系的bid
     */
    private String bid;

    @ApiModelProperty("原部门did")
    private Integer fromDid;

    @ApiModelProperty("原部门名称")
    private String fromDepName;

    @ApiModelProperty("支援部门did")
    private Integer toDid;

    @ApiModelProperty("支援部门名称")
    private String toDepName;



}
