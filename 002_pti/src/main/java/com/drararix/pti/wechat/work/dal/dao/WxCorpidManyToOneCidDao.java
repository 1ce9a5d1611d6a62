/*
 * Extends BaseDao for WxCorpidManyToOneCidDO with list and count methods, each taking a
 * WxCorpidManyToOneCidDO as the query argument.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.WxCorpidManyToOneCidDO;

import java.util.List;

/**
 * @ClassName WxCorpidManyToOneCidDao 
 * @Description  多对一企业关系接口
 */
public interface WxCorpidManyToOneCidDao extends BaseDao<WxCorpidManyToOneCidDO> {

    List<WxCorpidManyToOneCidDO> list(WxCorpidManyToOneCidDO record);

    int count(WxCorpidManyToOneCidDO record);
}
