// Stand-in for the maker's remote service com.drararix.shared.config.api.AutoNumRuleApi: called members only, written from the callers.
package com.drararix.shared.config.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.request.autonumber.CopyAutoNumberRuleRequest;

/** Auto-numbering rules of a company's forms. */
public interface AutoNumRuleApi {
    Response<Boolean> copyAutoNumberRule(CopyAutoNumberRuleRequest request);
}
