/*
 * Extends BaseDao for SyncRuleDO with a list method and a count method that each take a SyncRuleDO
 * as their query argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncRuleDO;

import java.util.List;

/**
 * @ClassName SyncRuleDao 
 * @Description  同步规则接口
 */
public interface SyncRuleDao extends BaseDao<SyncRuleDO> {

    List<SyncRuleDO> list(SyncRuleDO record);

    int count(SyncRuleDO record);
}
