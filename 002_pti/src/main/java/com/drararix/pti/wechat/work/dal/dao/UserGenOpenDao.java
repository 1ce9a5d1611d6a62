/*
 * Extends BaseDao for UserGenOpenDO with list and count methods, both taking a UserGenOpenDO as
 * their sole parameter.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.UserGenOpenDO;

import java.util.List;

/**
 * @ClassName UserGenOpenDao 
 * @Description 用户生成openid记录接口
 */
public interface UserGenOpenDao extends BaseDao<UserGenOpenDO> {

    List<UserGenOpenDO> list(UserGenOpenDO record);

    int count(UserGenOpenDO record);
}
