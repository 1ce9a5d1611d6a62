/*
 * Data access for LinkCompanyDO rows: model-driven list and count, deleteByCid returning an int,
 * and listByLinkCids, which binds a collection under the name linkCids.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkCompanyDao extends BaseDao<LinkCompanyDO> {

    List<LinkCompanyDO> list(LinkCompanyDO linkCompanyDO);

    int count(LinkCompanyDO linkCompanyDO);

    int deleteByCid(@Param(value = "cid") Long cid);

    List<LinkCompanyDO> listByLinkCids(@Param(value = "linkCids") Collection<String> linkCids);
}
