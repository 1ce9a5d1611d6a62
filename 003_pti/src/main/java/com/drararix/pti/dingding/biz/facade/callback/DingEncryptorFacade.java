/*
 * Declares the lookup that turns callback settings in a DingEncryptorDTO into a DingTalk
 * encryptor, wrapped in a Response.
 */
package com.drararix.pti.dingding.biz.facade.callback;

import com.dingtalk.oapi.lib.aes.DingTalkEncryptor;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.callback.DingEncryptorDTO;

public interface DingEncryptorFacade {

    Response<DingTalkEncryptor> getDingTalkEncryptor(DingEncryptorDTO dingEncryptorDTO);
}
