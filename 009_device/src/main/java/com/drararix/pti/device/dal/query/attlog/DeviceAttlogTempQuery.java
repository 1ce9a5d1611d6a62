/*
 * Filter criteria for querying the temporary table of device-uploaded attendance logs; Lombok
 * @Data generates the accessors, equals, hashCode and toString, and AbstractQuery supplies the
 * inherited cid used by the constructor.
 */
package com.drararix.pti.device.dal.query.attlog;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 设备上传的考勤日志临时表查询条件
 */
@Data
public class DeviceAttlogTempQuery extends AbstractQuery {

    private String amType;

    private List<String> amTypeList;

    private String devNo;

    /**
     * 设备的用户编号
     */
    private String pin;

    /**
     * 工号
     */
    private String devEmpNo;

    /**
     * 工号-列表
     */
    private List<String> devEmpNoList;

    /**
     * 员工id
     */
    private Integer eid;

    /**
     * 员工ids
     */
    private List<Integer> eids;

    private String jobNo;

    /**
     * 打卡时间
     */
    private LocalDateTime signTime;

    /**
     * 区间开始时间
     */
    private LocalDateTime startSignTime;

    /**
     * 区间结束时间
     */
    private LocalDateTime endSignTime;


    /**
     * 区间开始id
     */
    private Long startId;
    /**
     * 区间结束id
     */
    private Long endId;

    /**
     * 任务状态
     */
    private Integer taskStatus;

    /**
     * 处理状态
     */
    private Integer processStatus;

    /**
     * 开始创建时间
     */
    private LocalDateTime gmtCreateStart;

    /**
     * 结束创建时间
     */
    private LocalDateTime gmtCreateEnd;

    /**
     * 验证类型
     */
    private String verifyType;

    private List<String> verifyTypeList;

    /**
     * 排序
     */
    private String orderBy;

    public DeviceAttlogTempQuery(Long cid) {
        setCid(cid);
    }

    /**
     * Declaring one constructor removes Java's implicit no-arg one, so it is restated here. It
     * leaves cid unset until setCid is called.
     */
    public DeviceAttlogTempQuery() {
    }
}
