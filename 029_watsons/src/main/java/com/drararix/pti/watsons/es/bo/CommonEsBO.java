/*
 * Keeps every field of the task-setting record and changes only where the record is stored: its
 * index name takes the company id as well as the year.
 */
package com.drararix.pti.watsons.es.bo;

import com.drararix.pti.watsons.es.cons.EsConstants;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.zxp.esclientrhl.annotation.ESMetaData;

/**
 * A POS record pushed through /watson/pos/data, one index per company and year.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ESMetaData(indexName = "pti_posdata", indexType = "_doc")
public class CommonEsBO extends EsTaskSettingBO {
    private static final long serialVersionUID = 1L;

    @Override
    public String getIndexName() {
        // The POS test reads these documents from pti_posdata_<cid>_<year>, so cid and year must
        // both be set before the index name is asked for.
        return String.format(EsConstants.INDEX_NAME_POSDATA_SETTING, getCid(), getYear());
    }
}
