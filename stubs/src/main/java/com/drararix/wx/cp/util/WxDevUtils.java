// Stand-in for the maker's library class com.drararix.wx.cp.util.WxDevUtils: called members only, written from the callers.
package com.drararix.wx.cp.util;

import java.util.ArrayList;
import java.util.List;

import com.drararix.wx.configuration.Agent;
import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/** Self-built apps (agents) of corps, bound from {@code wx.dev.agent-list[n].*}. */
@Data
@Component
@ConfigurationProperties(prefix = "wx.dev")
public class WxDevUtils {
    private List<Agent> agentList = new ArrayList<>();

    /** The configured agent of this corp with this agent id, or null. */
    public Agent getAent(String corpId, String agentId) {
        return agentList.stream()
                .filter(a -> a.getCorpId() != null && a.getCorpId().equals(corpId)
                        && a.getAgentId() != null && a.getAgentId().equals(agentId))
                .findFirst().orElse(null);
    }
}
