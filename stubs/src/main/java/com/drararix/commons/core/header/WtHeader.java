// Stand-in for the maker's library class com.drararix.commons.core.header.WtHeader: called members only, written from the callers.
package com.drararix.commons.core.header;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Message headers built fluently: WtHeader.header().traceId(id).build().
 */
public final class WtHeader {

    public static final String TRACE_ID = "traceId";

    private final Map<String, String> headers;

    private WtHeader(Map<String, String> headers) {
        this.headers = headers;
    }

    public static Builder header() {
        return new Builder();
    }

    public String getTraceId() {
        return headers.get(TRACE_ID);
    }

    /** All headers by name. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Builder {

        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder traceId(String traceId) {
            if (traceId != null) {
                headers.put(TRACE_ID, traceId);
            }
            return this;
        }

        public WtHeader build() {
            return new WtHeader(new LinkedHashMap<>(headers));
        }
    }
}
