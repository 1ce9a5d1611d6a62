/*
 * Holds optional filters for querying form relations, on top of the fields inherited from
 * AbstractQuery. No constraints are declared, so any filter may be null, and Lombok @Data
 * generates the accessors.
 */
package com.drararix.pti.form.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class EsbFormRelationQueryRequest extends AbstractQuery {

    @ApiModelProperty(value = "所属项目")
    private String group;

    @ApiModelProperty(value = "所属tag")
    private String tag;

    @ApiModelProperty(value = "禾木表单bid")
    private String wqFormBid;

    @ApiModelProperty(value = "第三方表单id")
    private String otherFormDef;

    @ApiModelProperty(value = "申请人eid")
    private Integer applicantEid;

    /**
     * The status is a string code ("1" to "4" per the annotation), not a number, the same as in
     * the save request.
     */
    @ApiModelProperty(value = "流程状态 1 待关联 2 待回调 3 成功 4 失败")
    private String execStatus;

    @ApiModelProperty(value = "错误消息记录")
    private String execMsg;

    @ApiModelProperty(value = "流程记录的traceId")
    private String traceId;


}
