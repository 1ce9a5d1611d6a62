/*
 * Data access for DialRecordsDO rows: BaseDao plus list and count, each taking a DialRecordsDO.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.DialRecordsDO;

import java.util.List;

public interface DialRecordsDao extends BaseDao<DialRecordsDO> {

    List<DialRecordsDO> list(DialRecordsDO dialRecordsDO);

    int count(DialRecordsDO dialRecordsDO);

}
