/*
 * Writes per-step log items for a company clone and decides from them whether the clone succeeded.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.CompanyCloneLogItemDao;
import com.drararix.pti.wechat.work.dal.model.CompanyCloneLogItemDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  公司clone item 日志 服务实现类
 * </p>
 */
@Service
public class CompanyCloneLogItemService extends BaseService<CompanyCloneLogItemDao, CompanyCloneLogItemDO> {

    private static final Logger log = LoggerFactory.getLogger(CompanyCloneLogItemService.class);

    public CompanyCloneLogItemDO create(
            Long cid,
            String serviceName,
            String className,
            String methodName,
            String args,
            Integer responseCode,
            String responseMsg){
        CompanyCloneLogItemDO entity = new CompanyCloneLogItemDO();
        entity.setCid(cid);
        entity.setServiceName(serviceName);
        entity.setClassName(className);
        entity.setMethodName(methodName);
        entity.setArgs(args);
        entity.setResponseCode(responseCode);
        // The response message is cut to its first 254 characters; StringUtils.substring passes a
        // null message through as null.
        entity.setResponseMsg(StringUtils.substring(responseMsg,0,254));
        return super.create(entity);
    }

    public boolean isCompanyCloneSuccess(long cid){
        List<CompanyCloneLogItemDO> list = dao.findAll(cid);
        if(CollectionUtils.isEmpty(list)){
            return true;
        }
        // With no items, the method returns true; otherwise it returns true only when every item's
        // response code is 0, and one nonzero code makes the result false.
        Boolean isCompanyCloneSuccess = list.stream().allMatch(e -> e.getResponseCode() == 0);
        log.error("isCompanyCloneSuccess:" + isCompanyCloneSuccess);
        return isCompanyCloneSuccess;
    }

}
