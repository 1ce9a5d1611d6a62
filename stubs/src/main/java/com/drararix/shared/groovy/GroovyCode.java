// Stand-in for the maker's library class com.drararix.shared.groovy.GroovyCode: called members only, written from the callers.
package com.drararix.shared.groovy;

import groovy.lang.Binding;
import groovy.lang.Script;

/** Runs a company's script on a context and answers its result. */
public final class GroovyCode {
    private GroovyCode() {
    }

    /**
     * A script class implementing GroovyInterface gets the context through run(context); a plain
     * script finds it in the variable "context".
     */
    public static Object execGroovy(String code, Object context) {
        Object instance = GroovyUtil.getInstance(code);
        if (instance instanceof GroovyInterface) {
            return ((GroovyInterface) instance).run(context);
        }
        if (instance instanceof Script) {
            Binding binding = new Binding();
            binding.setVariable("context", context);
            ((Script) instance).setBinding(binding);
            return ((Script) instance).run();
        }
        throw new IllegalStateException("groovy脚本未实现GroovyInterface: " + instance.getClass().getName());
    }
}
