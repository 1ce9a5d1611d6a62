// Stand-in for the maker's library class com.drararix.wx.cp.util.WxIsvUtils: called members only, written from the callers.
package com.drararix.wx.cp.util;

import com.drararix.wx.configuration.Suite;
import com.drararix.wx.configuration.WxIsvConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/** Looks up configured suites. */
@Component
public class WxIsvUtils {
    @Autowired
    private WxIsvConfig wxIsvConfig;

    /** The configured suite with this id, or null. */
    public Suite getSuite(String suiteId) {
        return wxIsvConfig.getIsvList().stream()
                .filter(s -> s.getSuiteId() != null && s.getSuiteId().equals(suiteId))
                .findFirst().orElse(null);
    }
}
