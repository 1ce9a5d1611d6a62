/*
 * Builds a DingTalk callback encryptor for one corp. The corp id is resolved to the linked
 * company, and that company's main DingTalk developer app record (role DING_DEV_MAIN) supplies the
 * callback token and AES key. The third constructor argument is the app key when one is supplied,
 * otherwise the corp id. A failure to build the encryptor is logged and returned as an error
 * response, not thrown.
 */
package com.drararix.pti.dingding.biz.facade.callback.impl;

import com.dingtalk.oapi.lib.aes.DingTalkEncryptException;
import com.dingtalk.oapi.lib.aes.DingTalkEncryptor;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.facade.callback.DingEncryptorFacade;
import com.drararix.pti.dingding.cons.AppRoleEnum;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.domain.dto.callback.DingEncryptorDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.sync.interfaces.ICompany;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DingEncryptorFacadeImpl implements DingEncryptorFacade{
    private static final Logger log = LoggerFactory.getLogger(DingEncryptorFacadeImpl.class);
    @Resource
    private ICompany company;
    @Resource
    private CorpAppService corpAppService;

    @Override
    public Response<DingTalkEncryptor> getDingTalkEncryptor(DingEncryptorDTO dingEncryptorDTO) {
        String corpId = dingEncryptorDTO.getCorpId();
        String appKey = dingEncryptorDTO.getAppKey();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(corpId);
        Long cid = linkCorpVO.getCid();
        // Only the DING_DEV_MAIN app record is read, so its token and key are used whichever app
        // key arrives in the request.
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, AppRoleEnum.DING_DEV_MAIN.name());
        // Stays null only if construction throws, and that path returns before the success
        // response below.
        DingTalkEncryptor dingTalkEncryptor = null;
        try {
            // the app key identifies the receiver when present, otherwise the corp id does
            if(StringUtils.isNotBlank(appKey)){
                dingTalkEncryptor = new DingTalkEncryptor(corpAppDO.getCallbackToken(), corpAppDO.getAesKey(), appKey);
            }else {
                dingTalkEncryptor = new DingTalkEncryptor(corpAppDO.getCallbackToken(), corpAppDO.getAesKey(), corpId);
            }
        } catch (DingTalkEncryptException e) {
            // The full stack trace is written as a string so the cause survives in a single log
            // entry; the caller gets a generic error message.
            log.error("生成解密器失败:{}", ExceptionUtils.getStackTrace(e));
            return Response.error("生成解密器失败");
        }
        return Response.success(dingTalkEncryptor);
    }
}
