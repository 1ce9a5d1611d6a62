/*
 * Returns the sign-in records of one corp, given its String id, as a list of OtherSigninRecordDTO.
 */
package com.drararix.pti.dingding.sync.interfaces.signin;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;

import java.util.List;

public interface ICorpSignin {
    Response<List<OtherSigninRecordDTO>> wanQuanSignIn(String corpId);
}
