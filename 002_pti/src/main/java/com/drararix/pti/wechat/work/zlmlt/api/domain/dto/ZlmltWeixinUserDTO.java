/*
 * Member record exchanged with the partner WeChat Work API. Jackson maps the snake_case and
 * run-together keys userid, is_leader_in_dept, main_department, direct_leader and extattr onto the
 * camelCase fields, and all other fields keep their JSON names.
 */
package com.drararix.pti.wechat.work.zlmlt.api.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 合作方企微接口的成员（字段同企微通讯录成员）
 */
@Data
public class ZlmltWeixinUserDTO {
    @JsonProperty("userid")
    private String userId;
    private String name;
    private String mobile;
    private Integer[] department;
    @JsonProperty("is_leader_in_dept")
    private Integer[] isLeaderInDept;
    @JsonProperty("main_department")
    private Integer mainDepartId;
    private String gender;
    private String email;
    private String position;
    @JsonProperty("direct_leader")
    private String[] directLeader;
    @JsonProperty("extattr")
    private ExtattrDTO extAttrs;
}
