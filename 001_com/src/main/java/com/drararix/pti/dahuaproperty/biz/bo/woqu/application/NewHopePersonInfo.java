/*
 * Holds a single person number read from or written as JSON.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class NewHopePersonInfo {
	/**
	 * Pins the JSON key to the capitalized "PersonNo" instead of the name fastjson derives from
	 * the getter.
	 */
	@JSONField(name = "PersonNo")
	private String PersonNo;
}
