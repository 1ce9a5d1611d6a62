/*
 * Accepts sign-in data in two forms: a batch of OtherSigninRecordDTO records through signinddtowq,
 * which may throw any Exception, or one OtherSigninDTO through signin.
 */
package com.drararix.pti.dingding.sync.interfaces.signin;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninDTO;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;

import java.util.List;

public interface IWqSignin {
    Response<Boolean> signinddtowq(List<OtherSigninRecordDTO> otherSigninRecordDTOList) throws Exception;
    Response<Boolean> signin(OtherSigninDTO sldto);
}
