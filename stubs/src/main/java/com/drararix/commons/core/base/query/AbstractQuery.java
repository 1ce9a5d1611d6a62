// Stand-in for the maker's library class com.drararix.commons.core.base.query.AbstractQuery: called members only, written from the callers.
package com.drararix.commons.core.base.query;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Paged request: page number from 1, page size, and whether the total is counted.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public abstract class AbstractQuery extends AbstractBase {

    private static final long serialVersionUID = 1L;

    private int nowPageIndex = 1;

    private Integer pageSize = 10;

    private boolean countOrNot = true;
}
