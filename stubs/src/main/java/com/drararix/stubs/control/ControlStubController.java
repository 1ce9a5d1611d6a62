// Admin door of the control service stand-in (com.drararix.shared.control.api.ControlStore): a user puts companies in by cid, the template companies among them, and their roles, and sees them.
package com.drararix.stubs.control;

import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/control/companies takes companies ({cid, code, cname, tag, db, isEnable, ...}), each over the company
 * of the same cid, and answers all the store holds; GET shows them. POST /stub/control/companies/{cid}/roles takes a
 * company's roles ({roleKind, name}; a kind the company has stays as it is) and answers them; GET shows them.
 */
@RestController
@RequestMapping("/stub/control/companies")
public class ControlStubController {

    @Resource
    private ControlStore controlStore;

    @PostMapping
    public Collection<CompanyFindDTO> putCompanies(@RequestBody List<CompanyFindDTO> companies) {
        for (CompanyFindDTO c : companies) {
            if (c.getId() == null) {
                c.setId(controlStore.nextId());
            }
            if (c.getBid() == null) {
                c.setBid(UUID.randomUUID().toString().replace("-", ""));
            }
            controlStore.companies.put(c.getCid(), c);
        }
        return companies();
    }

    @GetMapping
    public Collection<CompanyFindDTO> companies() {
        return controlStore.companies.values();
    }

    @PostMapping("/{cid}/roles")
    public List<RoleDTO> putRoles(@PathVariable Long cid, @RequestBody List<RoleDTO> roles) {
        roles.forEach(r -> controlStore.addRole(cid, r.getRoleKind(), r.getName()));
        return roles(cid);
    }

    @GetMapping("/{cid}/roles")
    public List<RoleDTO> roles(@PathVariable Long cid) {
        return controlStore.roles(cid);
    }
}
