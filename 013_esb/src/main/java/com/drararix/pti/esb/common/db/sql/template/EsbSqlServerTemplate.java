/*
 * SQL Server paging. The filtered table is wrapped in a subquery that numbers rows with
 * ROW_NUMBER() over the condition's order clause. The code counts that subquery, then selects the
 * requested columns from it, restricted to a RowId BETWEEN range. An order clause is therefore
 * required. The total and the rows are returned as a SqlPage.
 */
package com.drararix.pti.esb.common.db.sql.template;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.common.db.sql.builder.ISqlCondition;
import com.drararix.pti.esb.common.db.sql.builder.SqlPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class EsbSqlServerTemplate extends EsbAbstractSqlTemplate {

    @Override
    public int count(ISqlCondition cond) {
        if (cond == null) {
            throw new BizException("参数异常");
        }
        // The order clause is placed straight into OVER(ORDER BY ...). pageList checks that it is
        // not blank before calling this method. The count covers the filtered rows, and the
        // subquery keeps the count consistent with the paged query.
        String sql = "SELECT COUNT(0)  FROM (SELECT *, ROW_NUMBER() OVER( ORDER BY " + cond.orderBy() + " ) AS RowId FROM " + cond.getTableName();
        if (Argument.isNotBlank(cond.getCondition())) {
            sql = sql.concat(" WHERE ").concat(cond.getCondition());
        }
        sql = sql.concat(") as b ");

        log.info("执行sql : {}", sql);

        List<Integer> integers = querySqlSingle(sql, Integer.class);
        return integers.get(0);
    }

    @Override
    public SqlPage pageList(ISqlCondition cond) {
        if (cond == null) {
            throw new BizException("参数异常");
        }
        // Checked before counting, because ROW_NUMBER() needs an ORDER BY in both queries.
        if (Argument.isBlank(cond.orderBy())) {
            throw new BizException("缺少排序");
        }
        List<String> fields = cond.getResultFields();
        if (Argument.isEmpty(fields)) {
            fields = Collections.singletonList("*");
        }

        int count = count(cond);
        if (count < 1) {
            return SqlPage.instance(count, new ArrayList<>());
        }
        boolean pageQuery = cond.pageQuery();
        String limit = "";
        if (pageQuery) {
            int nowPageIndex = cond.getNowPageIndex();
            int pageSize = cond.getPageSize();
            if (nowPageIndex < 1 || pageSize < 1) {
                throw new BizException("分页入参异常");
            }
            // RowId is one-based and BETWEEN is inclusive. For example, page 3 with size 30 gives
            // "61 AND 90".
            limit = ((nowPageIndex - 1) * pageSize + 1) + " AND " + (nowPageIndex * pageSize);
        }
        StringJoiner sj = new StringJoiner(",");
        fields.forEach(field -> {
            sj.add(field);
        });
        // The outer select reads from alias b, so the fields must be columns of the inner SELECT
        // *. With "*", each row also carries the RowId column.
        String sql = "SELECT " + sj.toString() + " FROM (SELECT *, ROW_NUMBER() OVER( ORDER BY " + cond.orderBy() + " ) AS RowId FROM " + cond.getTableName();
        if (Argument.isNotBlank(cond.getCondition())) {
            sql = sql.concat(" WHERE ").concat(cond.getCondition());
        }
        if (Argument.isNotBlank(limit)) {
            sql = sql.concat(") as b WHERE RowId BETWEEN ").concat(limit);
        } else {
            sql = sql.concat(") as b ");
        }
        log.info("执行sql : {}", sql);
        List<Map<String, Object>> respMap = querySql(sql);
        return SqlPage.instance(count, respMap);
    }
}
