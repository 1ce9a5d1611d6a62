// Stand-in for the maker's account service storage (com.drararix.shared.user): accounts, settings and sessions behind the user/login/KV stand-ins.
package com.drararix.shared.user.api;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import lombok.Data;
import org.springframework.stereotype.Component;

/** Accounts per company (uid, eid, login name, WeChat Work user id, phone, role kinds) and saved configs. */
@Component
public class UserStore {
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final AtomicLong uids = new AtomicLong(100000);
    /** cid:key -> value, saved through AoneApi.saveKVConfig. */
    public final Map<String, String> kv = new ConcurrentHashMap<>();
    /** cid:uid:configType -> value, saved through AoneApi.savePersonalConfig. */
    public final Map<String, String> personal = new ConcurrentHashMap<>();
    /** cid -> auto-create-user rule (role bids given to new accounts). */
    public final Map<Long, List<String>> autoCreateRules = new ConcurrentHashMap<>();
    /** session token -> uid, made by WebLoginApi. */
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();

    @Data
    public static class Account {
        private Long cid;
        private Long uid;
        private Integer eid;
        private String account;
        private String weixinId;
        private String phone;
        private Set<String> roleKinds = new CopyOnWriteArraySet<>();
    }

    public List<Account> of(Long cid) {
        return accounts.stream().filter(a -> Objects.equals(a.cid, cid)).collect(Collectors.toList());
    }

    public Account byEid(Long cid, Integer eid) {
        return accounts.stream().filter(a -> Objects.equals(a.cid, cid) && Objects.equals(a.eid, eid)).findFirst().orElse(null);
    }

    public Account byUid(Long cid, Long uid) {
        return accounts.stream().filter(a -> (cid == null || Objects.equals(a.cid, cid)) && Objects.equals(a.uid, uid)).findFirst().orElse(null);
    }

    public Account byWeixinId(Long cid, String weixinId) {
        return accounts.stream().filter(a -> Objects.equals(a.cid, cid) && Objects.equals(a.weixinId, weixinId)).findFirst().orElse(null);
    }

    public Account byName(String account) {
        return accounts.stream().filter(a -> account != null && account.equals(a.account)).findFirst().orElse(null);
    }

    public Account byPhone(String phone) {
        return accounts.stream().filter(a -> phone != null && phone.equals(a.phone)).findFirst().orElse(null);
    }

    /** The account of the employee, created on first use. */
    public Account ensure(Long cid, Integer eid) {
        synchronized (accounts) {
            Account a = byEid(cid, eid);
            if (a == null) {
                a = create(cid, eid, null);
            }
            return a;
        }
    }

    public Account create(Long cid, Integer eid, String account) {
        Account a = new Account();
        a.setCid(cid);
        a.setEid(eid);
        a.setUid(uids.incrementAndGet());
        a.setAccount(account);
        accounts.add(a);
        return a;
    }
}
