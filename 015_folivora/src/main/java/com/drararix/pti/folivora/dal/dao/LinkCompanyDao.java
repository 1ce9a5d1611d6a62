package com.drararix.pti.folivora.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.folivora.dal.model.LinkCompanyDO;

/**
 * @ClassName: LinkCompanyDao
 * @Description: 绑定公司表数据层
 */
public interface LinkCompanyDao extends BaseDao<LinkCompanyDO> {

}
