/*
 * Declares a manual login that turns a DingTalk code request into an employee link response.
 */
package com.drararix.pti.dingding.biz.facade.sso;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.request.sso.CodeAuthRequest;

public interface DingLoginSSOFacade {

    Response<LinkEmpDO> manualLogin(CodeAuthRequest codeAuthRequest);

}
