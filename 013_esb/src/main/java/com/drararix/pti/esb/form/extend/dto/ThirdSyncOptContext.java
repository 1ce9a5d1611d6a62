/*
 * Context passed to thirdSyncOpt, which the default implementation ignores; it has no fields.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendContext;

import lombok.Data;

@Data
public class ThirdSyncOptContext implements IExtendContext {
}
