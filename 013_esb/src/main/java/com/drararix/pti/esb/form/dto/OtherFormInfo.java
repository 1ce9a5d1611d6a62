/*
 * Lombok-generated data holder pairing otherFormId with its extraData text.
 */
package com.drararix.pti.esb.form.dto;

import lombok.Data;

@Data
public class OtherFormInfo {

    private String otherFormId;
    private String extraData;

}
