/*
 * Declares IdmUserDO persistence operations: filtered listing and counting, plus a bulk delete
 * keyed on creation time.
 */
package com.drararix.pti.dahuaproperty.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dahuaproperty.dal.model.IdmUserDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IdmUserDao extends BaseDao<IdmUserDO> {

    List<IdmUserDO> list(IdmUserDO idmUserDO);

    int count(IdmUserDO idmUserDO);

    int deleteBeforeGmtCreate(@Param("gmtCreate") LocalDateTime gmtCreate);

}
