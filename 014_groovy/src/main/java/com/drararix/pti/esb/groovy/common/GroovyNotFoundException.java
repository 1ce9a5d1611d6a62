/*
 * Thrown by ExtendServiceImpl when no code is found for the requested cid and class name.
 */
package com.drararix.pti.esb.groovy.common;

import com.drararix.commons.ex.BaseException;

public class GroovyNotFoundException extends BaseException {

    public GroovyNotFoundException() {
        super("groovy not found");
    }
}
