package com.drararix.pti.esb.todo.dto.wrapper;

import com.drararix.pti.esb.groovy.IExtendContext;
import com.drararix.pti.esb.todo.dto.TodoMqDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok generates accessors, equals and hashCode over both fields, including the list.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateTodoContext implements IExtendContext {
	private TodoMqDto todoMqDto;
	private List<Integer> auditEids;
}
