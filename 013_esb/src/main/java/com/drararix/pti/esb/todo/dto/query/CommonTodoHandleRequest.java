package com.drararix.pti.esb.todo.dto.query;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

@Data
public class CommonTodoHandleRequest extends AbstractBase {

    private String todoId;

}
