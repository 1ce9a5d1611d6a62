/*
 * Data access for SyncEncryptionUseridDO rows: BaseDao plus a list query and a count, each taking
 * a SyncEncryptionUseridDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncEncryptionUseridDO;

import java.util.List;

public interface SyncEncryptionUseridDao extends BaseDao<SyncEncryptionUseridDO> {

    List<SyncEncryptionUseridDO> list(SyncEncryptionUseridDO syncEncryptionUseridDO);

    int count(SyncEncryptionUseridDO syncEncryptionUseridDO);

}
