/*
 * Converts between WeChat Work user identifiers (userId, openid, open userId) and the system's
 * employee ids for a corp. Each public method first looks up the corp's installed normal
 * application to get its suiteId, throwing BizException when there is none, then calls
 * WxCpUserService with corpId and suiteId. The list methods map each input separately and catch
 * WxErrorException per item, so a failing id yields an entry carrying its error code and message
 * while the others still convert. The output keeps the input order with one entry per input.
 * listMemberAuth and userId2OpenUserId make a single remote call and report failure through error
 * fields on the returned object.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.pti.wechat.work.biz.facade.IUserFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.domain.response.OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserId2OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserIdAndOpenIdConvertResponse;
import com.drararix.wx.cp.bean.WxCpUser;
import com.drararix.wx.cp.bean.WxCpUserId2OpenUserId;
import com.drararix.wx.cp.bean.WxListMemberAuth;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.error.WxError;
import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IUserFacadeImpl implements IUserFacade {
    private static final Logger log = LoggerFactory.getLogger(IUserFacadeImpl.class);

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private WxCpUserService wxCpUserService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private LinkCompanyService linkCompanyService;

    @Override
    public List<UserIdAndOpenIdConvertResponse> userId2OpenId(String corpId, List<String> userIds) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(corpId);
        if (application == null) {
            throw new BizException("application is null!!!");
        }
        String suitId = application.getSuitId();
        return userIds.stream().map(userId -> {
            try {
                Map<String, String> openIdMap = wxCpUserService.userId2Openid(corpId, suitId, userId, null);
                String openId = openIdMap.get("openid");
                return new UserIdAndOpenIdConvertResponse(userId, openId, null, null);
            } catch (WxErrorException e) {
                WxError error = e.getError();
                return new UserIdAndOpenIdConvertResponse(userId, null, error.getErrorCode(), error.getErrorMsg());
            }
        }).collect(Collectors.toList());
    }

    /**
     * Reverse of userId2OpenId: each openid is resolved to a userId by its own call, and on
     * failure the item keeps the openid along with the error code and message.
     */
    @Override
    public List<UserIdAndOpenIdConvertResponse> openId2UserId(String corpId, List<String> openIds) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(corpId);
        if (application == null) {
            throw new BizException("application is null!!!");
        }
        String suitId = application.getSuitId();
        return openIds.stream().map(openId -> {
            try {
                String userId = wxCpUserService.openid2UserId(corpId, suitId, openId);
                return new UserIdAndOpenIdConvertResponse(userId, openId, null, null);
            } catch (WxErrorException e) {
                WxError error = e.getError();
                return new UserIdAndOpenIdConvertResponse(null, openId, error.getErrorCode(), error.getErrorMsg());
            }
        }).collect(Collectors.toList());
    }

    @Override
    public List<OpenUserIdConvertResponse> openUserId2UserId(String corpId, List<String> openUserIds) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(corpId);
        if (application == null) {
            throw new BizException("application is null!!!");
        }
        String suitId = application.getSuitId();
        return openUserIds.stream().map(openUserId -> {
            try {
                WxCpUser wxCpuser = wxCpUserService.getById(corpId, suitId, openUserId);
                return new OpenUserIdConvertResponse(openUserId, wxCpuser.getUserId(), null);
            } catch (WxErrorException e) {
                WxError error = e.getError();
                return new OpenUserIdConvertResponse(openUserId, null, null, error.getErrorCode(),error.getErrorMsg());
            }
        }).collect(Collectors.toList());
    }

    @Override
    public List<OpenUserIdConvertResponse> openUserId2Eid(String corpId, List<String> openUserIds) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(corpId);
        if (application == null) {
            throw new BizException("application is null!!!");
        }
        String suitId = application.getSuitId();
        return openUserIds.stream().map(openUserId -> {
            try {
                WxCpUser wxCpuser = wxCpUserService.getById(corpId, suitId, openUserId);
                String userId = wxCpuser.getUserId();
                LinkEmpDO linkEmp = linkEmpService.findByCorpIdAndLinkEid(corpId, userId);

                if (linkEmp == null) {
                    return new OpenUserIdConvertResponse(openUserId, wxCpuser.getUserId(), null, null, "linkEmp == null");
                } else {
                    return new OpenUserIdConvertResponse(openUserId, wxCpuser.getUserId(), linkEmp.getEid());
                }
            } catch (WxErrorException e) {
                WxError error = e.getError();
                return new OpenUserIdConvertResponse(openUserId, null, null, error.getErrorCode(),error.getErrorMsg());
            }
        }).collect(Collectors.toList());
    }

    @Override
    public List<OpenUserIdConvertResponse> eid2OpenUserId(long cid, List<Integer> eids) {
        LinkCompanyDO linkCompany = linkCompanyService.findByCid(cid);
        String corpId = linkCompany.getLinkCid();
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(corpId);
        if (application == null) {
            throw new BizException("application is null!!!");
        }
        String suitId = application.getSuitId();
        return eids.stream().map(eid -> {
            LinkEmpDO linkEmp = linkEmpService.findByCidAndEid(cid, eid);
            if (linkEmp == null) {
                return new OpenUserIdConvertResponse(null, null, eid,null, "linkEmp==null");
            }
            String userId = linkEmp.getLinkEid();
            try {
                WxCpUser wxCpUser = wxCpUserService.getById(corpId, suitId, userId);
                return new OpenUserIdConvertResponse(wxCpUser.getOpenUserId(), userId, eid);
            } catch (WxErrorException e) {
                WxError error = e.getError();
                return new OpenUserIdConvertResponse(null, null, eid, error.getErrorCode(),error.getErrorMsg());
            }
        }).collect(Collectors.toList());
    }

    @Override
    public WxListMemberAuth listMemberAuth(String corpId, String cursor, Integer limit) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(corpId);
        if (application == null) {
            throw new BizException("application is null!!!");
        }
        String suitId = application.getSuitId();
        try {
            return wxCpUserService.listMemberAuth(corpId,suitId,cursor,limit);
        } catch (WxErrorException wxErrorException) {
            WxError error = wxErrorException.getError();
            log.error("调用企微api-listMemberAuth异常:{}", error);
            WxListMemberAuth auth = new WxListMemberAuth();
            auth.setErrcode(error.getErrorCode());
            auth.setErrmsg(error.getErrorMsg());
            return auth;
        }
    }

    @Override
    public UserId2OpenUserIdConvertResponse userId2OpenUserId(String corpId, List<String> userIdList) {
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(corpId);
        if (application == null) {
            throw new BizException("application is null!!!");
        }
        String suitId = application.getSuitId();
        try {
            WxCpUserId2OpenUserId queryResult = wxCpUserService.useridToOpenuserid(corpId, suitId, userIdList);
            UserId2OpenUserIdConvertResponse response = new UserId2OpenUserIdConvertResponse();
            response.setInvalidUserIdList(queryResult.getInvalidUserIdList());
            List<UserId2OpenUserIdConvertResponse.UserId2OpenUserId> list =  queryResult.getOpenUserIdList().stream().map(e -> {
                UserId2OpenUserIdConvertResponse.UserId2OpenUserId userId2OpenUserId = new UserId2OpenUserIdConvertResponse.UserId2OpenUserId();
                userId2OpenUserId.setUserId(e.getUserId());
                userId2OpenUserId.setOpenUserId(e.getOpenUserId());
                return userId2OpenUserId;
            }).collect(Collectors.toList());
            response.setOpenUserIdList(list);
            return response;
        } catch (WxErrorException wxErrorException) {
            WxError error = wxErrorException.getError();
            log.error("调用企微api-useridToOpenuserid异常:{}", error);
            UserId2OpenUserIdConvertResponse response = new UserId2OpenUserIdConvertResponse();
            response.setErrorCode(error.getErrorCode());
            response.setErrorMsg(error.getErrorMsg());
            return response;
        }
    }
}
