/*
 * Declares department operations for a corp on WeChat Work: create, list a department with its
 * sub-departments, update and delete. Each one authenticates with a corp id and secret and can
 * throw WxErrorException.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.wx.cp.bean.WxCpDepart;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

public interface WxCpDepartmentService {

    /**
     * <pre>
     * 创建部门.
     * </pre>
     */
    Integer create(String corpId, String secret, WxCpDepart depart) throws WxErrorException;

    /**
     * <pre>
     * 获取部门列表.
     * 获取指定部门及其下的子部门
     * </pre>
     */
    List<WxCpDepart> list(String corpId, String secret, Long id) throws WxErrorException;

    /**
     * <pre>
     * 更新部门.
     * </pre>
     */
    String update(String corpId, String secret, WxCpDepart depart) throws WxErrorException;

    /**
     * <pre>
     * 删除部门.
     * </pre>
     */
    String delete(String corpId, String secret, Long id) throws WxErrorException;
}
