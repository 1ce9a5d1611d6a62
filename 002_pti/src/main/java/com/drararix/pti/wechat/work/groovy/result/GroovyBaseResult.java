/*
 * Lets the common web Response also serve as an extension result, without adding any members.
 */
package com.drararix.pti.wechat.work.groovy.result;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.groovy.IExtendResult;

public class GroovyBaseResult extends Response implements IExtendResult {

}
