package com.drararix.pti.ztrip.biz.core.shanglv;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.enums.SystemTypeEnum;

/**
 * Builds a Shanglv single sign-on URL for one employee code.
 */
public interface IShanglvSSOService {

    /**
     * 上旅的sso服务
     * @param empCode 员工号
     * @param systemTypeEnum 跳转到哪个系统
     */
    Response<String> tmcV1SsoUrl(String empCode, SystemTypeEnum systemTypeEnum);
}
