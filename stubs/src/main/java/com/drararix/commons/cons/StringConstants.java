// Stand-in for the maker's library interface com.drararix.commons.cons.StringConstants: implemented by a part, no member of it is read.
package com.drararix.commons.cons;

public interface StringConstants {
}
