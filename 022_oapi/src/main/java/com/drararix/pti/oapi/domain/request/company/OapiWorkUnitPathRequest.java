/*
 * Looks up parent paths keyed by employee ids, department ids, or both. The two lists are
 * independent and untyped, and equality skips inherited fields.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCorpLegalEntityApi.getParentPathByParam; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiWorkUnitPathRequest extends OapiRequest {

    /**
     * Employee ids, held as plain Objects.
     */
    @ApiModelProperty(value = "员工集合")
    private List<Object> eids;

    @ApiModelProperty(value = "部门编码集合")
    private List<Object> dids;
}
