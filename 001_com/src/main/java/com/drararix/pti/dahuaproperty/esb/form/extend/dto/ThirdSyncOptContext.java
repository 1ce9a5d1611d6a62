/*
 * Empty context handed to thirdSyncOpt, whose default implementation ignores it.
 */
package com.drararix.pti.dahuaproperty.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendContext;

import lombok.Data;

@Data
public class ThirdSyncOptContext implements IExtendContext {

}
