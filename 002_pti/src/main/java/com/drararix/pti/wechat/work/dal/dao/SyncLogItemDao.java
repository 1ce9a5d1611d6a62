/*
 * Data access for SyncLogItemDO rows: model-driven list and count, and deleteByCid, whose company
 * id is bound under the name cid and which returns an int.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncLogItemDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SyncLogItemDao extends BaseDao<SyncLogItemDO> {

    List<SyncLogItemDO> list(SyncLogItemDO syncLogItemDO);

    int count(SyncLogItemDO syncLogItemDO);

    int deleteByCid(@Param("cid") Long cid);

}
