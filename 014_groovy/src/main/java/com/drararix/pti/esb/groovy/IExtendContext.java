/*
 * Serializable marker type for the context passed to execute and then to an extension's run.
 */
package com.drararix.pti.esb.groovy;

import java.io.Serializable;

public interface IExtendContext extends Serializable {
}
