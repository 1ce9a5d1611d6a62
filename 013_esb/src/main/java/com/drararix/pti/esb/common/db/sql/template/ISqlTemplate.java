package com.drararix.pti.esb.common.db.sql.template;

import com.drararix.pti.esb.common.db.sql.builder.ISqlCondition;
import com.drararix.pti.esb.common.db.sql.builder.SqlPage;

/**
 * Contract for counting matching rows and fetching one page of them from a table condition.
 */
public interface ISqlTemplate {

    int count(ISqlCondition cond);

    SqlPage pageList(ISqlCondition cond);
}
