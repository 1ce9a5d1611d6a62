/*
 * Serializable marker that bounds the result type execute returns to the caller.
 */
package com.drararix.pti.esb.groovy;

import java.io.Serializable;

public interface IExtendResult extends Serializable {
}
