/*
 * Contract with two callbacks: one takes a filter context and returns a boolean wrapper, the other
 * takes a deal context and returns a deal result.
 */
package com.drararix.pti.esb.todo.context;

import com.drararix.pti.esb.todo.dto.wrapper.BooleanResult;
import com.drararix.pti.esb.todo.dto.wrapper.DealOapiContext;
import com.drararix.pti.esb.todo.dto.wrapper.DealOapiResult;
import com.drararix.pti.esb.todo.dto.wrapper.FiltersOapiContext;

/**
 * @description: TodoGroovyOpen接口
 **/
public interface TodoGroovyOpenBinder {

    BooleanResult filtersOapiGroovy(FiltersOapiContext context);

    DealOapiResult dealOapiGroovy(DealOapiContext context);

}
