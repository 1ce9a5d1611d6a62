// Admin door of the resource service stand-in (com.drararix.shared.resource.api.client.ResourceStore): a user puts a company's resource items in, and sees them.
package com.drararix.stubs.resources;

import com.drararix.shared.resource.api.client.ResourceStore;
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
 * POST /stub/resources/{cid} takes resource items as the store holds them ({id, identity, name, sceneKey, enabled},
 * values as text; an item with a held id replaces it) and answers the company's items; GET shows them.
 */
@RestController
@RequestMapping("/stub/resources/{cid}")
public class ResourceStubController {

    @Resource
    private ResourceStore resourceStore;

    @PostMapping
    public List<Map<String, String>> put(@PathVariable Long cid, @RequestBody List<Map<String, String>> items) {
        List<Map<String, String>> held = resourceStore.of(cid);
        for (Map<String, String> item : items) {
            held.removeIf(i -> item.get("id") != null && item.get("id").equals(i.get("id")));
            held.add(item);
        }
        return held;
    }

    @GetMapping
    public List<Map<String, String>> show(@PathVariable Long cid) {
        return resourceStore.of(cid);
    }
}
