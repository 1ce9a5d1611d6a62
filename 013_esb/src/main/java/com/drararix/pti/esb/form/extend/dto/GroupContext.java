/*
 * Serves as both extension context and extension result, carrying a single group string; it can be
 * built empty or with that one value.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendContext;
import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GroupContext implements IExtendContext, IExtendResult {
    private String group;
}
