/*
 * Holds one row of the wx_checkin_data table as a mutable bean extending BaseDO: a single check-in
 * by one user of one corp, with its type and exception type, the actual and scheduled times,
 * location and Wi-Fi details, the device, group, schedule and tenant ids, a result code and
 * message, the operator's ids and a sync time. Setters store whatever they are given, with no null
 * checks or validation, so any field may be null and the string codes are not limited to the
 * values listed in the field comments. The only BaseDO member this class marks as an override is
 * setLockVersion, and it keeps that value in its own field. equals, hashCode and toString all read
 * the same 23 fields declared here, in declaration order, through the getters.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

/**
 * Only the table name is declared; no field carries a column annotation, so this class itself says
 * nothing about how each field maps to a column.
 */
@Table(name = "wx_checkin_data")
public class WxCheckinDataDO extends BaseDO {
    /**
     * Returns a constant string that is the same for every instance; each of the data-object
     * classes in this package returns its own different constant.
     */
    protected String tableId() {
        return "8767";
    }


    /**
     * The only field without a doc comment. Its setter is marked as an override of BaseDO, so a
     * write made through a BaseDO reference lands here. Because it takes part in equals and
     * hashCode, two copies of the same row that differ only in this value compare unequal.
     */
    private Integer lockVersion;

    /**
     *    'CorpId'
     */
    private String corpId;

    /**
     * 'UserID'
     */
    private String userid;

    /**
     *   'CheckinType：OffWork | OnOutRange | OnDuty | OffOutRange | ChuQin | GoOut | Unknow'
     */
    private String checkinType;

    /**
     * 异常类型  
NoRecord:未打卡 
Early:早退 
Late:迟到 
NotSigned:未签到 
SigOut:未签退 
Unknow:未定义
     */
    private String exceptionType;

    /**
     * 打卡时间
     */
    private LocalDateTime checkinTime;

    /**
     * 打卡描述
     */
    private String locationTitle;

    /**
     * 打卡详细说明
     */
    private String locationDetail;

    /**
     * wifi名称
     */
    private String wifiname;

    /**
     * 备注
     */
    private String notes;

    /**
     * MAC 地址
     */
    private String wifimac;

    /**
     * 纬度
     */
    private Long lat;

    /**
     * 经度
     */
    private Long lng;

    /**
     * 打卡设备id
     */
    private String deviceid;

    /**
     * 规定的打卡时间
     */
    private LocalDateTime schCheckinTime;

    /**
     * 所属组ID
     */
    private Integer groupid;

    /**
     * 考勤计划ID
     */
    private Integer scheduleId;

    /**
     * 租户ID
     */
    private Integer eid;

    /**
     * 0成功 其他失败
     */
    private Integer code;

    /**
     * 结果描述
     */
    private String message;

    /**
     * 操作者eid
     */
    private Integer operatorEid;

    /**
     * 操作者uid
     */
    private Long operatorUid;

    /**
     * 同步时间
     */
    private LocalDateTime gmtSync;

    /**
     * Returns the value stored by this class's setLockVersion, including when that setter was
     * called through a BaseDO-typed reference; null until something sets it.
     */
    public Integer getLockVersion() {
        return lockVersion;
    }

    /**
     * Returns the stored corp id as is; nothing here checks that it matches a row in any other
     * table.
     */
    public String getCorpId() {
        return corpId;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Returns the raw string; no enum or check limits it to the values listed on the field, so
     * callers comparing it should expect unknown or null values.
     */
    public String getCheckinType() {
        return checkinType;
    }

    /**
     * Returns the raw exception code string, which may be null; nothing in this class ties it to
     * checkinType or to the two time fields.
     */
    public String getExceptionType() {
        return exceptionType;
    }

    /**
     * Returns the stored LocalDateTime, which carries no zone or offset, so it means a wall-clock
     * time only.
     */
    public LocalDateTime getCheckinTime() {
        return checkinTime;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getWifiname() {
        return wifiname;
    }

    public String getNotes() {
        return notes;
    }

    public String getWifimac() {
        return wifimac;
    }

    /**
     * Returns the latitude exactly as it was set, with no unit conversion in this class; the same
     * holds for getLng.
     */
    public Long getLat() {
        return lat;
    }

    public Long getLng() {
        return lng;
    }

    public String getDeviceid() {
        return deviceid;
    }

    /**
     * Returns the scheduled time as stored; this class never compares it with checkinTime, so any
     * late or early judgement is made elsewhere.
     */
    public LocalDateTime getSchCheckinTime() {
        return schCheckinTime;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public Integer getEid() {
        return eid;
    }

    /**
     * The code is a nullable Integer, so check for null or compare with equals; unboxing a null
     * value to int throws NullPointerException.
     */
    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getOperatorEid() {
        return operatorEid;
    }

    public Long getOperatorUid() {
        return operatorUid;
    }

    /**
     * Returns the sync time as set; it is a plain field with no automatic update here.
     */
    public LocalDateTime getGmtSync() {
        return gmtSync;
    }

    /**
     * Overrides the BaseDO setter without calling super, so any storage or logic BaseDO has for
     * this value is bypassed and the value lives only in this class's field.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Stores the string unchanged; a value outside the documented set is kept and still affects
     * equals and hashCode.
     */
    public void setCheckinType(String checkinType) {
        this.checkinType = checkinType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setCheckinTime(LocalDateTime checkinTime) {
        this.checkinTime = checkinTime;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setWifiname(String wifiname) {
        this.wifiname = wifiname;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }

    /**
     * Takes a Long, so only whole numbers can be stored; the value is kept without scaling.
     */
    public void setLat(Long lat) {
        this.lat = lat;
    }

    public void setLng(Long lng) {
        this.lng = lng;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setSchCheckinTime(LocalDateTime schCheckinTime) {
        this.schCheckinTime = schCheckinTime;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperatorEid(Integer operatorEid) {
        this.operatorEid = operatorEid;
    }

    public void setOperatorUid(Long operatorUid) {
        this.operatorUid = operatorUid;
    }

    public void setGmtSync(LocalDateTime gmtSync) {
        this.gmtSync = gmtSync;
    }

    /**
     * Compares field by field and returns false at the first mismatch. Two nulls count as equal,
     * while a null against a value does not. BaseDO state is not compared, because super.equals is
     * never called.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxCheckinDataDO)) return false;
        final WxCheckinDataDO other = (WxCheckinDataDO) o;
        // Calls canEqual on the other object rather than relying only on instanceof. If a subclass
        // overrides canEqual to accept only its own type, then base.equals(sub) passes the
        // instanceof test but fails here, which matches sub.equals(base) and keeps the relation
        // symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$userid = this.getUserid();
        final Object other$userid = other.getUserid();
        if (this$userid == null ? other$userid != null : !this$userid.equals(other$userid)) return false;
        final Object this$checkinType = this.getCheckinType();
        final Object other$checkinType = other.getCheckinType();
        if (this$checkinType == null ? other$checkinType != null : !this$checkinType.equals(other$checkinType))
            return false;
        final Object this$exceptionType = this.getExceptionType();
        final Object other$exceptionType = other.getExceptionType();
        if (this$exceptionType == null ? other$exceptionType != null : !this$exceptionType.equals(other$exceptionType))
            return false;
        // LocalDateTime.equals compares down to the nanosecond, so two times that differ only in
        // fractional seconds are unequal.
        final Object this$checkinTime = this.getCheckinTime();
        final Object other$checkinTime = other.getCheckinTime();
        if (this$checkinTime == null ? other$checkinTime != null : !this$checkinTime.equals(other$checkinTime))
            return false;
        final Object this$locationTitle = this.getLocationTitle();
        final Object other$locationTitle = other.getLocationTitle();
        if (this$locationTitle == null ? other$locationTitle != null : !this$locationTitle.equals(other$locationTitle))
            return false;
        final Object this$locationDetail = this.getLocationDetail();
        final Object other$locationDetail = other.getLocationDetail();
        if (this$locationDetail == null ? other$locationDetail != null : !this$locationDetail.equals(other$locationDetail))
            return false;
        final Object this$wifiname = this.getWifiname();
        final Object other$wifiname = other.getWifiname();
        if (this$wifiname == null ? other$wifiname != null : !this$wifiname.equals(other$wifiname)) return false;
        final Object this$notes = this.getNotes();
        final Object other$notes = other.getNotes();
        if (this$notes == null ? other$notes != null : !this$notes.equals(other$notes)) return false;
        final Object this$wifimac = this.getWifimac();
        final Object other$wifimac = other.getWifimac();
        if (this$wifimac == null ? other$wifimac != null : !this$wifimac.equals(other$wifimac)) return false;
        // Long.equals is true only for another Long with the same value; both sides are Long here,
        // so the comparison is by value, not by reference.
        final Object this$lat = this.getLat();
        final Object other$lat = other.getLat();
        if (this$lat == null ? other$lat != null : !this$lat.equals(other$lat)) return false;
        final Object this$lng = this.getLng();
        final Object other$lng = other.getLng();
        if (this$lng == null ? other$lng != null : !this$lng.equals(other$lng)) return false;
        final Object this$deviceid = this.getDeviceid();
        final Object other$deviceid = other.getDeviceid();
        if (this$deviceid == null ? other$deviceid != null : !this$deviceid.equals(other$deviceid)) return false;
        final Object this$schCheckinTime = this.getSchCheckinTime();
        final Object other$schCheckinTime = other.getSchCheckinTime();
        if (this$schCheckinTime == null ? other$schCheckinTime != null : !this$schCheckinTime.equals(other$schCheckinTime))
            return false;
        final Object this$groupid = this.getGroupid();
        final Object other$groupid = other.getGroupid();
        if (this$groupid == null ? other$groupid != null : !this$groupid.equals(other$groupid)) return false;
        final Object this$scheduleId = this.getScheduleId();
        final Object other$scheduleId = other.getScheduleId();
        if (this$scheduleId == null ? other$scheduleId != null : !this$scheduleId.equals(other$scheduleId))
            return false;
        final Object this$eid = this.getEid();
        final Object other$eid = other.getEid();
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$message = this.getMessage();
        final Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
        final Object this$operatorEid = this.getOperatorEid();
        final Object other$operatorEid = other.getOperatorEid();
        if (this$operatorEid == null ? other$operatorEid != null : !this$operatorEid.equals(other$operatorEid))
            return false;
        final Object this$operatorUid = this.getOperatorUid();
        final Object other$operatorUid = other.getOperatorUid();
        if (this$operatorUid == null ? other$operatorUid != null : !this$operatorUid.equals(other$operatorUid))
            return false;
        // gmtSync is part of equality, so the same check-in stored after two different syncs
        // compares unequal.
        final Object this$gmtSync = this.getGmtSync();
        final Object other$gmtSync = other.getGmtSync();
        if (this$gmtSync == null ? other$gmtSync != null : !this$gmtSync.equals(other$gmtSync)) return false;
        return true;
    }

    /**
     * Returns true for this class and for any subclass that does not override it. equals calls it
     * on the other object, as described above.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WxCheckinDataDO;
    }

    @Override
    public int hashCode() {
        // Each step computes result = result * 59 + the field's hash, using 43 for null, over the
        // same fields as equals, so equal objects always get equal hashes. For example, with
        // lockVersion and corpId both null, the first two steps give 1*59+43 = 102 and then
        // 102*59+43 = 6061. int arithmetic wraps silently once the value exceeds the int range.
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $userid = this.getUserid();
        result = result * PRIME + ($userid == null ? 43 : $userid.hashCode());
        final Object $checkinType = this.getCheckinType();
        result = result * PRIME + ($checkinType == null ? 43 : $checkinType.hashCode());
        final Object $exceptionType = this.getExceptionType();
        result = result * PRIME + ($exceptionType == null ? 43 : $exceptionType.hashCode());
        final Object $checkinTime = this.getCheckinTime();
        result = result * PRIME + ($checkinTime == null ? 43 : $checkinTime.hashCode());
        final Object $locationTitle = this.getLocationTitle();
        result = result * PRIME + ($locationTitle == null ? 43 : $locationTitle.hashCode());
        final Object $locationDetail = this.getLocationDetail();
        result = result * PRIME + ($locationDetail == null ? 43 : $locationDetail.hashCode());
        final Object $wifiname = this.getWifiname();
        result = result * PRIME + ($wifiname == null ? 43 : $wifiname.hashCode());
        final Object $notes = this.getNotes();
        result = result * PRIME + ($notes == null ? 43 : $notes.hashCode());
        final Object $wifimac = this.getWifimac();
        result = result * PRIME + ($wifimac == null ? 43 : $wifimac.hashCode());
        final Object $lat = this.getLat();
        result = result * PRIME + ($lat == null ? 43 : $lat.hashCode());
        final Object $lng = this.getLng();
        result = result * PRIME + ($lng == null ? 43 : $lng.hashCode());
        final Object $deviceid = this.getDeviceid();
        result = result * PRIME + ($deviceid == null ? 43 : $deviceid.hashCode());
        final Object $schCheckinTime = this.getSchCheckinTime();
        result = result * PRIME + ($schCheckinTime == null ? 43 : $schCheckinTime.hashCode());
        final Object $groupid = this.getGroupid();
        result = result * PRIME + ($groupid == null ? 43 : $groupid.hashCode());
        final Object $scheduleId = this.getScheduleId();
        result = result * PRIME + ($scheduleId == null ? 43 : $scheduleId.hashCode());
        final Object $eid = this.getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        final Object $operatorEid = this.getOperatorEid();
        result = result * PRIME + ($operatorEid == null ? 43 : $operatorEid.hashCode());
        final Object $operatorUid = this.getOperatorUid();
        result = result * PRIME + ($operatorUid == null ? 43 : $operatorUid.hashCode());
        final Object $gmtSync = this.getGmtSync();
        // gmtSync is folded in last, and the result after all 23 fields is returned as is, without
        // further mixing.
        result = result * PRIME + ($gmtSync == null ? 43 : $gmtSync.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all 23 fields in declaration order, each rendered through its own toString; null
        // fields appear as the text null. BaseDO fields are not included.
        return "WxCheckinDataDO(lockVersion=" + this.getLockVersion() + ", corpId=" + this.getCorpId() + ", userid=" + this.getUserid() + ", checkinType=" + this.getCheckinType() + ", exceptionType=" + this.getExceptionType() + ", checkinTime=" + this.getCheckinTime() + ", locationTitle=" + this.getLocationTitle() + ", locationDetail=" + this.getLocationDetail() + ", wifiname=" + this.getWifiname() + ", notes=" + this.getNotes() + ", wifimac=" + this.getWifimac() + ", lat=" + this.getLat() + ", lng=" + this.getLng() + ", deviceid=" + this.getDeviceid() + ", schCheckinTime=" + this.getSchCheckinTime() + ", groupid=" + this.getGroupid() + ", scheduleId=" + this.getScheduleId() + ", eid=" + this.getEid() + ", code=" + this.getCode() + ", message=" + this.getMessage() + ", operatorEid=" + this.getOperatorEid() + ", operatorUid=" + this.getOperatorUid() + ", gmtSync=" + this.getGmtSync() + ")";
    }
}
