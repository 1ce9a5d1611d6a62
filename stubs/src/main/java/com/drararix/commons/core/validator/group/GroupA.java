// Stand-in for the maker's library interface com.drararix.commons.core.validator.group.GroupA: a bean-validation group.
package com.drararix.commons.core.validator.group;

public interface GroupA {
}
