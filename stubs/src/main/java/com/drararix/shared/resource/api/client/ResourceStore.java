// Stand-in for the maker's resource service storage (com.drararix.shared.resource): resource items per company and scene, and users' resource configs.
package com.drararix.shared.resource.api.client;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.springframework.stereotype.Component;

/** Each item is a map with id, identity, name, sceneKey and enabled ("true"/"false"). */
@Component
public class ResourceStore {
    /** cid -> items. */
    public final Map<Long, List<Map<String, String>>> items = new ConcurrentHashMap<>();
    /** cid:uid:configType -> resource ids. */
    public final Map<String, List<Integer>> userConfigs = new ConcurrentHashMap<>();

    public List<Map<String, String>> of(Long cid) {
        return items.computeIfAbsent(cid, k -> new CopyOnWriteArrayList<>());
    }
}
