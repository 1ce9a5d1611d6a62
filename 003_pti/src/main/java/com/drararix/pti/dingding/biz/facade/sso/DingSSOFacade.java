/*
 * Declares the DingTalk single sign-on operations: building the URL that starts the code flow,
 * exchanging a code for a DingTalk user id, and resolving a user id to an ordinary or attendance
 * employee link.
 */
package com.drararix.pti.dingding.biz.facade.sso;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.request.sso.CodeAuthRequest;
import com.drararix.pti.dingding.domain.request.sso.GenerateCodeRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceEmpDO;

public interface DingSSOFacade {

    Response<String> getGenerateCodeUrl(GenerateCodeRequest generateCodeRequest);

    Response<LinkEmpDO> auth(CodeAuthRequest codeAuthRequest);

    Response<String> code2UserId(CodeAuthRequest codeAuthRequest);

    Response<LinkEmpDO> getLinkEmpDObyUserId(LinkCorpVO linkCorpVO, String userId);

    Response<LinkAttendanceEmpDO> getLinkAttendanceEmpDObyUserId(LinkCorpVO linkCorpVO, String userId);
}
