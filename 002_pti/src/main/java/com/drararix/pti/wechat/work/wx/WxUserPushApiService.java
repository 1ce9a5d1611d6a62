/*
 * Wraps WxCpUserService member calls for one corp and suite so that callers get a DefaultResult
 * instead of a WxErrorException. Each method passes its arguments on and returns success with the
 * service's result. On WxErrorException it logs the error and returns an error result carrying the
 * exception message. useridToOpenuseridString is the exception and returns the plain string, or
 * null on failure. isEmpNotAllowed ignores the member it looks up and reports only whether the
 * lookup failed with error code 60011.
 */
package com.drararix.pti.wechat.work.wx;

import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxUserPushApiService {
    private static final Logger log = LoggerFactory.getLogger(WxUserPushApiService.class);

    @Autowired
    public WxCpUserService wxCpUserService;

    /**
     * userid转openuserid
     *
     * @param userId 成员UserID
     * @return openUserId
     */
    public IResult useridToOpenuserid(String corpid, String suiteId, String userId) {
        try {
            return DefaultResult.success(wxCpUserService.useridToOpenuserid(corpid, suiteId, userId));
        } catch (WxErrorException e) {
            // The stack trace is turned into one string so that all of it fills the single
            // placeholder of the log message.
            log.error("WxUserApiService-useridToOpenuserid:{}", ExceptionUtils.getStackTrace(e));
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * userid转openuserid
     *
     * @param userId 成员UserID
     * @return openUserId
     */
    public String useridToOpenuseridString(String corpid, String suiteId, String userId) {
        try {
            // Same call as useridToOpenuserid, but the id comes back unwrapped for callers that
            // want a plain string.
            return wxCpUserService.useridToOpenuserid(corpid, suiteId, userId);
        } catch (WxErrorException e) {
            log.error("WxUserApiService-useridToOpenuserid:{}", ExceptionUtils.getStackTrace(e));
            // null here means the conversion failed. The reason appears only in the log, so
            // callers must check for null before they use the value.
            return null;
        }
    }

    /**
     * departId, fetchChild and status are passed through unchanged. This layer sets no defaults
     * when they are null.
     */
    public IResult<List<WxCpUser>> listByDepartment(String corpId, String suiteId, Long departId, Boolean fetchChild, Integer status) {
        try {
            return DefaultResult.success(wxCpUserService
                    .listByDepartment(corpId, suiteId, departId, fetchChild, status));
        } catch (WxErrorException e) {
            log.error("WxUserApiService-listByDepartment:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * Same shape as listByDepartment, but it calls the service's simple listing.
     */
    public IResult<List<WxCpUser>> listSimpleByDepartment(String corpId, String suiteId, Long departId, Boolean fetchChild, Integer status) {
        try {
            return DefaultResult.success(wxCpUserService
                    .listSimpleByDepartment(corpId, suiteId, departId, fetchChild, status));
        } catch (WxErrorException e) {
            log.error("WxUserApiService-listSimpleByDepartment:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    public IResult create(String corpId, String suiteId, WxCpUser user) {
        try {
            // The service's string result becomes the success payload as it is, with no parsing.
            String responseContent = wxCpUserService.create(corpId, suiteId, user);
            return DefaultResult.success(responseContent);
        } catch (WxErrorException e) {
            log.error("WxUserApiService-create:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    public IResult update(String corpId, String suiteId, WxCpUser user) {
        try {
            String responseContent = wxCpUserService.update(corpId, suiteId, user);
            return DefaultResult.success(responseContent);
        } catch (WxErrorException e) {
            log.error("WxUserApiService-update:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * userId comes second here but goes third to the service, which takes (corpId, suiteId,
     * userId). Callers must follow this method's order, not the service's.
     */
    public IResult delete(String corpId, String userId, String suiteId) {
        try {
            String responseContent = wxCpUserService.delete(corpId, suiteId, userId);
            return DefaultResult.success(responseContent);
        } catch (WxErrorException e) {
            log.error("WxUserApiService-delete:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * As in delete, userid comes before suiteId here and is moved to last when passed to the
     * service.
     */
    public IResult<WxCpUser> getById(String corpId, String userid, String suiteId) {
        try {
            return DefaultResult.success(wxCpUserService.getById(corpId, suiteId, userid));
        } catch (WxErrorException e) {
            log.error("WxUserApiService-getById:", e);
            return DefaultResult.error(e.getMessage());
        }
    }

    /**
     * Returns success(true) only when getById fails with error code 60011. A member that is found,
     * or an error with any other code, gives success(false). A false result therefore does not
     * show whether the lookup succeeded.
     */
    public IResult<Boolean> isEmpNotAllowed(String corpId, String userId, String suiteId) {
        try {
            // The member that comes back is discarded. Only whether this call throws, and with
            // which code, matters.
            wxCpUserService.getById(corpId, suiteId, userId);
        } catch (WxErrorException e) {
            if (e.getError().getErrorCode() == 60011) {
                return DefaultResult.success(true);
            }
        }
        // Reached after a successful lookup and also after an error whose code is not 60011,
        // because that case falls past the if.
        return DefaultResult.success(false);
    }
}
