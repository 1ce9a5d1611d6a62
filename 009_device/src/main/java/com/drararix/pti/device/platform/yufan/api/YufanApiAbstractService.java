/*
 * Base for api-package services, giving subclasses both token services and an app-id lookup from
 * the thread's current YufanUser.
 */
package com.drararix.pti.device.platform.yufan.api;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.device.platform.yufan.user.YufanUser;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class YufanApiAbstractService {
    @Autowired
    protected TokenApiService tokenApiService;
    @Autowired
    protected YuFanAiotTokenService aiotTokenService;

    /**
     * 获取当前宇泛应用的ID
     * @return 应用ID
     */
    protected String getAppId(){
        // Throws BizException rather than returning null when no user is bound.
        YufanUser currentUser = YufanUser.getCurrentUser();
        if (currentUser == null) {
            throw new BizException("未获取到当前宇泛应用信息");
        }
        return currentUser.getAppId();
    }

}
