// Stand-in for the maker's library interface com.drararix.commons.core.cache.NamespaceCons: extended by a part, no member of it is read.
package com.drararix.commons.core.cache;

public interface NamespaceCons {
}
