/*
 * Spring service that passes each call unchanged to TimeRecordsDao and adds no logic of its own,
 * so ordering, bound format and the empty list on failure all come from the DAO.
 */
package com.drararix.pti.boway.third.service;

import com.drararix.pti.boway.third.dao.TimeRecordsDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TimeRecordService {

    @Autowired
    private TimeRecordsDao timeRecordsDao;


    public List<Map<String, String>> findTimeRecords(String startTime , String endTime){
        return timeRecordsDao.findTimeRecords(startTime , endTime);
    }

    /*测试方法*/
    public List<Map<String, String>> findTimeRecordsTest(String startTime , String endTime){
        return timeRecordsDao.findTimeRecordsTest(startTime, endTime);
    }

    public List<Map<String, String>> findTimeRecordsTestByCode(String empCode,String startTime , String endTime){  /*测试方法*/
        // empCode goes first here as well; the DAO binds it after the two time bounds.
        return timeRecordsDao.findTimeRecordsTestByCode(empCode, startTime, endTime);
    }




}
