/*
 * Looks up a single position record by name, bound as positionName; MyBatis fails if several rows
 * match.
 */
package com.drararix.pti.watsons.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.watsons.dal.model.WatsonsPositionInfo;

import org.apache.ibatis.annotations.Param;

public interface WatsonsPositionInfoDao extends BaseDao<WatsonsPositionInfo> {
    WatsonsPositionInfo findPositionCode(@Param("positionName") String positionName);
}
