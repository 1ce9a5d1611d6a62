/*
 * Department from the partner WeChat Work API. Jackson maps the JSON key parentid onto parentId.
 */
package com.drararix.pti.wechat.work.zlmlt.api.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 合作方企微接口的部门
 */
@Data
public class ZlmltWeixinDepartmentDTO {
    private Long id;
    private String name;
    @JsonProperty("parentid")
    private Long parentId;
}
