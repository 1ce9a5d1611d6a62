/*
 * Lombok-generated data holder for a company-create request; Bean Validation, when run, rejects a
 * null companyCid or valid and a null, empty or whitespace-only linkCid or linkCname.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Description 外企公司创建入参
 */
@Data
public class CompanyCreateRequest extends DingDevRequest{

    @NotNull(message="companyCid不能为空")
    private Long companyCid;

    @NotBlank(message="linkCid不能为空")
    private String linkCid;

    @NotBlank(message="linkCname不能为空")
    private String linkCname;

    @NotNull(message="valid不能为空")
    private Integer valid;
}
