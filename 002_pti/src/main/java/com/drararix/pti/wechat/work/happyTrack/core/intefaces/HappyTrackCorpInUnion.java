/*
 * Declares the operations that bring a WeChat Work corporation into this system: a full company
 * sync, single-department and single-employee syncs, link creation, company initialization and
 * copying of notice rules. The sync methods declare both the javax.naming LinkException and the
 * project's own LinkException, so callers must handle both.
 */
package com.drararix.pti.wechat.work.happyTrack.core.intefaces;

import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;

import javax.naming.LinkException;

import me.chanjar.weixin.common.bean.WxAdminList;

public interface HappyTrackCorpInUnion {

    /**
     * 初始化企业，同步企业数据
     */

    void syncCorpIn(Long cid, String corpId, String linkCid, WxAdminList wxAdminList, Boolean ifgetWoqu) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     * 把某个部门 同步至 外部沟通部门
     */
    void syncOneDeptIn(DeptChangeDTO deptChangeDTO) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     *  把某个员工信息 同步至 外部沟通员工
     */
    void syncOneEmpIn(EmpChangeDTO empChangeDTO) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     * Unlike the sync methods, this declares only the javax.naming LinkException and not the
     * project's own one.
     */
    void createLink(Long cid, String corpId, String wk, String agent, String corpName, Long ciduid) throws LinkException;

    /**
     * 人资 appId 初始化企业 (包含 开通公司等)
     */
    void companyInformationInitializationHappyTrack(Long cid, Long ciduid);

    /**
     *  企业微信 通知规则 同步
     */
    void copyNoticeRuleList(Long cid, String corpId, String wk, String agent, WxAdminList wxAdminList);

}
