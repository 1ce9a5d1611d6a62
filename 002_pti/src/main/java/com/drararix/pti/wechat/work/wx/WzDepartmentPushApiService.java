/*
 * Wraps WxCpDepartmentService department calls for one corp and suite, logging each
 * WxErrorException and returning a DefaultResult error instead of throwing. create reports the
 * service's integer result, update reports a success with no data, delete reports the service's
 * string and list returns the departments for the given id. isDeptNotAllowed uses a list call only
 * as a probe for error code 60011.
 */
package com.drararix.pti.wechat.work.wx;

import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.third.WxCpDepartmentService;
import com.drararix.wx.cp.bean.WxCpDepart;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WzDepartmentPushApiService {
    private static final Logger log = LoggerFactory.getLogger(WzDepartmentPushApiService.class);

    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;
    @Autowired
    public WxCpDepartmentService wxCpDepartmentService;

    /**
     * 创建部门
     */
    public IResult create(String corpId, String suiteId, WxCpDepart depart) {
        try {
            // The int from the service becomes the payload. update, by contrast, throws away the
            // service's result.
            int count = wxCpDepartmentService.create(corpId, suiteId, depart);
            return DefaultResult.success(count);
        } catch (WxErrorException e) {
            log.error("WzDepartmentApiService-create:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * 列出部门
     */
    public IResult<List<WxCpDepart>> list(String corpId, String suiteId, Long id) {
        try {
            // The id is passed straight to the service. What it selects is decided there, not
            // here.
            return DefaultResult.success(wxCpDepartmentService.list(corpId, suiteId, id));
        } catch (WxErrorException e) {
            log.error("WzDepartmentApiService-list:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * 更新部门
     */
    public IResult update(String corpId, String suiteId, WxCpDepart depart) {
        try {
            wxCpDepartmentService.update(corpId, suiteId, depart);
        } catch (WxErrorException e) {
            log.error("WzDepartmentApiService-update:", e);
            return DefaultResult.error(e.getMessage());
        }
        // Reached only when update returned without throwing. The result carries no data.
        return DefaultResult.success();
    }

    /**
     * 删除部门
     */
    public IResult delete(String corpId, String suiteId, Long departId) {
        try {
            String responseContent = wxCpDepartmentService.delete(corpId, suiteId, departId);
            return DefaultResult.success(responseContent);
        } catch (WxErrorException e) {
            log.error("WzDepartmentApiService-delete:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * partyId arrives as a string and is parsed to a Long for the probe, so "12" lists department
     * 12. The result is true only for error code 60011, and false for a successful list or any
     * other error code.
     */
    public IResult<Boolean> isDeptNotAllowed(String corpId, String partyId, String suiteId) {
        try {
            // The listed departments are thrown away. Only the exception's code matters.
            wxCpDepartmentService.list(corpId, suiteId, Long.parseLong(partyId));
        } catch (WxErrorException e) {
            if (e.getError().getErrorCode() == 60011) {
                return DefaultResult.success(true);
            }
        }
        return DefaultResult.success(false);
    }
}
