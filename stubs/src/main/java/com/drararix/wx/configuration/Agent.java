// Stand-in for the maker's library class com.drararix.wx.configuration.Agent: called members only, written from the callers.
package com.drararix.wx.configuration;

import lombok.Data;

/** A self-built app (agent) of one corp, as configured under {@code wx.dev.agent-list}. */
@Data
public class Agent {
    private String corpId;
    private String agentId;
    private String secret;
}
