/*
 * Carries the companyCid that Bean Validation requires to be non-null, plus the profile entries to
 * save.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.pti.dingding.domain.dto.LinkCompanyProfileDTO;
import com.drararix.pti.dingding.domain.request.DingDevRequest;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Description 保存企业属性请求
 */
@Data
public class CompanyProfileSaveRequest extends DingDevRequest {

    @NotNull(message="companyCid不能为空")
    private Long companyCid;
    /**
     * This field has no constraint, so the list may arrive null or empty.
     */
    private List<LinkCompanyProfileDTO> linkCompanyProfileDTOList;
}
