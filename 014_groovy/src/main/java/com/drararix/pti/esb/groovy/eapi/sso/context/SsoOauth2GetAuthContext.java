/*
 * Context for the SSO OAuth2 get-auth step: the company id plus the servlet request and response,
 * both transient so they are left out of serialization.
 */
package com.drararix.pti.esb.groovy.eapi.sso.context;

import com.drararix.pti.esb.groovy.IExtendContext;
import lombok.Data;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @ClassName SsoOauth2GetAuthContext
 */
@Data
public class SsoOauth2GetAuthContext implements IExtendContext {

    private long cid;

    private transient HttpServletRequest request;

    private transient HttpServletResponse response;
}
