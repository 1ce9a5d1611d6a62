/*
 * MyBatis mapper that stores single log records and lists them using a LogRecord example object.
 */
package com.drararix.pti.folivora.kafka.dao;

import com.drararix.pti.folivora.kafka.model.LogRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LogRecordDao {

    void insertSelective(LogRecord logRecord);

    List<LogRecord> list(LogRecord vo);

}
