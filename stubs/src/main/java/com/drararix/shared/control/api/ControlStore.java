// Stand-in for the maker's control service storage (com.drararix.shared.control): companies, roles, modules and synced ranges behind the control stand-ins.
package com.drararix.shared.control.api;

import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.control.domain.request.privilege.EmpRoleRange;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import org.springframework.stereotype.Component;

@Component
public class ControlStore {
    public final Map<Long, CompanyFindDTO> companies = new ConcurrentHashMap<>();
    /** cid -> uid of the main administrator made with the company. */
    public final Map<Long, Long> mainAdmins = new ConcurrentHashMap<>();
    public final Map<Long, List<RoleDTO>> roles = new ConcurrentHashMap<>();
    public final Map<Long, Set<String>> modules = new ConcurrentHashMap<>();
    /** cid:uid -> data range synced from the outside system. */
    public final Map<String, EmpRoleRange> ranges = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final AtomicLong cids = new AtomicLong(70000000L);

    public long nextCid() {
        long cid;
        do {
            cid = cids.incrementAndGet();
        } while (companies.containsKey(cid));
        return cid;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public List<RoleDTO> roles(Long cid) {
        return roles.computeIfAbsent(cid, k -> new CopyOnWriteArrayList<>());
    }

    public Set<String> modules(Long cid) {
        return modules.computeIfAbsent(cid, k -> new CopyOnWriteArraySet<>());
    }

    /** Adds a role of that kind to the company unless it has one. */
    public void addRole(Long cid, String kind, String name) {
        List<RoleDTO> list = roles(cid);
        if (list.stream().noneMatch(r -> kind.equals(r.getRoleKind()))) {
            RoleDTO r = new RoleDTO();
            r.setCid(cid);
            r.setBid(UUID.randomUUID().toString().replace("-", ""));
            r.setRoleKind(kind);
            r.setName(name == null ? kind : name);
            list.add(r);
        }
    }
}
