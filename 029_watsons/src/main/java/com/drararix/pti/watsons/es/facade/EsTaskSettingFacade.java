/*
 * Spring bean that wraps the inherited bulk save for two kinds of object lists, logging whether
 * the bulk call reported failures and turning any exception into a null result.
 */
package com.drararix.pti.watsons.es.facade;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.watsons.dal.model.WatsonsPageInfo;
import com.drararix.pti.watsons.es.bo.CommonEsBO;
import com.drararix.pti.watsons.es.bo.EsTaskSettingBO;

import java.util.List;

import org.elasticsearch.action.bulk.BulkResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class EsTaskSettingFacade extends EsDynamicFacade {

    private static final Logger log = LoggerFactory.getLogger(EsTaskSettingFacade.class);

    public BulkResponse batchSaveBO(List<EsTaskSettingBO> boList, WatsonsPageInfo watsonsPageInfo) {
        try {
            BulkResponse bulkResponse = save(boList);
            // Logs true only when a response came back and at least one bulk item failed, and logs
            // false when save returned null for empty input.
            log.error("开始调用es批量接口，当前执行的数据段信息为={},执行结果为={}", JsonUtil.toJson(watsonsPageInfo), bulkResponse != null && bulkResponse.hasFailures());
            return bulkResponse;
        } catch (Exception e) {
            // The exception is swallowed and the caller gets null, the same result as for an empty
            // list.
            log.error("调用es出错，当前执行的数据段信息为={}", JsonUtil.toJson(watsonsPageInfo));
            return null;
        }
    }

    public BulkResponse batchSaveBO(List<CommonEsBO> boList) {
        try {
            BulkResponse bulkResponse = save(boList);
            log.error("开始调用es批量接口,执行结果为={}", bulkResponse != null && bulkResponse.hasFailures());
            return bulkResponse;
        } catch (Exception e) {
            // Unlike the paged overload, this failure is not logged.
            return null;
        }
    }
}
