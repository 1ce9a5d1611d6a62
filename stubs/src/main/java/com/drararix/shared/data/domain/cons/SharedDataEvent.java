// Stand-in for the maker's library class com.drararix.shared.data.domain.cons.SharedDataEvent: called members only, written from the callers.
package com.drararix.shared.data.domain.cons;

/** Business event attached to a shared-data write; callers send its code. No part names a constant. */
public enum SharedDataEvent {
    ;

    private final String code;

    SharedDataEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
