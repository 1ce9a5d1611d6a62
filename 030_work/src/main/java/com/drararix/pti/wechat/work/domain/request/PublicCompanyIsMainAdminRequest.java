/*
 * Query about one user within one company, identified by targetCid and targetUid, both held as
 * Long.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("调用公司的公用参数")
public class PublicCompanyIsMainAdminRequest extends AbstractQuery {

    /** 目标公司Id */
    @ApiModelProperty(value = "目标公司Id")
    private Long targetCid;

    /**
     * The user id looked up within the company given by targetCid.
     */
    @ApiModelProperty(value = "查询的uid")
    private Long targetUid;


}
