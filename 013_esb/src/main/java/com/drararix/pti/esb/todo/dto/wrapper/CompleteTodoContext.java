package com.drararix.pti.esb.todo.dto.wrapper;

import com.drararix.pti.esb.groovy.IExtendContext;
import com.drararix.pti.esb.todo.dto.TodoMqDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok orders the all-args constructor by field declaration, so reordering fields changes the
 * constructor.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompleteTodoContext implements IExtendContext {
	private TodoMqDto todoMqDto;
	private List<Integer> auditEids;
}
