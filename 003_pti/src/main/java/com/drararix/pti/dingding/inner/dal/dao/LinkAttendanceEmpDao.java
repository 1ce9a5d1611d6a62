/*
 * Declares data access for LinkAttendanceEmpDO on top of BaseDao: three list-style queries and an
 * int count, each taking one LinkAttendanceEmpDO as its argument.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceEmpDO;

import java.util.List;

public interface LinkAttendanceEmpDao extends BaseDao<LinkAttendanceEmpDO> {

    List<LinkAttendanceEmpDO> list(LinkAttendanceEmpDO linkAttendanceEmpDO);

    List<LinkAttendanceEmpDO> listRealDelete(LinkAttendanceEmpDO linkAttendanceEmpDO);

    List<LinkAttendanceEmpDO> listPage(LinkAttendanceEmpDO linkAttendanceEmpDO);

    int count(LinkAttendanceEmpDO linkAttendanceEmpDO);

}
