/*
 * Carries a list of department business-hour entries for a business-volume call. Lombok generates
 * the accessors, and equals/hashCode ignore the fields inherited from OapiRequest.
 */
package com.drararix.pti.oapi.domain.request.businessvolume;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiBusinessVolumeApi.doBusinessVolumeApi; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiBusinessVolumeRequest extends OapiRequest {

    /**
     * Elements are untyped Objects, so whoever builds or reads the list decides their shape.
     */
    @ApiModelProperty(value = "部门营业时间集合")
    private List<Object> depBusiList;
}
