/*
 * Reports a sync outcome as an IExtendResult.
 */
package com.drararix.pti.esb.todo.dto.wrapper;

import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SyncResult implements IExtendResult {
	private String wqTodoId;
	/**
	 * Primitive, so it defaults to false; Lombok names its getter isSuccess.
	 */
	private boolean success;
	private String errorMsg;
	private String extraData;

}
