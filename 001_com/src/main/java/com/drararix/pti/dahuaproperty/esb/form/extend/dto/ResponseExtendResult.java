/*
 * Outcome of doRevoke and doFormSync: a success flag, an error message, another id and extra data,
 * each false or null until set.
 */
package com.drararix.pti.dahuaproperty.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendResult;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseExtendResult implements IExtendResult {
    private boolean success;
    private String errorMsg;
    private String otherId;
    private String extraData;
}
