/*
 * Contract for fetching a company's employees from the HR service, either all of them or only
 * those with given employee ids, and for turning an option key into its title.
 */
package com.drararix.pti.miniso.color.core.wqEmp;

import com.drararix.pti.miniso.color.bo.Employee;

import java.util.List;

import javax.naming.LinkException;

public interface WoquEmployeeService {

    /**
     * 分页查询公司下全部人员信息
     */
    List<Employee> getEmployeesForAll(Long cid);

    /**
     * 调用伍趣人员信息接口 查询该人员信息
     */
    List<Employee> getEmployeesForAllByEid(Long cid,List<Integer> eids) throws LinkException;


    /**根据选项key获取选项标题
     */
    String findOptionItemByKey(String key,Long cid);
}
