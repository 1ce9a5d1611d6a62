/*
 * Link partner types, each with a display name and a code string, looked up by code.
 */
package com.drararix.pti.folivora.enums;

public enum LinkTypeEnum {

	DONG_ZHI("示例客户", "DONG_ZHI"),
	;

	private String name;
	private String value;


	LinkTypeEnum(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Exact, case-sensitive scan over values; null input or no match returns null, so "dong_zhi"
	 * gives null.
	 */
	public static LinkTypeEnum getByValue(String value) {
		if (value == null) {
			return null;
		}
		for (LinkTypeEnum linkTypeEnum : LinkTypeEnum.values())
			if (value.equals(linkTypeEnum.getValue())) {
				return linkTypeEnum;
			}
		return null;
	}

	public String getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
