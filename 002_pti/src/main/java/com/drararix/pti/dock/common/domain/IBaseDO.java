package com.drararix.pti.dock.common.domain;

import java.io.Serializable;

/**
 * 描述：接口提供entity中必须提供的方法
 * Long id;
 * gmt_modified,
 * gmt_create
 */
public interface IBaseDO extends Serializable {

    /**
     * 子类必须提供id的字段
     *
     * @return
     */
    <T> T getId();

    /**
     * 子类必须提供id的字段
     */
    <T> void setId(T id);
}
