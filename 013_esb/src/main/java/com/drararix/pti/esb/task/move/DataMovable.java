package com.drararix.pti.esb.task.move;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.util.List;

/**
 * It is implemented by beans named "<lowerCamel table name>Service", which DataMoveOperator looks
 * up by that name.
 */
public interface DataMovable<T extends BaseDO> {

    /**
     * 按指定条数查询数据
     * @param pageSize
     * @return
     */
    List<T> fetch(int pageSize);

    /**
     * 移动数据到新创建的表
     * @param datas
     * @param targetTableName
     */
    void move(List<T> datas, String targetTableName);

}
