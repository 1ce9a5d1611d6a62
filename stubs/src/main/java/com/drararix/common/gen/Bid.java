// Stand-in for the maker's library class com.drararix.common.gen.Bid: called members only, written from the callers.
package com.drararix.common.gen;

import java.util.UUID;

/**
 * Business ids: the table id as prefix, then a random unique part.
 */
public final class Bid {

    private Bid() {
    }

    public static String gen(String tableId) {
        return (tableId == null ? "" : tableId) + UUID.randomUUID().toString().replace("-", "");
    }
}
