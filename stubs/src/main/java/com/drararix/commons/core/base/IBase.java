// Stand-in for the maker's library interface com.drararix.commons.core.base.IBase: a marker, written from the callers.
package com.drararix.commons.core.base;

import java.io.Serializable;

public interface IBase extends Serializable {
}
