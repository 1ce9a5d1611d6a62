/*
 * Entry point for syncing one employee's support attendance-group change.
 */
package com.drararix.pti.dingding.biz.facade.attendancegroup;

import com.drararix.pti.dingding.biz.bo.SupportAttendanceGroupBO;

public interface IAttendancegroupSyncFacade {

    void supportSync(SupportAttendanceGroupBO supportAttendanceGroupBO);
}
