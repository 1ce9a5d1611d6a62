// Stand-in for the SQL of the maker's library interface com.drararix.core.dao.common.base.BaseDao: a tk.mybatis MapperTemplate.
package com.drararix.core.dao.common.base;

import org.apache.ibatis.mapping.MappedStatement;
import tk.mybatis.mapper.entity.EntityColumn;
import tk.mybatis.mapper.mapperhelper.EntityHelper;
import tk.mybatis.mapper.mapperhelper.MapperHelper;
import tk.mybatis.mapper.mapperhelper.MapperTemplate;
import tk.mybatis.mapper.mapperhelper.SqlHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the by-bid statements of BaseDao; every value is a #{} parameter. Rows are found by bid,
 * and by cid too when one is given.
 */
public class BaseDaoProvider extends MapperTemplate {

    /** Columns an update leaves as they were. */
    private static final Set<String> KEEP_ON_UPDATE = new HashSet<>(Arrays.asList(
            "id", "cid", "bid", "gmtCreate", "createEid", "createUid"));

    private static final String LOCK_VERSION = "lockVersion";

    public BaseDaoProvider(Class<?> mapperClass, MapperHelper mapperHelper) {
        super(mapperClass, mapperHelper);
    }

    public String insertList(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (EntityColumn column : EntityHelper.getColumns(entityClass)) {
            if (!column.isInsertable() || column.isId()) {
                continue;
            }
            columns.append(column.getColumn()).append(',');
            values.append(column.getColumnHolder("record")).append(',');
        }
        columns.setLength(columns.length() - 1);
        values.setLength(values.length() - 1);
        return SqlHelper.insertIntoTable(entityClass, tableName(entityClass))
                + " (" + columns + ") VALUES "
                + "<foreach collection=\"list\" item=\"record\" separator=\",\">(" + values + ")</foreach>";
    }

    public String updateByBid(MappedStatement ms) {
        return update(ms, false, false);
    }

    public String updateByBidSelective(MappedStatement ms) {
        return update(ms, true, false);
    }

    public String updateWithLockByBid(MappedStatement ms) {
        return update(ms, true, true);
    }

    private String update(MappedStatement ms, boolean selective, boolean lock) {
        Class<?> entityClass = getEntityClass(ms);
        EntityColumn lockColumn = null;
        StringBuilder sql = new StringBuilder(SqlHelper.updateTable(entityClass, tableName(entityClass)));
        sql.append("<set>");
        for (EntityColumn column : EntityHelper.getColumns(entityClass)) {
            if (LOCK_VERSION.equals(column.getProperty())) {
                lockColumn = column;
                if (lock) {
                    continue;
                }
            }
            if (!column.isUpdatable() || column.isId() || KEEP_ON_UPDATE.contains(column.getProperty())) {
                continue;
            }
            if (selective) {
                sql.append(SqlHelper.getIfNotNull(column, column.getColumnEqualsHolder(null) + ",", isNotEmpty()));
            } else {
                sql.append(column.getColumnEqualsHolder(null)).append(',');
            }
        }
        if (lock && lockColumn != null) {
            sql.append(lockColumn.getColumn()).append(" = IFNULL(").append(lockColumn.getColumn()).append(", 0) + 1,");
        }
        sql.append("</set>");
        sql.append(" WHERE bid = #{bid}<if test=\"cid != null\"> AND cid = #{cid}</if>");
        if (lock && lockColumn != null) {
            sql.append("<if test=\"").append(LOCK_VERSION).append(" != null\"> AND ")
                    .append(lockColumn.getColumn()).append(" = #{").append(LOCK_VERSION).append("}</if>");
        }
        return sql.toString();
    }

    public String findByBid(MappedStatement ms) {
        return select(ms) + " WHERE bid = #{bid}" + cidCondition();
    }

    public String findByBidList(MappedStatement ms) {
        return select(ms) + " WHERE 1 = 1" + cidCondition() + bidsCondition();
    }

    public String findAll(MappedStatement ms) {
        return select(ms) + " WHERE cid = #{cid}";
    }

    public String doRealDelete(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        return SqlHelper.deleteFromTable(entityClass, tableName(entityClass)) + " WHERE bid = #{bid}" + cidCondition();
    }

    public String doRealBatchDelete(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        return SqlHelper.deleteFromTable(entityClass, tableName(entityClass)) + " WHERE 1 = 1" + cidCondition()
                + bidsCondition();
    }

    private String select(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        setResultType(ms, entityClass);
        return SqlHelper.selectAllColumns(entityClass) + SqlHelper.fromTable(entityClass, tableName(entityClass));
    }

    private static String cidCondition() {
        return "<if test=\"cid != null\"> AND cid = #{cid}</if>";
    }

    private static String bidsCondition() {
        return "<choose><when test=\"bids != null and bids.size() > 0\"> AND bid IN "
                + "<foreach collection=\"bids\" item=\"item\" open=\"(\" separator=\",\" close=\")\">#{item}</foreach>"
                + "</when><otherwise> AND 1 = 0</otherwise></choose>";
    }
}
