package com.drararix.pti.esb.todo.config;

public interface TodoCons {

    String DEFAULT_TODO_HANDLER = "DEFAULT_TODO_HANDLER";
    String DEFAULT_TODO_DATASOURCE = "DEFAULT_TODO_DATASOURCE";
}
