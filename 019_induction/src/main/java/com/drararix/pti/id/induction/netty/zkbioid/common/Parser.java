/*
 * Supplies a typed parameter object through getParams.
 */
package com.drararix.pti.id.induction.netty.zkbioid.common;

public interface Parser<T> {
	public T getParams();
}
