// Stand-in for the row-time filling of the maker's data-access library: a row inserted through any DAO without its creation time gets it (and its change time) set to now.
package com.drararix.stubs.mybatis;

import com.drararix.commons.core.base.dataobject.BaseDO;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Map;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.springframework.stereotype.Component;

@Component
@Intercepts(@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}))
public class CreateTimeInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (((MappedStatement) invocation.getArgs()[0]).getSqlCommandType() == SqlCommandType.INSERT) {
            fill(invocation.getArgs()[1], LocalDateTime.now());
        }
        return invocation.proceed();
    }

    private static void fill(Object parameter, LocalDateTime now) {
        if (parameter instanceof BaseDO) {
            BaseDO row = (BaseDO) parameter;
            if (row.getGmtCreate() == null) {
                row.setGmtCreate(now);
            }
            if (row.getGmtModified() == null) {
                row.setGmtModified(now);
            }
        } else if (parameter instanceof Collection) {
            ((Collection<?>) parameter).forEach(p -> fill(p, now));
        } else if (parameter instanceof Map) {
            ((Map<?, ?>) parameter).values().stream().filter(v -> v instanceof Collection).distinct().forEach(v -> fill(v, now));
        }
    }
}
