/*
 * Copies rows of the table named by a HistoryTableEnum into a monthly history table. move builds
 * the name of a DataMovable bean from the table name, creates the target table through the DAO,
 * then fetches pages and moves the rows created before endTime until a page gives none.
 */
package com.drararix.pti.esb.task.move;

import com.google.common.base.CaseFormat;
import com.google.common.base.Converter;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.sync.cons.enums.HistoryTableEnum;
import com.drararix.pti.esb.sync.dal.dao.EsbWqEmpRecordDao;
import com.drararix.pti.esb.utils.SpringApplicationUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataMoveOperator {

    private static final Logger log = LoggerFactory.getLogger(DataMoveOperator.class);

    private static final Converter<String, String> CONVERTER = CaseFormat.LOWER_UNDERSCORE.converterTo(CaseFormat.LOWER_CAMEL);

    @Autowired
    private EsbCommonProperties commonProperties;

    @Autowired
    private EsbWqEmpRecordDao esbWqEmpRecordDao;

    public void move(HistoryTableEnum tableEnum, LocalDateTime endTime) {
        String tableName = tableEnum.getName();
        // Snake case becomes lower camel case plus "Service", so a table "esb_job_log" maps to the
        // bean "esbJobLogService".
        String beanName = CONVERTER.convert(tableName) + "Service";
        DataMovable movable = SpringApplicationUtils.getBean(beanName, DataMovable.class);
        String targetTableName = this.createTableByName(tableEnum);
        // 分页取数据并迁移到历史表，直到没有可迁移的数据
        long startTime = System.currentTimeMillis();
        // The loop exits only when a filtered page is empty, so it stops as soon as one fetched
        // page holds no row created before endTime.
        for (int i = 1; ; ) {
            List<? extends BaseDO> list = movable.fetch(commonProperties.getMovePageSize());
            //过滤掉endTime之后创建的数据，不迁移
            list = list.stream().filter(e -> e.getGmtCreate().isBefore(endTime)).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(list)) {
                log.error("迁移{}结束, 总耗时：{}", tableName, System.currentTimeMillis() - startTime);
                break;
            }
            // i counts rounds from 1 and is only used in this log line.
            log.error("第{}次迁移{}", i++, tableName);
            movable.move(list, targetTableName);
        }
    }

    private String createTableByName(HistoryTableEnum tableEnum) {
        // The suffix is the current year and month, so all runs within one month write to the same
        // target table.
        String newTableName = tableEnum.getName() + "_history_" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy_MM"));
        esbWqEmpRecordDao.createTableByName(newTableName, tableEnum.getName());
        return newTableName;
    }

}
