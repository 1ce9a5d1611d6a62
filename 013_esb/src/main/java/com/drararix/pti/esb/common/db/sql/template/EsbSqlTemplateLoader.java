/*
 * Keeps one pooled JdbcTemplate per "cid:planBid" key, built on demand from the DbConfig bound to
 * the calling thread. Each entry stores an MD5 of the config's toString(). On every lookup the
 * hash is recomputed, and a changed config causes a new pool to be built. The map then points at
 * the new pool and the old pool is closed. A config can also be evicted explicitly. URLs are built
 * per database type, and each pool is sized small.
 */
package com.drararix.pti.esb.common.db.sql.template;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.nacos.common.utils.MD5Utils;
import com.alibaba.nacos.common.utils.StringUtils;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.common.db.DatabaseTypeEnums;
import com.drararix.pti.esb.common.db.sql.context.DbContext;
import com.drararix.pti.esb.common.db.sql.core.DbConfig;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class EsbSqlTemplateLoader implements SmartInitializingSingleton {

    /**
     * Static, so all loader instances share the same pools. Keys come from genKey4JdbcTemplate.
     */
    private static Map<String, TemplateData> jdbcTemplateMap = new ConcurrentHashMap<>();


    @Override
    public void afterSingletonsInstantiated() {

    }

    private String genKey4JdbcTemplate(DbConfig dbConfig) {
        return dbConfig.getCid() + ":" + dbConfig.getPlanBid();
    }

    /**
     * Returns null when cid is not positive or planBid is blank, which getTemplate passes on as
     * null. Lookup, creation and replacement all happen under one lock per key, so concurrent
     * first calls build only one pool.
     */
    private TemplateData initAndGet(DbConfig dbConfig) {
        try {
            Long cid = dbConfig.getCid();
            String planBid = dbConfig.getPlanBid();
            if (Argument.isNotPositive(cid) || Argument.isBlank(planBid)) {
                return null;
            }
            TemplateData data;
            String key = genKey4JdbcTemplate(dbConfig);
            // A fingerprint of the whole config, so a change in any field that appears in
            // toString() (host, credentials and so on) triggers a rebuild.
            String md5 = MD5Utils.md5Hex(dbConfig.toString(), "UTF-8");
            // interned so that callers with the same key share one lock
            synchronized (key.intern()) {
                TemplateData templateData = jdbcTemplateMap.get(key);
                if (templateData == null) {
                    JdbcTemplate jdbcTemplate = generateJdbcTemplate(dbConfig);
                    templateData = new TemplateData(md5, jdbcTemplate);
                    jdbcTemplateMap.put(key, templateData);
                } else {
                    String oldMd5 = templateData.getMd5();
                    if (!StringUtils.equals(oldMd5, md5)) {
                        JdbcTemplate jdbcTemplate = generateJdbcTemplate(dbConfig);
                        TemplateData oldData = templateData;
                        templateData = new TemplateData(md5, jdbcTemplate);
                        // The new entry is published before the old pool is closed, so later
                        // lookups never receive a closed pool.
                        jdbcTemplateMap.put(key, templateData);
                        closeDataSource(oldData);
                    }
                }
                data = templateData;
            }
            return data;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Creates a Druid pool from the config and wraps it in a JdbcTemplate. The driver class comes
     * from the database type.
     */
    private JdbcTemplate generateJdbcTemplate(DbConfig dbConfig) {
        Properties properties = new Properties();
        // Passed to the JDBC driver as connection properties.
        properties.setProperty("remarks", "true");
        properties.setProperty("useInformationSchema", "true");

        DruidDataSource druidDataSource = new DruidDataSource();
        druidDataSource.setDriverClassName(dbConfig.getDatabaseType().getDbDriver());
        druidDataSource.setUrl(getConnectionUrlWithDb(dbConfig.getDatabaseType(), dbConfig.getIp(), dbConfig.getPort(), dbConfig.getDb()));
        druidDataSource.setUsername(dbConfig.getUsername());
        druidDataSource.setPassword(dbConfig.getPassword());
        druidDataSource.setConnectProperties(properties);
        // At most 5 connections per config, starting with 1 and keeping 1 idle. A caller waits up
        // to 60000 ms for a free connection.
        druidDataSource.setMaxActive(5);
        //下面都是可选的配置
        druidDataSource.setMinIdle(1);
        druidDataSource.setInitialSize(1);
        druidDataSource.setMaxWait(60000L);
        return new JdbcTemplate(druidDataSource);
    }

    /**
     * Removes the entry and closes its pool. An unknown key produces null, which closeDataSource
     * ignores.
     */
    public void destroy(DbConfig dbConfig) {
        closeDataSource(jdbcTemplateMap.remove(genKey4JdbcTemplate(dbConfig)));
    }

    /**
     * Closes only Druid pools. A null entry or template is skipped.
     */
    private void closeDataSource(TemplateData templateData) {
        if (templateData != null && templateData.getJdbcTemplate() != null
                && templateData.getJdbcTemplate().getDataSource() instanceof DruidDataSource) {
            ((DruidDataSource) templateData.getJdbcTemplate().getDataSource()).close();
        }
    }

    /**
     * 生成数据库地址
     */
    private String getConnectionUrlWithDb(DatabaseTypeEnums databaseType, String ip, String port, String db) {
        // MySQL uses host:port/db with query options. Every SQL Server variant uses
        // host:port;DatabaseName=db. Oracle uses the thin form @host:port:db.
        switch (databaseType) {
            case MYSQL:
                return "jdbc:" + databaseType.getDbName() + "://" + ip + ":" + port +
                        "/" + db + "?useSSL=false&useUnicode=true&characterEncoding=utf8&tinyInt1isBit=false&serverTimezone=GMT%2B8";
            case SQL_SERVER:
                return "jdbc:" + databaseType.getDbName() + "://" + ip + ":" + port + ";DatabaseName=" + db;
            case SQL_SERVER_2000:
                return "jdbc:" + databaseType.getDbName() + "://" + ip + ":" + port + ";DatabaseName=" + db;
            case SQL_SERVER_2000_SECOND:
                return "jdbc:" + databaseType.getDbName() + "://" + ip + ":" + port + ";DatabaseName=" + db;
            case JTDS_SQL_SERVER:
                return "jdbc:" + databaseType.getDbName() + "://" + ip + ":" + port + ";DatabaseName=" + db;
            case ORACLE:
                return "jdbc:" + databaseType.getDbName() + ":thin:@" + ip + ":" + port + ":" + db;
            // Other database types get a null URL.
            default:
                return null;
        }
    }


    /**
     * Resolves the thread's config, plain holder first and then inheritable. Returns null when
     * there is no context, no config, or a config with an invalid cid or planBid.
     */
    public JdbcTemplate getTemplate() {
        DbContext context = DbContext.getCurrentDbContext();
        if (context == null) {
            context = DbContext.getInheritableDbContext();
        }
        if (context == null) {
            return null;
        }
        DbConfig dbConfig = context.getDbConfig();
        if (dbConfig == null) {
            return null;
        }

        TemplateData templateData = initAndGet(dbConfig);
        return templateData == null ? null : templateData.getJdbcTemplate();
    }
}
