package com.drararix.pti.dock.sync.cons;

public interface OperateTypeCons {
    /**
     * Stands for all operations rather than one of create, update or delete.
     */
    Integer ALL = 0;

    /**
     * 操作：增删改  1-新增
     */
    Integer CREATE = 1;

    /**
     * 操作：增删改  2-更新/修改
     */
    Integer UPDATE = 2;

    /**
     * 操作：增删改  3-删除
     */
    Integer DELETE = 3;
}
