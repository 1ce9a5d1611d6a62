/*
 * Data access interface over DongZhiDataDO records, adding a single-record lookup and a list
 * lookup, both taking a DongZhiDataDO argument, to BaseDao.
 */
package com.drararix.pti.folivora.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.folivora.dal.model.DongZhiDataDO;

import java.util.List;

/**
 * @ClassName: DongZhiDataDao
 * @Description: 接口日志表数据层
 */
public interface DongZhiDataDao extends BaseDao<DongZhiDataDO> {

    DongZhiDataDO findOne(DongZhiDataDO data);


    List<DongZhiDataDO> list(DongZhiDataDO data);
}
