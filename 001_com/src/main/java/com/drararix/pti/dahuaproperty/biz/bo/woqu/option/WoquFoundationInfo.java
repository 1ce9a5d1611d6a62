/*
 * Key and title string pair; @Data supplies accessors and value equality.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.option;

import lombok.Data;

@Data
public class WoquFoundationInfo {

    private String key;

    private String title;
}
