/*
 * Shared base for the per-database templates. It builds INSERT and UPDATE text through the MyBatis
 * SQL builder, inlining each value as a quoted literal. It also runs raw SQL on the JdbcTemplate
 * that the loader resolves from the current thread's DbContext. Every query method resolves the
 * template again on each call. Each one throws BizException when the thread has no usable config.
 */
package com.drararix.pti.esb.common.db.sql.template;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.ex.BizException;
import com.drararix.pti.esb.common.db.DatabaseTypeEnums;
import com.drararix.pti.esb.common.db.sql.context.DbContext;
import com.drararix.pti.esb.common.db.sql.core.DbConfig;

import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.ibatis.jdbc.SQL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

@Data
public abstract class EsbAbstractSqlTemplate implements ISqlTemplate {


    /**
     * Supplies the JdbcTemplate for whichever DbConfig the calling thread has bound in DbContext.
     */
    @Autowired
    private EsbSqlTemplateLoader sqlTemplateLoader;

    /**
     * Returns null for a null or empty map. Otherwise the column names and quoted values are
     * joined in the map's iteration order, so both lists stay aligned.
     */
    public String genInsertSql(String tableName, Map<String, Object> fieldInfo) {
        if (fieldInfo == null || fieldInfo.size() == 0) {
            return null;
        }
        StringBuilder fields = new StringBuilder();
        StringBuilder fieldVals = new StringBuilder();
        for (Map.Entry<String, Object> entry : fieldInfo.entrySet()) {
            String fieldName = entry.getKey();
            Object fieldValue = entry.getValue();
            if (fieldValue == null) {
                //字段值为空 不作处理
            } else {
                fields.append(fieldName).append(",");
                fieldVals.append(quoteValue(fieldValue)).append(",");
            }
        }
        // Drops the trailing comma appended after the last column and the last value.
        String fieldNames = fields.substring(0, fields.length() - 1);
        String valInfo = fieldVals.substring(0, fieldVals.length() - 1);
        return new SQL().INSERT_INTO(tableName)
                .VALUES(fieldNames, valInfo).toString();
    }

    /**
     * Entries with null values are left out of the SET list. With a null or empty whereInfo, no
     * WHERE clause is added, so the statement applies to every row.
     */
    public String genUpdateSql(String tableName, Map<String, Object> fieldInfo, Map<String, Object> whereInfo) {
        if (fieldInfo == null || fieldInfo.size() == 0) {
            return null;
        }
        StringBuilder setInfoBuider = new StringBuilder();
        for (Map.Entry<String, Object> entry : fieldInfo.entrySet()) { //设置set语句
            String fieldName = entry.getKey();
            Object fieldValue = entry.getValue();
            if (fieldValue == null) {
                //字段值为空 不作处理
            } else {
                setInfoBuider.append(fieldName).append(" = ").append(quoteValue(fieldValue)).append(",");
            }

        }
        String setStr = setInfoBuider.substring(0, setInfoBuider.length() - 1);
        SQL sqlObj = new SQL().UPDATE(tableName)
                .SET(setStr);
        StringBuilder whereBuider = new StringBuilder();
        if (whereInfo != null && whereInfo.size() > 0) {
            for (Map.Entry<String, Object> entry : whereInfo.entrySet()) {
                String fieldName = entry.getKey();
                Object fieldValue = entry.getValue();
                if (fieldValue == null) {
                    //字段值为空 按 is null 条件处理
                    whereBuider.append(fieldName).append(" is null and ");
                } else {
                    // Each condition ends in " and ". The 5-character tail is cut after the loop,
                    // so {a=1, b=null} becomes "a = '1' and b is null".
                    whereBuider.append(fieldName).append(" = ").append(quoteValue(fieldValue)).append(" and ");
                }
            }

            String whereStr = whereBuider.substring(0, whereBuider.length() - 5);
            sqlObj.WHERE(whereStr);
        }
        return sqlObj.toString();
    }

    /**
     * Turns any value into a string literal by doubling single quotes, so O'Neil becomes
     * 'O''Neil'. For MySQL, backslashes are doubled first, so a\b becomes 'a\\b'. Doing it in this
     * order keeps the added backslashes from being touched by the quote step.
     */
    private String quoteValue(Object value) {
        String text = String.valueOf(value);
        if (isMysqlContext()) {
            text = text.replace("\\", "\\\\");
        }
        return "'" + text.replace("'", "''") + "'";
    }

    /**
     * Uses the same plain-then-inheritable lookup as the loader. A missing context or config
     * counts as not MySQL, so only quote doubling applies.
     */
    private boolean isMysqlContext() {
        DbContext context = DbContext.getCurrentDbContext();
        if (context == null) {
            context = DbContext.getInheritableDbContext();
        }
        if (context == null) {
            return false;
        }
        DbConfig dbConfig = context.getDbConfig();
        return dbConfig != null && dbConfig.getDatabaseType() == DatabaseTypeEnums.MYSQL;
    }

    /**
     * 直接通过sql查找
     */
    public List<Map<String, Object>> querySql(String sql) {
        JdbcTemplate jdbcTemplate = sqlTemplateLoader.getTemplate();
        if (jdbcTemplate == null) {
            throw new BizException("未获取到数据库连接信息");
        }
        return jdbcTemplate.queryForList(sql);
    }

    /**
     * Spring's single-column form: each row must have exactly one column, which is converted to
     * tClass. The count queries use it this way.
     */
    public <T> List<T> querySqlSingle(String sql, Class<T> tClass) {
        JdbcTemplate jdbcTemplate = sqlTemplateLoader.getTemplate();
        if (jdbcTemplate == null) {
            throw new BizException("未获取到数据库连接信息");
        }
        return jdbcTemplate.queryForList(sql, tClass);
    }

    /**
     * 直接通过sql查找
     */
    public <T> List<T> querySql(String sql, Class<T> tcClass) {
        JdbcTemplate jdbcTemplate = sqlTemplateLoader.getTemplate();
        if (jdbcTemplate == null) {
            throw new BizException("未获取到数据库连接信息");
        }
        // Rows are fetched as column-keyed maps, then round-tripped through JSON into tClass.
        // Property matching therefore follows the map keys. Any conversion failure becomes a
        // BizException.
        List<Map<String, Object>> result = jdbcTemplate.queryForList(sql);
        try {
            return JSON.parseArray(JSON.toJSONString(result), tcClass);
        } catch (Exception e) {
            throw new BizException("sql执行结果json格式化转换异常!");
        }
    }

    /**
     * 执行sql，不会返回结果
     */
    public void execSql(String sql) {
        JdbcTemplate jdbcTemplate = sqlTemplateLoader.getTemplate();
        if (jdbcTemplate == null) {
            throw new BizException("未获取到数据库连接信息");
        }
        jdbcTemplate.execute(sql);
    }

}
