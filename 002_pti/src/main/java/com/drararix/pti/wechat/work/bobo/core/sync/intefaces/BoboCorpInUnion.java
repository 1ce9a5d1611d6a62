/*
 * Declares the entry contract for bringing a third-party corp into the system. It covers creating
 * a company from a WxPermanentCode and linkCid, linking a cid to a linkCid, full and
 * per-department or per-employee sync, post-creation initialization, and mobile sync. The sync
 * methods declare both javax.naming.LinkException and the project's own LinkException, so callers
 * must handle two distinct types with the same simple name.
 */
package com.drararix.pti.wechat.work.bobo.core.sync.intefaces;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;

import javax.naming.LinkException;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxPermanentCode;

/**
 * 同步第三方到本系统入口类
 */
public interface BoboCorpInUnion {

    /**
     *  通过linkCid创建corp
     */
    CompanyInfo creatCompanyBobo(WxPermanentCode wxPermanentCode,
                                 String companyName,String suiteId,String authCorpId,String authCode,String linkCid);

    /**
     * 同步第三方入口方法
     */
    void syncCorpIn(Long cid, String linkCid, String suiteId,WxAdminList adminList,Boolean ifgetWoqu) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     * 同步一个部门信息
     */
    public void syncOneDeptIn(DeptChangeDTO deptChangeDTO) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     * 同步一个员工信息
     */
    void syncOneEmpIn(EmpChangeDTO empChangeDTO) throws LinkException, com.drararix.pti.wechat.work.biz.exception.LinkException;

    /**
     * 建立cid同linkCid联系
     */
    void createLink(Long cid, String linkCid, String suiteId, String authCode,String companyName,Long uid) throws LinkException;

    /**
     * 完成创建公司后 将初始化的内容进行制造
     * 包括数据制造
     */
    void companyInformationInitializationBobo(Long cid,Long uid) throws InterruptedException;

    /**
     * 完成创建公司后 将初始化的内容进行制造
     */
    Response<Boolean> companyInformationInitialization(Long cid);

    /**
     * Unlike the sync methods above, these three declare no checked exceptions.
     */
    public void copyNoticeRuleList(Long cid, String linkCid, String suiteId, String auth_corpid, WxAdminList adminList);

    public void syncMoblieToWoqqu(Long cid,  String linkCid, String suiteId);

    /**
     * A single-eid variant of syncMoblieToWoqqu; it takes a corpid where the per-company form
     * takes a suiteId.
     */
    public void syncMoblieToWoqquByEid(Long cid, Integer eid, String linkCid, String corpid);
}
