// Admin door of the config and account service stand-ins (ConfigStore, UserStore.autoCreateRules): a user puts a company's report configs, auto-number rules, report rows and auto-create-account rule in, and sees them.
package com.drararix.stubs.config;

import com.drararix.shared.config.api.ConfigStore;
import com.drararix.shared.user.api.UserStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/config/{cid}/{report-configs|auto-number-rules|report-data} adds rows (JSON objects), POST
 * /stub/config/{cid}/auto-create-user-rule sets the rule (the role bids new accounts get); GET shows them.
 */
@RestController
@RequestMapping("/stub/config/{cid}")
public class ConfigStubController {

    @Resource
    private ConfigStore configStore;
    @Resource
    private UserStore userStore;

    private List<Map<String, Object>> rows(Long cid, String kind) {
        switch (kind) {
            case "report-configs":
                return ConfigStore.of(configStore.reportConfigs, cid);
            case "auto-number-rules":
                return ConfigStore.of(configStore.autoNumRules, cid);
            case "report-data":
                return ConfigStore.of(configStore.reportData, cid);
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }

    @PostMapping("/{kind:report-configs|auto-number-rules|report-data}")
    public List<Map<String, Object>> put(@PathVariable Long cid, @PathVariable String kind, @RequestBody List<Map<String, Object>> body) {
        rows(cid, kind).addAll(body);
        return rows(cid, kind);
    }

    @GetMapping("/{kind:report-configs|auto-number-rules|report-data}")
    public List<Map<String, Object>> show(@PathVariable Long cid, @PathVariable String kind) {
        return rows(cid, kind);
    }

    @PostMapping("/auto-create-user-rule")
    public List<String> putRule(@PathVariable Long cid, @RequestBody List<String> roleBids) {
        userStore.autoCreateRules.put(cid, new ArrayList<>(roleBids));
        return roleBids;
    }

    @GetMapping("/auto-create-user-rule")
    public List<String> rule(@PathVariable Long cid) {
        return userStore.autoCreateRules.get(cid);
    }
}
