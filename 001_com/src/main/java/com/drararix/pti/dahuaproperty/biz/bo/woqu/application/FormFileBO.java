/*
 * Declares no fields, so @Data gives no accessors and any two instances compare equal.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

@Data
public class FormFileBO {
}
