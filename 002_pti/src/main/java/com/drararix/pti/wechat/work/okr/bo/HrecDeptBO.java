/*
 * Lombok @Data bean holding one department's ids, parent link, unit code, supervisor details,
 * admin id and grade, with generated accessors, equals and hashCode.
 */
package com.drararix.pti.wechat.work.okr.bo;

import lombok.Data;

@Data
public class HrecDeptBO {
    private Long cid;
    private Integer did;
    private Integer parentDid;
    private String name;
    //部门编码
    private String unitCode;
    //部门主管的eid
    private Integer lineSupervisorEid;
    //部门主管的名字
    private String supervisorName;
    //部门主管的邮箱
    private String supervisorEmail;
    // 部门管理员id
    private Integer adminId;
    private Integer depId;
    // 部门层级
    private Integer depGrade;
}
