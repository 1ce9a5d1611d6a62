// Stand-in for the maker's remote service com.drararix.shared.user.api.WebLoginApi: called members only, written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.domain.request.user.Login4ThirdPartyRequest;
import org.springframework.http.HttpEntity;

/** Logs an employee in on behalf of a third party; the session travels in the answer's Set-Cookie header. */
public interface WebLoginApi {
    HttpEntity<Response> login4ThirdParty(Login4ThirdPartyRequest request);
}
