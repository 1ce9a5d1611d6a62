/*
 * Declares data access for CorpTokenDO on top of BaseDao, adding list and count that both take a
 * CorpTokenDO as the request.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.CorpTokenDO;

import java.util.List;

public interface CorpTokenDao extends BaseDao<CorpTokenDO> {

    List<CorpTokenDO> list(CorpTokenDO request);

    int count(CorpTokenDO request);
}
