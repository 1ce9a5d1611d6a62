/*
 * Adds an int-returning save for Ppc info records to BaseDao's generic operations.
 */
package com.drararix.pti.watsons.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;

public interface WatsonsPpcInfoDao extends BaseDao<WatsonsPpcInfo> {

    int saveWatsonsPpcInfo(WatsonsPpcInfo ppcInfo);
}
