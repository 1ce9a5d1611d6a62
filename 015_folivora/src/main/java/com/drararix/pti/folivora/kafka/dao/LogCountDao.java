/*
 * MyBatis mapper for the log_count call totals. It adds listing by an example object, lookup by a
 * log record, and selective update and insert to the inherited base DAO operations.
 */
package com.drararix.pti.folivora.kafka.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.folivora.kafka.model.LogCount;
import com.drararix.pti.folivora.kafka.model.LogRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Description 计数统计表 log_count
 */
@Mapper
public interface LogCountDao extends BaseDao<LogCount> {

    List<LogCount> list(LogCount vo);

    LogCount findByLogRecord(LogRecord logRecord);

    void updateByPrimaryKeySelective(LogCount logCount);

    @Override
    int insertSelective(LogCount logCount);
}
