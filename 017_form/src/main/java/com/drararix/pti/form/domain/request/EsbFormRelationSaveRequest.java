/*
 * Carries the values for saving a form relation: the group, tag and form bid, the third-party form
 * id, the applicant, the execution status, the message and the trace id. The constraints take
 * effect only where a caller triggers bean validation. When it runs, only applicantEid is
 * mandatory and each string is capped in length.
 */
package com.drararix.pti.form.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Data
public class EsbFormRelationSaveRequest extends AbstractBase {

    @ApiModelProperty(value = "所属项目")
    @Size(max = 32, message = "所属项目长度必须小于32")
    private String group;

    @ApiModelProperty(value = "所属tag")
    @Size(max = 32, message = "所属tag长度必须小于32")
    private String tag;

    @ApiModelProperty(value = "禾木表单bid")
    @Size(max = 32, message = "禾木表单bid长度必须小于32")
    private String wqFormBid;

    @ApiModelProperty(value = "第三方表单id")
    @Size(max = 64, message = "第三方表单id长度必须小于64")
    private String otherFormDef;

    @ApiModelProperty(value = "申请人eid")
    @NotNull(message = "申请人eid不能为空")
    private Integer applicantEid;

    @ApiModelProperty(value = "流程状态 1 待关联 2 待回调 3 成功 4 失败")
    @Size(max = 32, message = "流程状态 1 待关联 2 待回调 3 成功 4 失败长度必须小于32")
    private String execStatus;

    /**
     * At 512 characters this is the largest cap, and longer error text fails validation.
     */
    @ApiModelProperty(value = "错误消息记录")
    @Size(max = 512, message = "错误消息记录长度必须小于512")
    private String execMsg;

    @ApiModelProperty(value = "流程记录的traceId")
    @Size(max = 64, message = "流程记录的traceId长度必须小于64")
    private String traceId;

}
