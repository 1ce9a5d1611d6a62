/*
 * Carries a company id and two default root department references, one held as a code and one as
 * an id, with Lombok-generated accessors.
 */
package com.drararix.pti.esb.sync.dto;

import lombok.Data;

@Data
public class DefaultDeptParamDTO {

    private Long cid;

    /**
     * 用户信息没有明确部门时，默认挂在的根部门，存储的是部门code
     */
    private String thirdRootDeptCode;

    /**
     * 用户信息没有明确部门时，默认挂在的根部门，存储的是部门id
     */
    private String woquDefaultDeptRootDid;
}
