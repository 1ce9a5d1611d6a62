// Admin door of the account service stand-in (com.drararix.shared.user.api.UserStore): a user puts a company's platform accounts in, and sees them.
package com.drararix.stubs.accounts;

import com.drararix.shared.user.api.UserStore;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/accounts/{cid} takes accounts ({eid, account, weixinId, phone}), each into the account of its employee
 * (made with a new uid on first use; a field not given stays as it is; one without an eid is a new account), and
 * answers the company's accounts; GET shows them.
 */
@RestController
@RequestMapping("/stub/accounts/{cid}")
public class AccountStubController {

    @Resource
    private UserStore userStore;

    @PostMapping
    public List<UserStore.Account> put(@PathVariable Long cid, @RequestBody List<UserStore.Account> accounts) {
        for (UserStore.Account given : accounts) {
            UserStore.Account a = given.getEid() == null ? userStore.create(cid, null, null) : userStore.ensure(cid, given.getEid());
            if (given.getAccount() != null) {
                a.setAccount(given.getAccount());
            }
            if (given.getWeixinId() != null) {
                a.setWeixinId(given.getWeixinId());
            }
            if (given.getPhone() != null) {
                a.setPhone(given.getPhone());
            }
        }
        return userStore.of(cid);
    }

    @GetMapping
    public List<UserStore.Account> show(@PathVariable Long cid) {
        return userStore.of(cid);
    }
}
