/*
 * Deprecated registry of two extension interfaces, each with its module, a code-cache flag and a
 * default-company flag. get looks an entry up by interface class and throws
 * IllegalArgumentException for a class not listed.
 */
package com.drararix.pti.esb.groovy.common;

import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.eapi.sso.ISsoOauth2Extend;
import com.drararix.pti.esb.groovy.eapi.wechat.IWxEmpSyncOutExtend;

import java.util.Arrays;
import java.util.Objects;

@Deprecated
public enum ExtendEnum {
    /**
     * SSO entry: code is cached, and there is no default company.
     */
    SSO_OAUTH2(ExtendModuleCons.SSO, ISsoOauth2Extend.class, true, false),
    /**
     * WX entry: code is cached, and there is a default company.
     */
    WX_EMP_SYNC_OUT(ExtendModuleCons.WX, IWxEmpSyncOutExtend.class, true, true);

    final String module;
    final Class<? extends IExtendInterface> interfaceClass;
    final boolean codeLocalCache;
    final boolean hasDefaultCompany;

    public static ExtendEnum get(Class<? extends IExtendInterface> interfaceClass) {
        // Each interface class appears once, so findAny yields the only match; a null argument
        // matches no entry and so throws.
        return Arrays.stream(ExtendEnum.values())
                .filter(e -> Objects.equals(e.getInterfaceClass(), interfaceClass))
                .findAny()
                .orElseThrow(() -> new IllegalArgumentException("illegal interfaceClass: " + interfaceClass));
    }

    public String getModule() {
        return module;
    }

    public Class<? extends IExtendInterface> getInterfaceClass() {
        return interfaceClass;
    }

    public boolean isCodeLocalCache() {
        return codeLocalCache;
    }

    public boolean isHasDefaultCompany() {
        return hasDefaultCompany;
    }

    ExtendEnum(String module, Class<? extends IExtendInterface> interfaceClass, boolean codeLocalCache, boolean hasDefaultCompany) {
        this.module = module;
        this.interfaceClass = interfaceClass;
        this.codeLocalCache = codeLocalCache;
        this.hasDefaultCompany = hasDefaultCompany;
    }
}
