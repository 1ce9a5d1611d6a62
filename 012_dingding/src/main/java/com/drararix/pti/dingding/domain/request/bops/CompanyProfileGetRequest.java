/*
 * Carries one companyCid for a profile lookup; Bean Validation rejects a null value, and Lombok
 * generates the accessors.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Description 钉钉企业资料获取请求
 */
@Data
public class CompanyProfileGetRequest  extends DingDevRequest{

    @NotNull(message="companyCid不能为空")
    private Long companyCid;
}
