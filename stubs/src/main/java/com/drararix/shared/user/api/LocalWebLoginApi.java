// Stand-in for the maker's remote service com.drararix.shared.user.api.WebLoginApi: in-memory implementation over UserStore, written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.commons.cons.LoginType;
import com.drararix.shared.user.domain.request.user.Login4ThirdPartyRequest;
import java.util.UUID;
import javax.annotation.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;

@Service
public class LocalWebLoginApi implements WebLoginApi {
    @Resource
    private UserStore store;

    @Override
    public HttpEntity<Response> login4ThirdParty(Login4ThirdPartyRequest request) {
        UserStore.Account a = LoginType.WEIXIN2.name().equals(request.getAccountType())
                ? store.byWeixinId(request.getCid(), request.getAccount())
                : store.byEid(request.getCid(), request.getEid());
        if (a == null) {
            return new HttpEntity<>(Response.error("帐号不存在"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, a.getUid());
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.SET_COOKIE, "token=" + token + "; Path=/; HttpOnly");
        return new HttpEntity<>(Response.success(a.getUid()), headers);
    }
}
