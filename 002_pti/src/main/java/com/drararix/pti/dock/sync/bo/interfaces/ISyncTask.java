/*
 * Contract for a sync task: the identity fields (auth, trace, direction, sync type, operate type
 * and source), the read-progress markers for both sides, the status, the message, the operator
 * details and two timestamps. Each setter returns the task so that calls can be chained. It
 * extends IBaseDO, so the id is reached through the generic getId and setId.
 */
package com.drararix.pti.dock.sync.bo.interfaces;

import com.drararix.pti.dock.common.domain.IBaseDO;

import java.time.LocalDateTime;

public interface ISyncTask extends IBaseDO {
    String getAuthId();

    ISyncTask setAuthId(String authId);

    String getTraceId();

    ISyncTask setTraceId(String traceId);

    Integer getDirection();

    ISyncTask setDirection(Integer direction);

    Integer getSyncType();

    ISyncTask setSyncType(Integer syncType);

    Integer getOperateType();

    ISyncTask setOperateType(Integer operateType);

    String getSourceId();

    ISyncTask setSourceId(String sourceId);

    Boolean getFinishReadWoquDepartment();

    ISyncTask setFinishReadWoquDepartment(Boolean finishReadWoquDepartment);

    Integer getReadWoquEmployeeIndex();

    ISyncTask setReadWoquEmployeeIndex(Integer readWoquEmployeeIndex);

    Boolean getFinishReadOutDepartment();

    ISyncTask setFinishReadOutDepartment(Boolean finishReadOutDepartment);

    Integer getReadOutEmployeeIndex();

    ISyncTask setReadOutEmployeeIndex(Integer readOutEmployeeIndex);

    Integer getTaskStatus();

    ISyncTask setTaskStatus(Integer taskStatus);

    LocalDateTime getOperateDateTime();

    ISyncTask setOperateDateTime(LocalDateTime operateDateTime);

    String getMessage();

    ISyncTask setMessage(String message);

    Long getOperatorUid();

    ISyncTask setOperatorUid(Long operatorUid);

    Integer getOperatorEid();

    ISyncTask setOperatorEid(Integer operatorEid);

    String getOperatorName();

    ISyncTask setOperatorName(String operatorName);

    LocalDateTime getCreateDateTime();

    ISyncTask setCreateDateTime(LocalDateTime createDateTime);
}
