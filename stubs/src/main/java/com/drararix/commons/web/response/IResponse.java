// Stand-in for the maker's library interface com.drararix.commons.web.response.IResponse: called members only, written from the callers.
package com.drararix.commons.web.response;

import com.drararix.commons.web.result.IResult;

import java.time.LocalDateTime;

public interface IResponse<T> extends IResult<T> {

    int getStatus();

    Object[] getParams();

    void setParams(Object... params);

    LocalDateTime getLastModifiedTime();

    String getDetails();

    void setDetails(String details);
}
