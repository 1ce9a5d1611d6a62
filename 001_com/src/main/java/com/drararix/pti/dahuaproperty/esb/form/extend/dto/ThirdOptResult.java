/*
 * Holds the operation names returned by thirdRevokeOpt and thirdSyncOpt. It is null after the
 * no-argument constructor.
 */
package com.drararix.pti.dahuaproperty.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendResult;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ThirdOptResult implements IExtendResult {
    private List<String> opts;
}
