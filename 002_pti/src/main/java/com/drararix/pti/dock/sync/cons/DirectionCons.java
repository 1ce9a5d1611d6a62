/*
 * Direction codes stored in the task's direction column.
 */
package com.drararix.pti.dock.sync.cons;

public interface DirectionCons {

    /**
     * 转换到我去
     */
    Integer TO_WOQU = 1;

    /**
     * 转换到外部系统
     */
    Integer TO_OUT = 2;
}
