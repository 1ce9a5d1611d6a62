/*
 * Bundles the data for one sync: company info, departments and employees read from link tables,
 * and this system's own departments keyed by Integer plus its employees and its OFF employees.
 * Lombok @Data generates the accessors.
 */
package com.drararix.pti.folivora.biz.bo;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class SyncContextBO {


    /**
     * 公司相关信息
     */
    private LinkCompanyBO linkCompanyBO;

    /**
     * 连表获取到的所有部门
     */
    private List<LinkDeptBO> otherLinkDeptList;
    /**
     * 连表获取到的所有员工
     */
    private List<LinkEmpBO> otherLinkEmpList;
    /**
     * 本系统自己同步下来的部门信息
     */
    private Map<Integer, List<LinkDeptBO>> woquLinkDepMap;
    /**
     * 本系统自己同步下来的员工信息
     */
    private List<LinkEmpBO> woquLinkEmpList;


    /**
     * 本系统自己同步下来的已 OFF 员工信息
     */
    private List<LinkEmpBO> woquOffLinkEmpList;

}
