/*
 * Handles one queued account message for an employee by linking that employee's WeChat Work
 * account to a department link record. It parses the message body, looks up the employee's WeChat
 * user id, finds the application installed for the same cid, and converts the plain user id into
 * an open user id. It then loads the employee's details and department, reuses or builds a
 * department link, and saves the employee link through LinkEmpService. Each step depends on the
 * one before it, so the first empty result ends the handling.
 */
package com.drararix.pti.wechat.work.mq.handler;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.biz.bo.UserAccountMessageBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Returns success when there is nothing to link (no WeChat user id, no installed application) and
 * returns an error only when the user id conversion fails, the department is not found or an
 * exception is thrown.
 */
@Component("pti-wechat-work-accountMessageMqHandler")
public class WoquAccountMqHandler extends MqCommonHandleAbstract {
    private static final Logger log = LoggerFactory.getLogger(WoquAccountMqHandler.class);

    /**
     * This field and woquEmployeeService are both injected with the same interface type. handle
     * uses this one only for getWechatUserId and the other only for findDetailOne.
     */
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWoquDepartmentService woquDepartmentService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private WxCpUserService wxCpUserService;
    @Autowired
    private JobRemindService jobRemindService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private IWoquEmployeeService woquEmployeeService;
    @Autowired
    private LinkDeptService linkDeptService;

    @Override
    protected Response handle(MqHandleParamDTO mqHandleParamDTO) {

        try {

            log.error("WoquAccountMqHandler:1");
            // The cid taken from the message parameters scopes every lookup below: user id,
            // installed application, employee, department and department link.
            long cid = mqHandleParamDTO.getCid();
            // If the body carries no eid, the null reaches the lookups; at the latest, intValue()
            // on it throws, and the catch block turns that into an error response.
            UserAccountMessageBO userAccountMessageBO = JSONObject.parseObject(mqHandleParamDTO.getMsgBody(), UserAccountMessageBO.class);
            String wechatUserId = iWoquEmployeeService.getWechatUserId(cid, userAccountMessageBO.getEid());
            // An employee without a WeChat user id is not treated as a failure: no mail is sent,
            // nothing is saved, and a success response with a reason text is returned.
            if (StringUtil.isEmpty(wechatUserId)) return Response.success("wechatUserId为空，无需处理");

            log.error("WoquAccountMqHandler:wechatUserId-" + wechatUserId);

            String qwUserId = "";
            // The installed application supplies the corp id and suit id that the user id
            // conversion needs. The corp id is also stored on a department link when a new one has
            // to be built.
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(cid);
            if (applicationInstallDO == null) return Response.success("applicationInstallDO为空，处理结束!");

            // Converts the plain user id into the open user id for this corp and suite. This
            // converted id, not wechatUserId, is the one passed to saveLinkEmpDO.
            qwUserId = wxCpUserService.useridToOpenuserid(applicationInstallDO.getCorpId(),
                    applicationInstallDO.getSuitId(), wechatUserId);

            log.error("WoquAccountMqHandler:qwUserId-" + qwUserId);
            // conversion to the encrypted user id failed: notify by mail and stop
            if (StringUtil.isEmpty(qwUserId)) {
                // The mail reminder carries the cid, a text holding both the plain user id and the
                // eid, the fixed code 102 and a title.
                jobRemindService.mailRemindSend(cid, "企业微信明文个人账号转密文失败，请查看企业微信您中是否有该人员，个人账号:" + wechatUserId +
                                ",该人员喔趣eid:" + userAccountMessageBO.getEid(), 102, "企业微信中查无此人",
                        null);
                return Response.error("企业微信明文个人账号转密文失败，该人员喔趣eid:" + userAccountMessageBO.getEid());
            }

            // A null employee skips the whole linking block and falls through to the final success
            // response, so nothing is saved and no error is reported.
            WoquEmpDTO woquEmpDTO = woquEmployeeService.findDetailOne(cid, userAccountMessageBO.getEid().intValue());
            log.error("WoquAccountMqHandler:woquEmpDTO-" + JsonUtil.toJson(woquEmpDTO));
            if (woquEmpDTO != null) {
                // The department is looked up by the did on the employee's hire info. If the hire
                // info is null, this throws and the catch block answers.
                WoquDeptBO woquDeptBO = woquDepartmentService.getDeptDetail(cid, woquEmpDTO.getHireInfo().getDid());
                log.error("WoquAccountMqHandler:woquDeptBO-" + JsonUtil.toJson(woquDeptBO));
                // A missing department returns an error without sending the mail reminder that the
                // conversion failure sends.
                if (woquDeptBO == null) {
                    log.error("woquDeptBO信息为空，建立人员中间关系保证失败!");

                    return Response.error("企业微信明文个人账号转密文失败，部门信息未操到，" +
                            "操作失败;该人员喔趣eid:" + userAccountMessageBO.getEid());
                }
                // An existing department link is passed on unchanged. Otherwise a new in-memory
                // link is built from the department's did and name, the installed corp id and the
                // fixed link did "1".
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, woquDeptBO.getDid());
                if (linkDeptDO == null) {
                    linkDeptDO = new LinkDeptDO();
                    linkDeptDO.setDid(woquDeptBO.getDid());
                    linkDeptDO.setLinkCid(applicationInstallDO.getCorpId());
                    linkDeptDO.setLinkDname(woquDeptBO.getName());
                    linkDeptDO.setLinkDid("1");
                }
                linkEmpService.saveLinkEmpDO(cid, qwUserId, woquEmpDTO, linkDeptDO);
                log.error("WoquAccountMqHandler:操作完成！");
            }
        } catch (Exception e) {
            // The exception is serialized to JSON for the log. The caller receives only its
            // localized message in the error response.
            log.error("woquAccountMqHandler-handle:" + JsonUtil.toJson(e));
            return Response.error(e.getLocalizedMessage());
        }
        // Reached both after a successful save and when no employee detail was found.
        return Response.success();
    }
}
