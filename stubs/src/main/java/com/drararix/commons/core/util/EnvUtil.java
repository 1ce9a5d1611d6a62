// Stand-in for the maker's library class com.drararix.commons.core.util.EnvUtil: called members only, written from the callers.
package com.drararix.commons.core.util;

import org.slf4j.MDC;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The current call's trace id (log MDC "traceId") and client language (request header
 * "Client-Language").
 */
public final class EnvUtil {

    public static final String TRACE_ID = "traceId";

    public static final String LANGUAGE_HEADER = "Client-Language";

    private EnvUtil() {
    }

    public static String getCurrentTraceId() {
        return MDC.get(TRACE_ID);
    }

    public static String getCurrentLanguage() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest().getHeader(LANGUAGE_HEADER);
        }
        return null;
    }
}
