/*
 * Constants for form log entries about sync, revoke or callback.
 */
package com.drararix.pti.esb.form.trace.cons;

public enum LogSpecEnum {
    FORM_SYNC_SOURCE_DATA,
    FORM_REVOKE_SOURCE_DATA,
    FORM_CALLBACK_SOURCE_DATA
}
