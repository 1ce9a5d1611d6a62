/*
 * Holds string identifiers for five mapping tables, such as company-to-department and
 * employee-to-position links, shared as interface constants.
 */
package com.drararix.pti.boway.biz.cons;

public interface TableId {

    /**
     * 公司和部门映射关系
     */
    String LINK_DEPT = "2310";

    /**
     * 员工和path映射关系
     */
    String LINK_EMP = "2311";

    /**
     * 考勤组和path映射关系
     */
    String LINK_KQ = "2312";


    /**
     * 员工和岗位映射关系
     */
    String LINK_POSITION = "2313";


    /**
     * 岗位和岗位描述映射关系
     */
    String LINK_JOB_DESCRIPTION = "2314";
}
