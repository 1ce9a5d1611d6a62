/*
 * Employee payload plus biometric type and index list; equals and hashCode compare only these two
 * fields.
 */
package com.drararix.pti.device.biz.core.rl.common;

import com.drararix.pti.device.biz.cons.BioDataType;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpBioInfo extends EmpInfo {

    private BioDataType bioDataType;

    private List<String> indexList;

}
