/*
 * Builds the HTML bodies of offline-device notice emails as strings, with "<br/>" between lines
 * and em-space entities for indents and column padding. getTemplate greets a named administrator,
 * writes a header row, then one row per device; each row's notice count comes from the notice
 * record service, keyed by company id, device type, machine number and the EMAIL message type.
 * getOfilmTemplate writes a shorter numbered list with only names and machine numbers, and it
 * makes no service calls. Both methods return null instead of an empty body when their input is
 * missing, so callers must treat null as "nothing to send".
 */
package com.drararix.pti.device.notify.offline.template;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.notice.PtiDeviceOfflineNoticeRecordService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.cons.MsgType;
import com.drararix.pti.device.dal.model.notice.PtiDeviceOfflineNoticeRecordDO;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc 设备离线通知邮件模板
 **/
@Service
public class OfflineNoticeEmailTemplate {

    /**
     * An HTML break rather than a newline character, so the output only lays out correctly when a
     * mail client renders it as HTML.
     */
    private static final String LF = "<br/>";

    private static final String COMMA = ", ";

    private static final String DASH = " - ";

    /**
     * HTML collapses plain spaces, so each RETRACT adds two em-space entities, and repeated
     * RETRACTs act as column padding.
     */
    private static final String RETRACT = "&emsp;&emsp;";

    @Autowired
    private PtiDeviceOfflineNoticeRecordService offlineNoticeRecordService;


    public String getTemplate(Long cid, EmployeeDto emp, List<MachineDto> adminDevList) {

        // Returns null for a non-positive cid, a null employee, or a null or empty device list,
        // before any lookup is made.
        if (Argument.isNotPositive(cid) || emp == null || Argument.isEmpty(adminDevList)) {
            return null;
        }

        StringBuilder sb = new StringBuilder("考勤机管理员 ");
        sb.append(emp.getFullName()).append(" : ");
        sb.append(LF);

        sb.append(RETRACT).append("你好！");
        sb.append(LF);
        sb.append(RETRACT).append("现通知您以下设备已经离线，此邮件仅包括最近5天离线的设备，每天早6点和晚6点自动发送。超过5天的离线设备请在设备管理页面中查看。");

        sb.append(LF);
        // The padding counts after each label roughly line the labels up above the row values
        // written in the loop below, so a change to either side needs a matching change to the
        // other.
        sb.append(RETRACT).append("设备名称，").append(RETRACT).append(RETRACT).append(RETRACT)
                .append("设备类型, ").append(RETRACT).append(RETRACT).append(RETRACT)
                .append("序列号，").append(RETRACT).append(RETRACT).append(RETRACT)
                .append("最后连接时间，").append(RETRACT).append(RETRACT)
                .append("最近考勤数据同步时间，").append(RETRACT).append("此设备已通知次数");
        sb.append(LF);


        adminDevList.forEach(machineDto -> {
            LocalDateTime gmtLastSync = machineDto.getGmtLastSync();
            LocalDateTime gmtLogin = machineDto.getGmtLogin();

            // One lookup per device, so a list of N devices makes N service calls while the body
            // is built.
            PtiDeviceOfflineNoticeRecordDO record = offlineNoticeRecordService.findIfNullInitData(cid,
                    machineDto.getAmType(), machineDto.getMachineNo(), MsgType.EMAIL.name());
            // An amType that getEnum cannot map yields null, and the row shows a placeholder type
            // name instead of failing.
            AMProtocolType amType = AMProtocolType.getEnum(machineDto.getAmType());
            // The columns are name, type, machine number, last login, last sync and notice count.
            // Null times print placeholder text, and a null record prints a count of 0.
            sb.append(RETRACT).append(machineDto.getMachineName())
                    .append(COMMA).append(RETRACT).append(amType == null ? "未知设备类型" : amType.getDesc())
                    .append(COMMA).append(RETRACT).append(RETRACT).append(RETRACT).append(machineDto.getMachineNo())
                    .append(COMMA).append(RETRACT).append(gmtLogin == null ? "未在线过" : gmtLogin.format(DateUtils.FORMATTER))
                    .append(COMMA).append(RETRACT)
                    .append(gmtLastSync == null ? "未同步过" : gmtLastSync.format(DateUtils.FORMATTER))
                    .append(COMMA).append(RETRACT).append(RETRACT).append(RETRACT)
                    .append(record == null ? 0 : record.getNoticeCount().intValue())
                    .append(LF);
        });

        return sb.toString();
    }

    /**
     * Takes no company id or employee, so the greeting is generic and the rows have no type, times
     * or counts.
     */
    public String getOfilmTemplate(List<MachineDto> adminDevList) {
        if(Argument.isEmpty(adminDevList)){
            return null;
        }
        StringBuilder sb = new StringBuilder("考勤机管理员 : ");
        sb.append(LF).append(RETRACT).append("你好！");
        sb.append(LF).append(RETRACT).append("现通知您以下设备已经离线，此邮件仅包括最近5天离线的设备。");
        sb.append(LF).append(RETRACT).append("设备信息：");
        sb.append(LF);
        // An index loop supplies 1-based numbering: i = 0 prints "1. ", i = 1 prints "2. ".
        for (int i = 0; i < adminDevList.size(); i++) {
            MachineDto machineDto = adminDevList.get(i);
            String machineName = machineDto.getMachineName();
            // A blank name is replaced by a placeholder, while the machine number is appended as
            // it is.
            sb.append(RETRACT).append(i + 1).append(". ")
                    .append(Argument.isBlank(machineName) ? "未知设备名" : machineName)
                    .append(DASH)
                    .append(machineDto.getMachineNo()).append(LF);
        }
        return sb.toString();
    }
}
