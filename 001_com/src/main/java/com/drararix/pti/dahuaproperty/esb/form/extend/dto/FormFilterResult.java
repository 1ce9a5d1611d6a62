/*
 * Result of messageFilter, with Lombok accessors and both constructors; the single flag is false
 * unless set.
 */
package com.drararix.pti.dahuaproperty.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendResult;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FormFilterResult implements IExtendResult {
    private boolean filter;
}
