/*
 * Query parameters for listing sync plans, filtered by business key.
 */
package com.drararix.pti.esb.sync.view.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

@Data
public class EsbPlanQueryRequest extends AbstractQuery {

    private String bid;
}
