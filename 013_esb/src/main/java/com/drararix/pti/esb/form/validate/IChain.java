/*
 * Contract for a validation chain whose single call reports pass or fail.
 */
package com.drararix.pti.esb.form.validate;

public interface IChain {

    boolean doExecute();
}
