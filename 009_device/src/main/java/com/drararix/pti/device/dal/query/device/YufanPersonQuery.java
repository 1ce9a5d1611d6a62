/*
 * Holds a list of integer eids as a filter on AbstractQuery.
 */
package com.drararix.pti.device.dal.query.device;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.util.List;

@Data
public class YufanPersonQuery extends AbstractQuery {

    private List<Integer> eids;

    public YufanPersonQuery(Long cid) {
        this.setCid(cid);
    }

    /**
     * Declared because the cid constructor removes Java's implicit no-argument constructor.
     */
    public YufanPersonQuery() {
    }
}
