// Stand-in for the maker's library class com.drararix.shared.user.commons.cons.LoginType: called members only, written from the callers.
package com.drararix.shared.user.commons.cons;

/** How a third party names the account it logs in or asks about: by employee id or by WeChat Work user id. */
public enum LoginType {
    EID,
    WEIXIN2
}
