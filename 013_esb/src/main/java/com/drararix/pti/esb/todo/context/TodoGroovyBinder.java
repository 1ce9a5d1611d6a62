/*
 * Declares a cid plus Groovy closures for a filter and for ordered filter-to-handler-list deals.
 */
package com.drararix.pti.esb.todo.context;

import groovy.lang.Closure;

import java.util.LinkedHashMap;
import java.util.List;

public interface TodoGroovyBinder {

    Long cid();

    Closure<Boolean> filtersGroovy();

    LinkedHashMap<Closure<Boolean>, List<Closure<Void>>> addDealGroovy();
}
