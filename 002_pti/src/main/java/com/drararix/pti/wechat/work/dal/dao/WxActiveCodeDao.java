/*
 * Extends BaseDao for WxActiveCodeDO with list and count methods that take a record, plus
 * findActiveCodeForUse, which takes the same record type but runs its own statement.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxActiveCodeDO;

import java.util.List;

/**
 * @ClassName WxActiveCodeDao 
 * @Description  激活码接口
 */
public interface WxActiveCodeDao extends BaseDao<WxActiveCodeDO> {

    List<WxActiveCodeDO> list(WxActiveCodeDO record);

    int count(WxActiveCodeDO record);

    /**
     * 查找可以用到的激活码信息
     */
    List<WxActiveCodeDO> findActiveCodeForUse(WxActiveCodeDO wxActiveCodeDO);
}
