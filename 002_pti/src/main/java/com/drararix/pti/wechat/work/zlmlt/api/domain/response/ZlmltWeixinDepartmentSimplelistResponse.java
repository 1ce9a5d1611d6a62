/*
 * Reply of the partner department simplelist call: the status fields plus the department_id list.
 * Each entry gives a department id, its parent id and its sort order.
 */
package com.drararix.pti.wechat.work.zlmlt.api.domain.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 合作方企微接口的子部门 id 列表
 */
@Data
public class ZlmltWeixinDepartmentSimplelistResponse {
    private Integer errcode;
    private String errmsg;
    @JsonProperty("department_id")
    private List<DepartmentId> departmentId;

    @Data
    public static class DepartmentId {
        private Long id;
        @JsonProperty("parentid")
        private Long parentId;
        private Integer order;
    }
}
