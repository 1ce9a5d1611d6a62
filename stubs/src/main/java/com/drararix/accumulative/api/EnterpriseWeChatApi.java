// Stand-in for the maker's remote-service interface com.drararix.accumulative.api.EnterpriseWeChatApi: called members only, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.AccmBaseRequest;
import com.drararix.commons.web.response.Response;

public interface EnterpriseWeChatApi {

    /**
     * Sets up the accumulative data of a new WeChat Work company.
     */
    Response<Boolean> initNewCorpWechat(AccmBaseRequest request);
}
