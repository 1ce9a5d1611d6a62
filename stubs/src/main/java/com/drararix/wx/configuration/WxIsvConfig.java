// Stand-in for the maker's library class com.drararix.wx.configuration.WxIsvConfig: called members only, written from the callers.
package com.drararix.wx.configuration;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/** The ISV's suites, bound from {@code wx.isv.isv-list[n].*}. */
@Data
@Component
@ConfigurationProperties(prefix = "wx.isv")
public class WxIsvConfig {
    private List<Suite> isvList = new ArrayList<>();

    /** Suite id of the configured contact (address-book) suite, or null when there is none. */
    public String getContactSuiteId() {
        return isvList.stream().filter(Suite::isContact).map(Suite::getSuiteId).findFirst().orElse(null);
    }
}
