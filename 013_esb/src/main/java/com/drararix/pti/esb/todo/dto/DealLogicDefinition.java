package com.drararix.pti.esb.todo.dto;

/**
 * dealLogic is meant to run only after judgeLogic returns true.
 */
public interface DealLogicDefinition {
    /**
     * 定义校验逻辑方法
     */
    public Boolean judgeLogic(TodoMqDto param);

    /**
     * 校验通过，处理
     */
    public void dealLogic(TodoMqDto param);
}
