/*
 * Bulk-writes a list of Elasticsearch entities, sending each document to the index its own
 * getIndexName returns. save returns early on empty input, reads the mapping type once from the
 * first element's class through IndexTools, and passes the list to savePart. savePart builds one
 * BulkRequest of IndexRequests and executes it synchronously. getIdx is separate and only prepends
 * the configured prefix to an index name.
 */
package com.drararix.pti.watsons.es.facade;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.watsons.es.bo.EsTaskSettingBO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.common.xcontent.XContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.zxp.esclientrhl.config.ElasticsearchProperties;
import org.zxp.esclientrhl.util.IndexTools;
import org.zxp.esclientrhl.util.MetaData;
import org.zxp.esclientrhl.util.Tools;

/**
 * es动态索引，按各对象自身的索引名批量写入
 **/
public class EsDynamicFacade<T extends EsTaskSettingBO> {
    private static final Logger log = LoggerFactory.getLogger(EsDynamicFacade.class);
    @Autowired
    RestHighLevelClient client;
    @Autowired
    private ElasticsearchProperties routeProperties;
    /**
     * Defaults to an empty string when the property is absent, and getIdx then returns names
     * unchanged.
     */
    @Value("${elasticsearch.prefix:}")
    private String prefix;

    /**
     * 保存数据
     *
     * @param list 多个EntityObject对象
     * @throws Exception
     */
    public BulkResponse save(List<T> list) throws Exception {
        // A null or empty list returns null instead of a response, so callers must check for null.
        if (list == null || list.size() == 0) {
            return null;
        }
        T t = list.get(0);
        // The type comes from the first element only, and every element is written with it.
        MetaData metaData = IndexTools.getIndexType(t.getClass());
        String indextype = metaData.getIndextype();
        return savePart(list, indextype);
    }

    private BulkResponse savePart(List<T> list, String indextype) throws Exception {
        BulkRequest bulkRequest = new BulkRequest();
        for (int i = 0; i < list.size(); i++) {
            T entity = list.get(i);
            String id = Tools.getESId(entity);
            String sourceJsonStr = JsonUtil.toJson(entity);
            // The index name is read per entity, so one bulk call can write to several indices.
            bulkRequest.add(new IndexRequest(entity.getIndexName(), indextype, id).source(sourceJsonStr, XContentType.JSON));
        }
        return client.bulk(bulkRequest, RequestOptions.DEFAULT);
    }

    public String getIdx(String idx) {
        if (StringUtils.isBlank(prefix)) {
            return idx;
        }
        // For example, prefix "a" and idx "b" give "a_b".
        return prefix.concat("_").concat(idx);
    }
}
