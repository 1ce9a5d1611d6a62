// Stand-in for the maker's remote-service interface com.drararix.accumulative.api.AccountDefineApi: called members only, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.request.account.AccountDefineHolidayRequest;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.search.response.ColumnKV;

import java.util.List;

public interface AccountDefineApi {

    /**
     * Account definitions ("1") or holiday items ("2") of the given types, as key (bid) and value (name).
     */
    Response<List<ColumnKV>> findAccountDefineOrHolidayItem(AccountDefineHolidayRequest request);
}
