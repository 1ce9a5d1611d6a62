/*
 * Calls DataMoveOperator.move for history tables, each with a cutoff time of now minus a number of
 * days. A non-blank parameter is a JSON list of tableName and beforeDay entries, so only those
 * tables are moved, each with its own cutoff. Without one, every HistoryTableEnum table is moved
 * with the configured default age.
 */
package com.drararix.pti.esb.task;

import com.fasterxml.jackson.core.type.TypeReference;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.sync.cons.enums.HistoryTableEnum;
import com.drararix.pti.esb.task.move.DataMoveOperator;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据转移
 */
@JobHandler(value = "esbMoveDataRunHandler")
@Component
public class EsbMoveDataRunHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(EsbMoveDataRunHandler.class);

    @Autowired
    private DataMoveOperator dataMoveOperator;
    @Autowired
    private EsbCommonProperties commonProperties;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        if (StringUtils.isNotBlank(param)) {
            List<Map<String, Object>> tables = JsonUtil.toObject(param, new TypeReference<List<Map<String, Object>>>() {
            });
            tables.forEach(e -> {
                String tableName = MapUtils.getString(e, "tableName");
                // getIntValue yields 0 when beforeDay is absent or not numeric, so the cutoff
                // becomes the current time.
                int beforeDay = MapUtils.getIntValue(e, "beforeDay");
                // Names that match no HistoryTableEnum are ignored without any log entry.
                HistoryTableEnum tableEnum = HistoryTableEnum.getByTableName(tableName);
                if (tableEnum != null) {
                    LocalDateTime endTime = LocalDateTime.now().minusDays(beforeDay);
                    dataMoveOperator.move(tableEnum, endTime);
                }
            });
        } else {
            // One cutoff is computed once and shared by all tables; a configured 90 days gives now
            // minus 90 days for each.
            LocalDateTime endTime = LocalDateTime.now().minusDays(commonProperties.getMoveBeforeDay());
            for (HistoryTableEnum tableEnum : HistoryTableEnum.values()) {
                dataMoveOperator.move(tableEnum, endTime);
            }
        }
        return ReturnT.SUCCESS;
    }
}
