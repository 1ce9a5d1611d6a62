/*
 * Gives the corpId and cid this deletion applies to; the generated equals ignores inherited
 * fields.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

/**
 * 离职人员删除请求
 */
@Data
public class LeaveEmpDeleteRequest extends DingDevRequest {

    private String corpId;

    private Long cid;
}
