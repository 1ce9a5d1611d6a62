// Stand-in for the maker's library class com.drararix.commons.core.util.BidUtils: called members only, written from the callers.
package com.drararix.commons.core.util;

import com.drararix.common.gen.Bid;

public final class BidUtils {

    private BidUtils() {
    }

    public static String bid(String tableId) {
        return Bid.gen(tableId);
    }
}
