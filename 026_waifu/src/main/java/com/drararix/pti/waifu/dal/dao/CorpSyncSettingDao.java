/*
 * MyBatis mapper for CorpSyncSettingDO that adds a settingList query, which takes no arguments and
 * returns a list of settings, to the BaseDao operations.
 */
package com.drararix.pti.waifu.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.waifu.dal.model.CorpSyncSettingDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CorpSyncSettingDao extends BaseDao<CorpSyncSettingDO> {

    List<CorpSyncSettingDO> settingList();
}
