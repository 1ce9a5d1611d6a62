package com.drararix.pti.esb.todo.dto.wrapper;

import com.drararix.pti.esb.groovy.IExtendContext;
import com.drararix.pti.esb.todo.dto.TodoMqDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeleteTodoOneContext implements IExtendContext {
	private TodoMqDto todoMqDto;
	/**
	 * Boxed, so it stays null until set after no-args construction.
	 */
	private Integer auditEid;
}
