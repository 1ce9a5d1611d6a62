// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.FieldEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

/**
 * Type of a form field; the parts only hold it as a bean property, so no constant is called.
 */
public enum FieldEnum {
}
