/*
 * Adds a save operation for ES info records to BaseDao's generic operations.
 */
package com.drararix.pti.watsons.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.watsons.dal.model.WatsonsEsInfo;

public interface WatsonsEsInfoDao extends BaseDao<WatsonsEsInfo> {
    void saveEsInfo(WatsonsEsInfo deptInfo);

}
