/*
 * Extends BaseDao for SyncPhoneToWoquDO with a list method and a count method, each taking a
 * SyncPhoneToWoquDO whose properties the mapped statement can read.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.SyncPhoneToWoquDO;

import java.util.List;

/**
 * @ClassName SyncPhoneToWoquDao 
 * @Description  手机号同步到Woqu接口
 */
public interface SyncPhoneToWoquDao extends BaseDao<SyncPhoneToWoquDO> {

    List<SyncPhoneToWoquDO> list(SyncPhoneToWoquDO record);

    int count(SyncPhoneToWoquDO record);
}
