/*
 * Holds a type, an external code and a label name as plain strings.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.option;

import lombok.Data;

@Data
public class HopeFoundationBO {

    private String type;

    private String externalCode;

    private String labelName;
}
