/*
 * Data access for OkrLinkDepDO rows: model-driven list and count, and realDeleteByCid, which takes
 * a company cid bound as cid and returns an int.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.OkrLinkDepDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OkrLinkDepDao extends BaseDao<OkrLinkDepDO> {

    List<OkrLinkDepDO> list(OkrLinkDepDO okrLinkDepDO);

    int count(OkrLinkDepDO okrLinkDepDO);

    int realDeleteByCid(@Param(value = "cid") Long cid);

}
