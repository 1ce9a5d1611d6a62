package com.drararix.pti.folivora.biz.core.data;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.folivora.dal.dao.LinkCompanyDao;
import com.drararix.pti.folivora.dal.model.LinkCompanyDO;

import org.springframework.stereotype.Service;

/**
 * @ClassName LinkCompanyService
 **/
@Service
public class LinkCompanyService extends BaseService<LinkCompanyDao, LinkCompanyDO> {
}
