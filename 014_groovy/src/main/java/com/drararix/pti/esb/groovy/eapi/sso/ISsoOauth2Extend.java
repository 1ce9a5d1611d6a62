/*
 * Declares the OAuth2 authorization-code single sign-on extension point, tagged with Extend so an
 * implementation can be plugged in.
 */
package com.drararix.pti.esb.groovy.eapi.sso;

import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.common.Extend;
import com.drararix.pti.esb.groovy.eapi.sso.context.SsoOauth2CallbackContext;
import com.drararix.pti.esb.groovy.eapi.sso.context.SsoOauth2GetAuthContext;

/**
 * @ClassName ISsoOauth2Extend
 */
@Extend(description = "基于Oauth2#授权码模式的单点登录扩展点", module = "单点登录")
public interface ISsoOauth2Extend extends IExtendInterface {

    /**
     * Returns void, so any outcome must travel through the passed context.
     */
    void getAuth(SsoOauth2GetAuthContext context);

    void callback(SsoOauth2CallbackContext context);
}
