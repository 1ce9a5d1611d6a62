/*
 * Carries one department record from a query, with Lombok @Data generating accessors, equals,
 * hashCode and toString, plus a static list of snake_case column names.
 */
package com.drararix.pti.boway.mdm.doman.response;

import lombok.Data;

@Data
public class DeptResponse {
    /**
     * company
     */
    private String company;
    /**
     * dept_id
     */
    private String deptId;
    /**
     * 描述
     */
    private String descr;
    /**
     * parent_node_name
     */
    private String parentNodeName;
    /**
     * 最早有效期
     */
    private String effdt;
    /**
     * 最新有效期
     */
    private String lsEffdt;
    /**
     * sys_creator
     */
    private String sysCreatedate;
    /**
     * sys_ modifydate
     */
    private String sysModifydate;
    /**
     * eff_status
     */
    private String effStatus;
    /**
     *  manager_posn
     */
    private String managerPosn;

    private String defen1;

    private String defen2;

    /**
     * Column names of the fields, in declaration order.
     */
    public static String[] getDeptResponseString() {
        // Builds a new array on each call, so a caller can change it without affecting later
        // calls; it has twelve entries for the twelve fields.
        String[] attributes={"company","dept_id","descr","parent_node_name","effdt","ls_effdt","sys_creator_","sys_modifydate_","eff_status","manager_posn","defen1","defen2"};
        return attributes;
    }

}
