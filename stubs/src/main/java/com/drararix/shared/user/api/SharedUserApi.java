// Stand-in for the maker's remote service com.drararix.shared.user.api.SharedUserApi: called members only, written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest;
import com.drararix.shared.user.domain.request.user.CheckPhoneRequest;
import com.drararix.shared.user.domain.request.user.CheckUserNameRequest;
import java.util.List;

/** Account checks and creation. The checks answer an error when the name or phone is taken. */
public interface SharedUserApi {
    Response<Void> checkUserName(CheckUserNameRequest request);

    Response<Void> checkPhone(CheckPhoneRequest request);

    /** Creates accounts for the employees that have none; answers the uids of the employees' accounts. */
    Response<List<Integer>> autoCreateUser(AutoCreateAccountRequest request);
}
