/*
 * Adds a save for sales records and an update driven by a datetime string, which mapped statements
 * must reference as param.
 */
package com.drararix.pti.watsons.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;

import org.apache.ibatis.annotations.Param;

public interface WatsonsSalesInfoDao extends BaseDao<WatsonsSalesInfo> {

    int saveWatsonsSalesInfo(WatsonsSalesInfo salesInfo);

    void updateNormal(@Param("param") String datetime);
}
