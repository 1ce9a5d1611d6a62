/*
 * Declares employee operations against WeChat Work for the corp named by linkCid. These cover
 * listing by department, lookups by id or mobile, creation, updates, deletion and reading the
 * admin list. It also declares two calls keyed by internal cid: setting the department-leader flag
 * and syncing current post information into a WxCpUser. Only the list, create, update and delete
 * methods declare WxErrorException.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.wx.cp.bean.Gender;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.List;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.error.WxErrorException;

public interface IWechatWorkEmployeeService {


    /**
     * 微信方提供的根据部门获取员工列表的方法
     * 正常返回json例子:
     * {"errcode":0,"errmsg":"ok","userlist":[{"userid":"zhangsan","name":"张三","department":[1,2]}]}
     *
     * @param departId id
     */
    List<WxCpUser> getEmployeeList(String linkCid, String accessToken, Long departId) throws WxErrorException;

    /**
     * Lookups by user id, by mobile, and mobile-to-user-id conversion declare no checked
     * exception.
     */
    WxCpUser getEmployee(String linkCid, String accessToken, String linkEid);

    WxCpUser getEmployeeByMobile(String linkCid, String accessToken, String value);


    String mobileToUserId(String linkCid, String accessToken, String value);

    /**
     * Creation takes the user's fields individually plus the internal cid, and returns a String.
     */
    String createEmployee(String linkCid, String accessToken, String userId, String name, Gender gender, List<Integer> departIds, String position, String mobile, Integer status, Long cid,Integer dt,String email) throws WxErrorException;

    void updateEmployee(String linkCid, String accessToken, WxCpUser emp) throws WxErrorException;

    /**
     * The field-by-field update takes departs and isLeaderInDepts as separate lists, alongside a
     * single isLeader value and the internal cid.
     */
    void updateEmployee(String linkCid, String accessToken, String userId, String name,String enName, Gender gender, Integer status, List<Integer> departs,List<Integer> isLeaderInDepts, String position, String email, Integer isLeader,Long cid,Integer dt) throws WxErrorException;

    void deleteEmployee(String linkCid, String accessToken,String linkEid) throws WxErrorException;

    WxAdminList getWxAdminList(String linkCid, String accessToken);


    /**
     * 设置是否为部门负责人
     */
    int setIsLeaderInDept(Long cid, Integer dt, Integer userId);


    /**
     * Takes a WxCpUser together with the internal cid and eid, and returns a WxCpUser.
     */
    WxCpUser syncQueryCurrentPostInfoToWechat(Long cid, Integer eid,WxCpUser wxCpUser);

}
