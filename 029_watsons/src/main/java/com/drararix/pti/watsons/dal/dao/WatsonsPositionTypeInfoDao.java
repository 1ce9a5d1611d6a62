/*
 * Looks up a single position type record by the value bound as positionEn; MyBatis fails if
 * several rows match.
 */
package com.drararix.pti.watsons.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.watsons.dal.model.WatsonsPositionTypeInfo;

import org.apache.ibatis.annotations.Param;

public interface WatsonsPositionTypeInfoDao extends BaseDao<WatsonsPositionTypeInfo> {
    WatsonsPositionTypeInfo findPositionInfo(@Param("positionEn") String positionEn);
}
