/*
 * Contract for one validation check that reports whether its condition holds.
 */
package com.drararix.pti.dahuaproperty.esb.form.validate;

public interface IFilter {

    boolean match();
}
