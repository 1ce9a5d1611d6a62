/*
 * Persistent sync task that tracks how far reading has got on both sides, our department flag and
 * employee index and the outer department flag and employee index, and moves itself from READ to
 * MATCH once all four report completion. Identity columns are marked not updatable, so they are
 * fixed at insert. Creation and operation times are stored in BaseDO's gmtCreate and gmtModified
 * rather than in fields of their own.
 */
package com.drararix.pti.dock.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.dock.sync.bo.interfaces.ISyncTask;
import com.drararix.pti.dock.sync.cons.TaskStatusCons;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint on trace_id means two tasks can never share a trace id.
 */
@Table(name = "pti_dock_sync_task",
        uniqueConstraints = @UniqueConstraint(columnNames = "trace_id"))
public class PtiDockSyncTaskDO extends BaseDO implements ISyncTask {


    @Column(name = "auth_id", nullable = false, updatable = false, length = 32)
    private String authId;

    /**
     * Also unique at column level; at most 32 characters, like authId.
     */
    @Column(name = "trace_id", nullable = false, updatable = false, unique = true, length = 32)
    private String traceId;

    /**
     * @see com.drararix.pti.dock.sync.cons.DirectionCons
     */
    @Column(name = "direction", nullable = false, updatable = false)
    private Integer direction;

    /**
     * @see com.drararix.pti.dock.sync.cons.SyncTypeCons
     */
    @Column(name = "sync_type", nullable = false, updatable = false)
    private Integer syncType;

    /**
     * @see com.drararix.pti.dock.sync.cons.OperateTypeCons
     */
    @Column(name = "operate_type", nullable = false, updatable = false)
    private Integer operateType;

    /**
     * 部门、员工的source_id
     */
    @Column(name = "source_id", nullable = false, updatable = false)
    private String sourceId;


    /**
     * 是否读取我去部门完毕
     */
    @Column(name = "finish_read_woqu_department", nullable = false)
    private Boolean finishReadWoquDepartment = false;

    /**
     * 最后读取的我去员工数据的索引，如果-1表示全部读取完毕，否则继续读取
     */
    @Column(name = "read_woqu_employee_index", nullable = false)
    private Integer readWoquEmployeeIndex = 0;

    /**
     * 是否读取外部部门完毕
     */
    @Column(name = "finish_read_out_department", nullable = false)
    private Boolean finishReadOutDepartment = false;

    /**
     * Same convention as readWoquEmployeeIndex: -1 means every outer employee has been read.
     */
    @Column(name = "read_out_employee_index", nullable = false)
    private Integer readOutEmployeeIndex = 0;

    /**
     * @see com.drararix.pti.dock.sync.cons.TaskStatusCons
     */
    @Column(name = "task_status", nullable = false)
    private Integer taskStatus = TaskStatusCons.READ;

    /**
     * Defaults to the empty string because the column is not nullable.
     */
    @Column(name = "message", nullable = false)
    private String message = "";


    /**
     * The operator columns are set only on insert, as they are not updatable.
     */
    @Column(name = "operator_uid", nullable = false, updatable = false)
    private Long operatorUid;

    @Column(name = "operator_eid", nullable = false, updatable = false)
    private Integer operatorEid;

    @Column(name = "operator_name", nullable = false, updatable = false)
    private String operatorName;


    /**
     * Stores the flag, then checks whether all four read markers are complete; for example, with
     * both employee indexes at -1 and the outer department flag already true, passing true moves
     * taskStatus to MATCH. The argument must be non-null because it is unboxed in the check, and
     * passing false never moves the status back.
     */
    @Override
    public ISyncTask setFinishReadWoquDepartment(Boolean finishReadWoquDepartment) {
        this.finishReadWoquDepartment = finishReadWoquDepartment;
        if (finishReadWoquDepartment
                && this.readWoquEmployeeIndex == -1
                && this.finishReadOutDepartment
                && this.readOutEmployeeIndex == -1) {
            this.taskStatus = TaskStatusCons.MATCH;
        }
        return this;
    }

    /**
     * Same completion check as the other three progress setters, so whichever of the four reports
     * completion last triggers MATCH; setting 5 stores 5 and leaves the status as it was.
     */
    @Override
    public ISyncTask setReadWoquEmployeeIndex(Integer readWoquEmployeeIndex) {
        this.readWoquEmployeeIndex = readWoquEmployeeIndex;
        if (this.finishReadWoquDepartment
                && readWoquEmployeeIndex == -1
                && this.finishReadOutDepartment
                && this.readOutEmployeeIndex == -1) {
            this.taskStatus = TaskStatusCons.MATCH;
        }
        return this;
    }

    /**
     * The department counterpart for the outer side; the status moves only if both indexes are
     * already -1 and our department flag is true.
     */
    @Override
    public ISyncTask setFinishReadOutDepartment(Boolean finishReadOutDepartment) {
        this.finishReadOutDepartment = finishReadOutDepartment;
        if (this.finishReadWoquDepartment
                && this.readWoquEmployeeIndex == -1
                && finishReadOutDepartment
                && this.readOutEmployeeIndex == -1) {
            this.taskStatus = TaskStatusCons.MATCH;
        }
        return this;
    }

    /**
     * Completes the check from the outer employee side; -1 together with the other three markers
     * already complete sets MATCH.
     */
    @Override
    public ISyncTask setReadOutEmployeeIndex(Integer readOutEmployeeIndex) {
        this.readOutEmployeeIndex = readOutEmployeeIndex;
        if (this.finishReadWoquDepartment
                && this.readWoquEmployeeIndex == -1
                && this.finishReadOutDepartment
                && readOutEmployeeIndex == -1) {
            this.taskStatus = TaskStatusCons.MATCH;
        }
        return this;
    }

    /**
     * Stores any status code directly, so callers can move to WRITE, SUCCESS or CANCEL, or back to
     * READ, without the read-completion checks.
     */
    @Override
    public ISyncTask setTaskStatus(Integer taskStatus) {
        if (taskStatus.equals(TaskStatusCons.MATCH)) {
        }
        this.taskStatus = taskStatus;
        return this;
    }

    @Override
    public LocalDateTime getOperateDateTime() {
        return super.getGmtModified();
    }

    /**
     * Writes through to gmtModified, so anything else that sets the modified time also changes
     * this value.
     */
    @Override
    public ISyncTask setOperateDateTime(LocalDateTime operateDateTime) {
        super.setGmtModified(operateDateTime);
        return this;
    }

    @Override
    public LocalDateTime getCreateDateTime() {
        return super.getGmtCreate();
    }

    @Override
    public ISyncTask setCreateDateTime(LocalDateTime createDateTime) {
        super.setGmtCreate(createDateTime);
        return this;
    }

    @Override
    public Long getId() {
        return super.getId();
    }

    /**
     * Casts the generic id to Long, so passing any other type throws ClassCastException.
     */
    @Override
    public <T> void setId(T id) {
        super.setId((Long) id);
    }

    protected String tableId() {
        return "3572";
    }

    @Override
    public String getAuthId() {
        return authId;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public Integer getDirection() {
        return direction;
    }

    @Override
    public Integer getSyncType() {
        return syncType;
    }

    @Override
    public Integer getOperateType() {
        return operateType;
    }

    @Override
    public String getSourceId() {
        return sourceId;
    }

    @Override
    public Boolean getFinishReadWoquDepartment() {
        return finishReadWoquDepartment;
    }

    @Override
    public Integer getReadWoquEmployeeIndex() {
        return readWoquEmployeeIndex;
    }

    @Override
    public Boolean getFinishReadOutDepartment() {
        return finishReadOutDepartment;
    }

    @Override
    public Integer getReadOutEmployeeIndex() {
        return readOutEmployeeIndex;
    }

    @Override
    public Integer getTaskStatus() {
        return taskStatus;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Long getOperatorUid() {
        return operatorUid;
    }

    @Override
    public Integer getOperatorEid() {
        return operatorEid;
    }

    @Override
    public String getOperatorName() {
        return operatorName;
    }

    @Override
    public PtiDockSyncTaskDO setAuthId(String authId) {
        this.authId = authId;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setDirection(Integer direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setSyncType(Integer syncType) {
        this.syncType = syncType;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setOperateType(Integer operateType) {
        this.operateType = operateType;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setOperatorUid(Long operatorUid) {
        this.operatorUid = operatorUid;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setOperatorEid(Integer operatorEid) {
        this.operatorEid = operatorEid;
        return this;
    }

    @Override
    public PtiDockSyncTaskDO setOperatorName(String operatorName) {
        this.operatorName = operatorName;
        return this;
    }
}
