// Stand-in for the data-source switching behind the maker's com.drararix.core.db.annotation.DS: the aspect.
package com.drararix.core.db.routing;

import com.drararix.core.db.annotation.DS;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * Around every call on a @DS bean or @DS method: uses the named data source for the call, the
 * method's annotation before the class's. Runs before transactions start.
 */
@Aspect
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class DSAspect {

    @Around("@within(com.drararix.core.db.annotation.DS) || @annotation(com.drararix.core.db.annotation.DS)")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        MethodSignature signature = (MethodSignature) point.getSignature();
        DS ds = AnnotatedElementUtils.findMergedAnnotation(signature.getMethod(), DS.class);
        if (ds == null) {
            ds = AnnotatedElementUtils.findMergedAnnotation(point.getTarget().getClass(), DS.class);
        }
        if (ds == null) {
            return point.proceed();
        }
        DataSourceContextHolder.push(ds.value());
        try {
            return point.proceed();
        } finally {
            DataSourceContextHolder.poll();
        }
    }
}
