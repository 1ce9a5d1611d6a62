// Stand-in for the data-source switching behind the maker's com.drararix.core.db.annotation.DS: the routing DataSource.
package com.drararix.core.db.routing;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * Routes each connection to the data source named by the innermost @DS in effect; without one,
 * or for a name that isn't configured, to the main data source.
 */
public class DynamicRoutingDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        return DataSourceContextHolder.peek();
    }
}
