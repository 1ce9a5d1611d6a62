/*
 * Service for custom-field records whose only added method lists rows by handing a LinkFieldDO
 * probe straight to the DAO's list query.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.dal.dao.LinkFieldDao;
import com.drararix.pti.dingding.dal.model.LinkFieldDO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 自定义字段表 服务类
 * </p>
 */
@Service
public class LinkFieldService extends BaseService<LinkFieldDao, LinkFieldDO> {

    public List<LinkFieldDO> list(LinkFieldDO linkFieldDO) {

        return dao.list(linkFieldDO);

    }


}
