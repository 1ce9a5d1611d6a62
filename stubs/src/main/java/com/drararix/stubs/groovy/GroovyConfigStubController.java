// Admin door of the Groovy script config service stand-in (com.drararix.shared.groovy.api.LocalGroovyConfigApi): a user saves a company's script under a class name, and sees them.
package com.drararix.stubs.groovy;

import com.drararix.shared.groovy.api.LocalGroovyConfigApi;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/groovy-configs takes the form fields cid, className and code (the script source) and saves them, replacing
 * the company's script of that class name; GET /stub/groovy-configs/{cid} shows the company's scripts.
 */
@RestController
@RequestMapping("/stub/groovy-configs")
public class GroovyConfigStubController {

    @Resource
    private LocalGroovyConfigApi localGroovyConfigApi;

    @PostMapping
    public GroovyConfigPojo save(GroovyConfigPojo config) {
        localGroovyConfigApi.save(config);
        return config;
    }

    @GetMapping("/{cid}")
    public List<GroovyConfigPojo> show(@PathVariable Long cid) {
        return localGroovyConfigApi.configs(cid);
    }
}
