package com.drararix.pti.folivora.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.folivora.dal.model.LinkDeptDO;

import java.util.List;

/**
 * @ClassName: LinkDeptDao
 * @Description: 绑定部门表数据层
 */
public interface LinkDeptDao extends BaseDao<LinkDeptDO> {

    /**
     * 查询绑定部门
     */
    List<LinkDeptDO> list(LinkDeptDO query);

}
