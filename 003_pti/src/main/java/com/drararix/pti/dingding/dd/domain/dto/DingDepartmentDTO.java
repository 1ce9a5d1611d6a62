/*
 * Lombok @Data generates accessors, equals, hashCode and toString for this holder of one DingTalk
 * department's settings.
 */
package com.drararix.pti.dingding.dd.domain.dto;

import lombok.Data;

@Data
public class DingDepartmentDTO {
    /**
     * 部门ID
     */
    private int id;

    /**
     * 部门名称
     */
    private String name;

    /**
     * 该部门在父部门中的排序序号
     */
    private int order;

    /**
     * 父部门ID
     */
    private int parentid;

    /**
     * 是否同步创建一个关联此部门的企业群，true表示是，false表示不是
     */
    private boolean createDeptGroup;

    /**
     * 当群已经创建后，是否有新人加入部门会自动加入该群, true表示是, false表示不是
     */
    private boolean autoAddUser;
    /**
     * 是否隐藏本部门,true表示隐藏, false表示显示
     */
    private boolean deptHiding;
    /**
     * The permit fields are plain strings, not lists; the int and boolean fields above default to
     * 0 and false when unset and are never null.
     */
    private String deptPermits;
    private String userPermits;
    private boolean outerDept;
    private String outerPermitDepts;
    private String outerPermitUsers;
    /**
     * 部门的主管userId列表
     */
    private String orgDeptOwner;
    /**
     * 部门的经理userId列表
     */
    private String deptManagerUseridList;
    private String sourceIdentifier;
}
