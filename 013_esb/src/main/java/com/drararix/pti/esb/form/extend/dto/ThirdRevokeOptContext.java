/*
 * Context passed to thirdRevokeOpt, which the default implementation ignores; it has no fields.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendContext;

import lombok.Data;

@Data
public class ThirdRevokeOptContext implements IExtendContext {
}
