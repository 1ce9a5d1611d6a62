/*
 * Constants naming the form operation a trace log belongs to.
 */
package com.drararix.pti.esb.form.trace.cons;

public enum LogLocEnum {
    FORM_SYNC_LOG,
    FORM_REVOKE_LOG,
    FORM_CALLBACK_LOG
    ;
}
