/*
 * Declares one string constant used as a lookup key for a full Groovy class name.
 */
package com.drararix.pti.wechat.work.groovy.consts;

public interface GroovyFullClassNameKeyConsts {

    String KEY_OF_BUILD_LINK_EMP_BY_MQ = "full_class_name_of_groovy_build_link_emp_by_mq";

}
