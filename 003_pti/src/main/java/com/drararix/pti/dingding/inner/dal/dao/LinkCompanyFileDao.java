/*
 * Adds to BaseDao a list query returning LinkCompanyFileDO rows and an int count, each given one
 * LinkCompanyFileDO as argument.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyFileDO;

import java.util.List;

/**
 * 企业钉钉传图片 ，上传的文件对应关系
 */
public interface LinkCompanyFileDao extends BaseDao<LinkCompanyFileDO> {

    List<LinkCompanyFileDO> list(LinkCompanyFileDO linkCompanyFileDO);

    int count(LinkCompanyFileDO linkCompanyFileDO);

}
