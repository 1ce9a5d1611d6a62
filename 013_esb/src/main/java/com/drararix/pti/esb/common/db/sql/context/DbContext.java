/*
 * Binds a DbConfig to the running thread so the SQL templates can find the target database without
 * passing it on every call. It uses two holders. The plain holder is seen only by the thread that
 * set it. The inheritable holder is copied into threads created after it is set. Readers check the
 * plain holder first and fall back to the inheritable one.
 */
package com.drararix.pti.esb.common.db.sql.context;

import com.drararix.pti.esb.common.db.sql.core.DbConfig;

import java.io.Serializable;

import org.springframework.core.NamedInheritableThreadLocal;
import org.springframework.core.NamedThreadLocal;

public class DbContext implements Serializable {

    private static final ThreadLocal<DbContext> dbContextHolder = new NamedThreadLocal<>("dbContext");

    private static final ThreadLocal<DbContext> inheritableDbContextHolder = new NamedInheritableThreadLocal<>("dbContext");

    private DbConfig dbConfig;

    public static DbContext getCurrentDbContext() {
        return dbContextHolder.get();
    }

    public static void setCurrentDbContext(DbContext dbContext) {
        dbContextHolder.set(dbContext);
    }

    /**
     * Removes this thread's value so a reused pooled thread does not carry the config into
     * unrelated work.
     */
    public static void resetDbContext() {
        dbContextHolder.remove();
    }

    public static DbContext getInheritableDbContext() {
        return inheritableDbContextHolder.get();
    }

    public static void setInheritableDbContext(DbContext dbContext) {
        inheritableDbContextHolder.set(dbContext);
    }

    public static void resetInheritableDbContext() {
        inheritableDbContextHolder.remove();
    }

    public DbConfig getDbConfig() {
        return dbConfig;
    }

    public void setDbConfig(DbConfig dbConfig) {
        this.dbConfig = dbConfig;
    }
}
