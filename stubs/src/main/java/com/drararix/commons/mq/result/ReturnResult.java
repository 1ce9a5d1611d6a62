// Stand-in for the maker's library class com.drararix.commons.mq.result.ReturnResult: called members only, written from the callers.
package com.drararix.commons.mq.result;

import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;

/** Answers of a consumer: a successful result acknowledges, an unsuccessful one asks for redelivery. */
public final class ReturnResult {

    public static final String RECONSUME_LATER = "RECONSUME_LATER";

    private ReturnResult() {
    }

    public static IResult<Object> successResult() {
        return DefaultResult.success();
    }

    public static IResult<Object> reconsumeResult() {
        return DefaultResult.error(RECONSUME_LATER);
    }
}
