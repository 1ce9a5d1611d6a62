/*
 * Wraps calls to the WeChat Work client in Response objects. The token lookups return the token,
 * or on WxErrorException they log it and return an error carrying the exception message.
 * getQwAdminUser chains the suite token, the stored permanent-code record and the linked company
 * to fetch a corp's admin list, then maps each admin back to a local employee id.
 */
package com.drararix.pti.wechat.work.wx;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxApplicationService {

    private static final Logger log = LoggerFactory.getLogger(WxApplicationService.class);

    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;

    @Autowired
    public WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    public LinkEmpService linkEmpService;

    @Autowired
    public LinkCompanyService linkCompanyService;

    /**
     * Returns the corp access token for the given suite. A WxErrorException becomes an error
     * Response instead of propagating.
     */
    public Response<String> getWxAccessToken(String corpId, String suiteId) {
        try {
            return Response.success(wxCpService.getAccessToken(corpId, suiteId, null));
        } catch (WxErrorException e) {
            log.error("WxApplicationService--getWxAccessToken:" + e.getLocalizedMessage());
            return Response.error(e.getMessage());
        }
    }

    public Response<String> getWxSuiteAccessToken(String suiteId) {
        try {
            return Response.success(wxCpService.getSuiteAccessToken(suiteId));
        } catch (WxErrorException e) {
            log.error("WxApplicationService--getWxSuiteAccessToken:" + e.getLocalizedMessage());
            return Response.error(e.getMessage());
        }
    }

    /**
     * 获取管理员记录
     * @param corpId
     * @param suiteId
     * @return
     */
    public Response<Map<Integer, String>> getQwAdminUser(String corpId, String suiteId) {
        try {
            String suiteAccessToken = wxCpService.getSuiteAccessToken(suiteId);
            // The checks run in order and stop at the first failure. An empty suite token, a
            // missing permanent-code record for this corp and suite, or a missing linked company
            // each give an error Response, and the last two share the same message.
            if (StringUtils.isEmpty(suiteAccessToken)) {
                return Response.error("未查到此应用！");
            }
            WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(corpId, suiteId);
            if (wxPermanentCodeDO == null) {
                return Response.error("未查到此公司在本应用的授权记录！");
            }
            LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpId);
            if (linkCompanyDO == null) {
                return Response.error("未查到此公司在本应用的授权记录！");
            }
            // The admin-list request uses the suite id and agent id stored on the permanent-code
            // record, not the suiteId argument.
            WxAdminList wxAdminList =  wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(),corpId, wxPermanentCodeDO.getAgentid());
            if(wxAdminList == null || wxAdminList.getAdmin() == null){
                return Response.error("获取管理员信息失败！");
            }
            Map<Integer, String> map = new HashMap<>();
            List<WxAdminList.Admin> listAdmin = wxAdminList.getAdmin();
            if(listAdmin.size() > 0){
                // Only admins whose auth type is 1 are kept, and only if an employee is linked to
                // their user id in the company's cid. The map goes from local eid to WeChat user
                // id. Example: admins u1 (type 1, linked to eid 7) and u2 (type 0) give {7: "u1"}.
                // If two user ids resolve to one eid, the later one overwrites the earlier.
                for (WxAdminList.Admin admin : listAdmin) {
                    if(admin.getAuthType().intValue() == 1){
                        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndLinkEid(linkCompanyDO.getCid(), admin.getUserid());
                        if(linkEmpDO != null) {
                            map.put(linkEmpDO.getEid(), admin.getUserid());
                        }
                    }
                }
            }
            return Response.success(map);
        } catch (WxErrorException e) {
            log.error("WxApplicationService--getQwAdminUser:" + e.getLocalizedMessage());
            return Response.error(e.getMessage());
        }
    }
}
