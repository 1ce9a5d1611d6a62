/*
 * Adds to BaseDao one list query over EsbFieldAutoMappingDO that takes a boxed Long bound under
 * the name cid.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbFieldAutoMappingDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbFieldAutoMappingDao extends BaseDao<EsbFieldAutoMappingDO> {

    List<EsbFieldAutoMappingDO> queryByMappingType(@Param(value = "cid") Long cid);
}
