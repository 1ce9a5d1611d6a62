/*
 * Contract for running a validation chain to a single pass/fail boolean.
 */
package com.drararix.pti.dahuaproperty.esb.form.validate;

public interface IChain {
    boolean doExecute();
}
