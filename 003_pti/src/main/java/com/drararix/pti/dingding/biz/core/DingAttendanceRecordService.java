/*
 * Lists attendance record rows by passing the probe DingAttendanceRecordDO straight to dao.list;
 * everything else comes from BaseService.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.dal.dao.DingAttendanceRecordDao;
import com.drararix.pti.dingding.dal.model.DingAttendanceRecordDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DingAttendanceRecordService extends BaseService<DingAttendanceRecordDao, DingAttendanceRecordDO> {

    public List<DingAttendanceRecordDO> list(DingAttendanceRecordDO dingAttendanceRecordDO) {
        return dao.list(dingAttendanceRecordDO);
    }


}
