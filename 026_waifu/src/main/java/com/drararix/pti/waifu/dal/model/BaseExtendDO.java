/*
 * Base data object for extension rows that store extra fields of a main record as key/value pairs.
 * fkBid links each row to the main record's primary key, fieldKey names the property, and
 * fieldValue holds its value. The rows also carry the ids of the creator and the last updater.
 */
package com.drararix.pti.waifu.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

/**
 * <p>
 *     主信息扩展附表基类
 *     主表的另一部分字段
 *     对应员工拓展字段/组织拓展字段/....
 * </p>
 *
 */
public class BaseExtendDO extends BaseDO{

    /** 主表的主键 */
    private String fkBid;
    /**
     * 属性key
     * 需要有别于主表字段
     */
    private String fieldKey;
    /** 属性值 */
    private Object fieldValue;
    /** 创建人 */
    private Long createUser;
    /** 最后修改人 */
    private Long updateUser;

    public String getFkBid() {
        return fkBid;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    /**
     * The value is held as a plain Object, so callers must cast it to the type they expect for the
     * given fieldKey.
     */
    public Object getFieldValue() {
        return fieldValue;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setFkBid(String fkBid) {
        this.fkBid = fkBid;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public void setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }
}
