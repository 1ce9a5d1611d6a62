/*
 * Lists the command identifiers that device requests carry, each bound to the exact string sent on
 * the wire.
 */
package com.drararix.pti.id.induction.netty.zkbioid.cons;

import com.drararix.commons.lang.Argument;

public enum FuncId {
	DEVICE_UPLOAD_HEARTBEAT("device.upload.heartbeat"),
	DEVICE_UPLOAD_VISITLOG("device.upload.visitlog")
	;

	private String val;

	FuncId(String val) {
		this.val = val;
	}

	public String getVal() {
		return val;
	}

	/**
	 * Blank input or an unmatched string gives null, because the match is exact and
	 * case-sensitive.
	 */
	public static FuncId getEnum(String funcId){
		if (Argument.isBlank(funcId)){
			return null;
		}
		for (FuncId item: values()){
			if (item.val.equals(funcId)){
				return item;
			}
		}
		return null;
	}

}
