// Stand-in for the maker's library class com.drararix.shared.groovy.GroovyInterface: called members only, written from the callers.
package com.drararix.shared.groovy;

/** A company-specific script class: GroovyCode.execGroovy hands it the caller's context. */
public interface GroovyInterface {
    Object run(Object context);
}
