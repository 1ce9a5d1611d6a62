// Stand-in for the maker's library interface com.drararix.commons.web.result.IResult: called members only, written from the callers.
package com.drararix.commons.web.result;

import java.io.Serializable;

public interface IResult<T> extends Serializable {

    boolean isSuccess();

    T getData();

    String getMsg();

    int getCode();
}
