/*
 * Holds one punch record from an outside source, keyed by the company cid and the employee eid.
 * The three date setters convert java.util.Date values to LocalDateTime in the JVM default time
 * zone. Because a method named setSignTime already exists, Lombok skips its own setter for that
 * field, so signTime can only be set from a Date. The same holds for signGmtCreate and
 * signGmtModified.
 */
package com.drararix.pti.dingding.domain.dto.signin;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

@Data
public class OtherSigninRecordDTO {

    @ApiModelProperty(value = "企业在青柚的cid")
    private Long cid;

    @ApiModelProperty(value = "企业在钉钉的cid")
    private String linkCId;

    @ApiModelProperty(value = "员工在青柚的eid")
    private Integer eid;

    @ApiModelProperty(value = "打卡时间")
    private LocalDateTime signTime;

    @ApiModelProperty(value = "外部打卡记录id")
    private String outerId;

    @ApiModelProperty(value = "打卡来源")
    private String outerSource;

    @ApiModelProperty(value = "设备名称")
    private String deviceName;

    @ApiModelProperty(value = "设备序列号")
    private String deviceSN;

    private String timeResult;

    private String userAddress;

    private String userId;

    @ApiModelProperty(value = "打卡创建时间")
    private LocalDateTime signGmtCreate;

    @ApiModelProperty(value = "打卡修改时间")
    private LocalDateTime signGmtModified;

    /**
     * A null argument fails at toInstant. The result depends on the server's default zone: for
     * example, 00:00 UTC becomes 08:00 under a UTC+8 default.
     */
    public void setSignTime(Date userCheckTime) {
        Instant instant = userCheckTime.toInstant();
// atZone()方法返回在指定时区从此Instant生成的ZonedDateTime。
        ZoneId zoneId = ZoneId.systemDefault();
        this.signTime = instant.atZone(zoneId).toLocalDateTime();
    }

    /**
     * Uses the same zone conversion as setSignTime, here for the record's creation time.
     */
    public void setSignGmtCreate(Date gmtCreate) {
        Instant instant = gmtCreate.toInstant();
// atZone()方法返回在指定时区从此Instant生成的ZonedDateTime。
        ZoneId zoneId = ZoneId.systemDefault();
        this.signGmtCreate = instant.atZone(zoneId).toLocalDateTime();
    }

    /**
     * Uses the same zone conversion again, for the record's last-modified time.
     */
    public void setSignGmtModified(Date gmtModified) {
        Instant instant = gmtModified.toInstant();
// atZone()方法返回在指定时区从此Instant生成的ZonedDateTime。
        ZoneId zoneId = ZoneId.systemDefault();
        this.signGmtModified = instant.atZone(zoneId).toLocalDateTime();
    }

}
