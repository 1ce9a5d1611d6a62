/*
 * Holds one store record for Elasticsearch, with field names spelled in snake_case as they appear
 * in the stored document. getIndexName builds a yearly index from the year field alone.
 */
package com.drararix.pti.watsons.es.bo;

import com.drararix.pti.watsons.es.bo.base.EsDynamicBaseBO;
import com.drararix.pti.watsons.es.cons.EsConstants;

import lombok.Data;
import org.zxp.esclientrhl.annotation.ESID;
import org.zxp.esclientrhl.annotation.ESMetaData;

/**
 * A sales (data_type 3) or traffic (data_type 1) record of a store, one index per year.
 */
@Data
@ESMetaData(indexName = "pti_watsons_pos_sync", indexType = "_doc")
public class EsTaskSettingBO extends EsDynamicBaseBO {
    private static final long serialVersionUID = 1L;

    private Long cid;
    private Integer data;
    /**
     * order_no is the document id; the PPC test finds its documents under the file name without
     * .ZIP followed by _ and the row number.
     */
    @ESID
    private String order_no;
    private Integer data_type;
    private Integer did;
    /**
     * In the tests gmt_bill holds full date-time text, with the file's time of day padded to a
     * two-digit hour.
     */
    private String gmt_bill;
    private Long gmt_start;
    private Long gmt_create;
    private String year;
    private String month;
    private Integer status;
    private String mark_15;
    private String mark_30;
    private String mark_60;
    private String channel;
    private String dept_idnt;
    private String global_txn_id;

    @Override
    public String getIndexName() {
        // year must be set first; the sales test reads a year's documents from
        // pti_watsons_pos_sync_<year>.
        return String.format(EsConstants.INDEX_NAME_PREFIX_TASK_SETTING, year);
    }
}
