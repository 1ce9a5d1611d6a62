// Stand-in for the request tracing of the maker's web library: each web request runs under a fresh log trace id (MDC "traceId"), which the parts read.
package com.drararix.stubs.trace;

import com.drararix.commons.core.util.EnvUtil;
import java.io.IOException;
import java.util.UUID;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class TraceIdFilter extends OncePerRequestFilter {

    public static String newTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        MDC.put(EnvUtil.TRACE_ID, newTraceId());
        try {
            chain.doFilter(request, response);
        } finally {
            MDC.remove(EnvUtil.TRACE_ID);
        }
    }
}
