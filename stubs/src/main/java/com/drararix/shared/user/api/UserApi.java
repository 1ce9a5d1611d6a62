// Stand-in for the maker's remote service com.drararix.shared.user.api.UserApi: called members only, written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.domain.dto.user.BaseInfoDTO;
import com.drararix.shared.user.domain.dto.user.UserInfoDTO;
import com.drararix.shared.user.domain.request.user.BatchGetAccountByEidsAndCidRequest;
import com.drararix.shared.user.domain.request.user.CopyAutoCreateUserRuleRequest;
import com.drararix.shared.user.domain.request.user.GetEidByWxAccountRequest;
import com.drararix.shared.user.domain.request.user.GetRoleKindByUidRequest;
import com.drararix.shared.user.domain.request.user.ListEidByUidAndCidRequest;
import com.drararix.shared.user.domain.request.user.ListUidByEidAndCidRequest;
import com.drararix.shared.user.domain.request.user.UpdateWXAccountRequest;
import com.drararix.shared.user.domain.request.user.UserQueryRequest;
import com.drararix.shared.user.domain.request.user.getUserInfoRequest;
import java.util.List;
import java.util.Map;

/** Accounts of the platform's users and their link to employees. */
public interface UserApi {
    /** eid -> account name (accountType EID) or WeChat Work user id (WEIXIN2). */
    Response<Map<Integer, String>> batchGetAccountByEidsAndCid(BatchGetAccountByEidsAndCidRequest request);

    Response<Map<Integer, Long>> getListUidByEidAndCid(ListUidByEidAndCidRequest request);

    Response<Map<Long, Integer>> getListEidByUidAndCid(ListEidByUidAndCidRequest request);

    Response<List<String>> getRoleKindByUid(GetRoleKindByUidRequest request);

    Response<Boolean> updateWXAccount(UpdateWXAccountRequest request);

    Response<Integer> getEidByWxAccount(GetEidByWxAccountRequest request);

    Response<UserInfoDTO> getUserInfo(getUserInfoRequest request);

    Response<List<BaseInfoDTO>> listBaseInfo(UserQueryRequest request);

    Response<Boolean> copyAutoCreateUserRule(CopyAutoCreateUserRuleRequest request);
}
