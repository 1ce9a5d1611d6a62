/*
 * Extends BaseDao with persistence for interface-call records. It also reads sync data typed by
 * the ESB sync models: task rows matched by an example object, and department and employee record
 * rows for one task.
 */
package com.drararix.pti.watsons.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.watsons.dal.model.WatsonsInterfaceInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WatsonsInterfaceInfoDao extends BaseDao<WatsonsInterfaceInfo> {

    void insertInterface(WatsonsInterfaceInfo watsonsInterfaceInfo);

    List<WatsonsInterfaceInfo> queryErrorInfo(WatsonsInterfaceInfo interfaceInfo);

    List<EsbTaskDO> queryTaskInfo(EsbTaskDO esbTaskDO);

    /**
     * The task id is bound under the MyBatis name taskBid, so the mapped statement must reference
     * that name; the employee-record query below uses the same key.
     */
    List<EsbOtherDeptRecordDO> queryOtherDeptRecord(@Param("taskBid") String taskBid);

    List<EsbOtherEmpRecordDO> queryOtherEmpRecord(@Param("taskBid") String taskBid);

    /**
     * The creation time arrives as a String bound as gmtCreate, so its format is fixed by the
     * mapped statement rather than by any date type here.
     */
    void deleteReCode(@Param("gmtCreate") String gmtCreate);
}
