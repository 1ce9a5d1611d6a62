package com.drararix.pti.folivora.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.folivora.dal.model.LinkEmpDO;

import java.util.List;

/**
 * @ClassName: LinkEmpDao
 * @Description: 绑定人员表数据层
 */
public interface LinkEmpDao extends BaseDao<LinkEmpDO> {

    /**
     * 查询绑定人员
     */
    List<LinkEmpDO> list(LinkEmpDO query);
}
