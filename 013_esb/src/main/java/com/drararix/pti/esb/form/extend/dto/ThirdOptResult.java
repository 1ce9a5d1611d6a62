/*
 * Carries the button names chosen by thirdRevokeOpt or thirdSyncOpt, for example the default list
 * holding only "submit".
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendResult;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ThirdOptResult implements IExtendResult {
    private List<String> opts;
}
