/*
 * MySQL paging. A COUNT query is run first. When it is non-zero, a SELECT of the requested columns
 * is run with the same where and order clauses and a "limit offset,size" clause. The total and the
 * page rows are returned together in a SqlPage.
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
public class EsbMysqlTemplate extends EsbAbstractSqlTemplate {

    @Override
    public int count(ISqlCondition cond) {
        if (cond == null) {
            throw new BizException("参数异常");
        }
        // Uses the same where and order clauses as pageList, so the total matches the rows being
        // paged. The first row of the single-column result is the count.
        String sql = "SELECT count(0) FROM " + cond.getTableName();
        if (Argument.isNotBlank(cond.getCondition())) {
            sql = sql.concat(" where ").concat(cond.getCondition());
        }
        if (Argument.isNotBlank(cond.orderBy())) {
            sql = sql.concat(" order by ").concat(cond.orderBy());
        }
        log.info("执行sql : {}", sql);

        List<Integer> integers = querySqlSingle(sql, Integer.class);
        return integers.get(0);
    }

    @Override
    public SqlPage pageList(ISqlCondition cond) {
        if (cond == null) {
            throw new BizException("参数异常");
        }
        List<String> fields = cond.getResultFields();
        if (Argument.isEmpty(fields)) {
            fields = Collections.singletonList("*");
        }

        // The count runs before paging is validated. An empty result therefore returns an empty
        // page even when the page index or size is invalid.
        int count = count(cond);
        if (count < 1) {
            return SqlPage.instance(count, new ArrayList<>());
        }
        // With paging turned off, no limit is added and every matching row is returned.
        boolean pageQuery = cond.pageQuery();
        String limit = "";
        if (pageQuery) {
            int nowPageIndex = cond.getNowPageIndex();
            int pageSize = cond.getPageSize();
            if (nowPageIndex < 1 || pageSize < 1) {
                throw new BizException("分页入参异常");
            }
            // Offset is (page - 1) * size. For example, page 3 with size 30 gives "60,30", which
            // is rows 61 to 90.
            limit = ((nowPageIndex - 1) * pageSize) + "," + pageSize;
        }
        // Column names are joined as given, so they can be expressions or aliases. An empty list
        // falls back to "*".
        StringJoiner sj = new StringJoiner(",");
        fields.forEach(field -> {
            sj.add(field);
        });
        String sql = "SELECT " + sj.toString() + " FROM " + cond.getTableName();
        if (Argument.isNotBlank(cond.getCondition())) {
            sql = sql.concat(" where ").concat(cond.getCondition());
        }
        if (Argument.isNotBlank(cond.orderBy())) {
            sql = sql.concat(" order by ").concat(cond.orderBy());
        }
        if (Argument.isNotBlank(limit)) {
            sql = sql.concat(" limit " + limit);
        }
        log.info("执行sql : {}", sql);
        List<Map<String, Object>> respMap = querySql(sql);
        return SqlPage.instance(count, respMap);
    }
}
