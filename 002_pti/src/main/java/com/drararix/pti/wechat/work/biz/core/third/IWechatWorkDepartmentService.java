/*
 * Declares the department operations performed against WeChat Work for the corp named by linkCid:
 * listing child departments, fetching one department, and creating, updating and deleting
 * departments. Every method takes a credential string and may throw WxErrorException.
 * getDepartment takes a corp permanent code where the other methods take an access token.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.wx.cp.bean.WxCpDepart;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

/**
 * 第三方部门在公司内的CRUD和查询
 * 包含对应VO对象的变更
 * <p>
 * 只需要在没有公司cid作为参数的特殊方法写上linkCid与cid的转换操作
 */
public interface IWechatWorkDepartmentService {
    /**
     * 根据父部门获取子部门列表
     * 只查询下一级部门的信息
     * 如果不填，表示获取应用可见范围内的全部部门
     * 正常返回json例子:
     *  {"errcode":0,"errmsg":"ok","department":[{"id":2,"name":"广州研发中心","parentid":1,"order":10},{"id":3,"name":"邮箱产品部","parentid":2,"order":40}]}
     *
     * @param id         Long
     */
    List<WxCpDepart> getDepartmentList(String linkCid, String accessToken, Long id) throws WxErrorException;


    /**
     * 根据部门id获取部门
     * 正常返回json例子:
     * {"errcode":0,"errmsg":"ok","department":{"id":2,"name":"广州研发中心","parentid":1,"order":10}}
     *
     * @param departId 部门id
     * @return {@link WxCpDepart}
     */
    WxCpDepart getDepartment(String linkCid, String corpPermanantCode, long departId) throws WxErrorException;

    /**
     * The two createDepartment overloads differ only in nameEN, which is given in addition to the
     * name. Both return an Integer.
     */
    Integer createDepartment(String linkCid, String accessToken, String name, String parentId) throws WxErrorException;

    Integer createDepartment(String linkCid, String accessToken, String name, String nameEN, String parentId) throws WxErrorException;

    /**
     * The update overloads mirror the create overloads, adding nameEn in the second one. Both take
     * the department's own id and its parent id as Long.
     */
    void updateDepartment(String linkCid, String accessToken, String name, Long id, Long parentId) throws WxErrorException;

    void updateDepartment(String linkCid, String accessToken, String name, String nameEn, Long id, Long parentId) throws WxErrorException;

    void deleteDepartment(String linkCid, String accessToken, Long id) throws WxErrorException;
}
