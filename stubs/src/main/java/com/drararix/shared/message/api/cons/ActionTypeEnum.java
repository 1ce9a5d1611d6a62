// Stand-in for the maker's library class com.drararix.shared.message.api.cons.ActionTypeEnum: called members only, written from the callers.
package com.drararix.shared.message.api.cons;

/** What opening an app notice does. */
public enum ActionTypeEnum {
    WEB_VIEW
}
