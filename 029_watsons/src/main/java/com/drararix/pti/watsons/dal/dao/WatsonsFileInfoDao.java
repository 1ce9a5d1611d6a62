/*
 * Adds an int-returning save for file info records to BaseDao's generic operations.
 */
package com.drararix.pti.watsons.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.watsons.dal.model.WatsonsFileInfo;

public interface WatsonsFileInfoDao extends BaseDao<WatsonsFileInfo> {

    int saveWatsonsFileInfo(WatsonsFileInfo fileInfo);
}
