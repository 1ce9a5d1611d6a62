/*
 * Data access for CustomerDO rows: model-driven list and count, search by suite id and a nameLike
 * string, and updateGmtCreate, which takes a bid and a new gmtCreate value.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.CustomerDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CustomerDao extends BaseDao<CustomerDO> {

    List<CustomerDO> list(CustomerDO customerDO);

    int count(CustomerDO customerDO);

    List<CustomerDO> search(@Param(value = "suiteId") String suiteId, @Param(value = "nameLike") String nameLike);

    void updateGmtCreate(@Param(value = "bid") String bid, @Param(value = "gmtCreate") LocalDateTime gmtCreate);
}
