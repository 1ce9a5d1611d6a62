/*
 * Shared workflow for sending offline-device alarms for one company. sendNoticeMsg counts a notice
 * for each device and loads the company name. If CUSTOM_MAP registers the company id for that
 * message type, it hands the whole list to CustomNoticeExecutor. Otherwise it inverts the
 * device-to-admin assignments and emails each admin the devices they manage. initCustomCids fills
 * CUSTOM_MAP after construction, and subclasses find the offline devices and call sendNoticeMsg.
 */
package com.drararix.pti.device.notify.offline.executor;

import com.drararix.commons.lang.Argument;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.notice.PtiDeviceNoticeTypeService;
import com.drararix.pti.device.biz.core.notice.PtiDeviceOfflineNoticeRecordService;
import com.drararix.pti.device.biz.core.tool.MessageService;
import com.drararix.pti.device.common.cons.CidEnum;
import com.drararix.pti.device.dal.cons.MsgType;
import com.drararix.pti.device.domain.dto.company.CompanyDTO;
import com.drararix.pti.device.notify.offline.custom.CustomNoticeExecutor;
import com.drararix.pti.device.notify.offline.template.OfflineNoticeEmailTemplate;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public abstract class BaseDeviceOfflineNoticeExecutor implements IDeviceOfflineNoticeExecutor {
    private static final Logger log = LoggerFactory.getLogger(BaseDeviceOfflineNoticeExecutor.class);


    @Value("${commons.env}")
    protected String env;
    @Autowired
    private CompanyService companyService;

    @Autowired
    private MessageService messageService;

    @Autowired
    private CustomNoticeExecutor customNoticeExecutor;

    @Autowired
    private OfflineNoticeEmailTemplate emailTemplate;
    @Autowired
    protected EmployeeService employeeService;

    @Autowired
    protected MachineService machineService;

    @Autowired
    protected PtiDeviceNoticeTypeService offlineNoticeTypeService;

    @Autowired
    protected PtiDeviceOfflineNoticeRecordService offlineNoticeRecordService;


    /**
     * Static, so it is shared across every instance of every subclass. It maps a message type to
     * the company ids whose notices bypass the admin path, and only EMAIL gets an entry.
     */
    private static EnumMap<MsgType, List<Long>> CUSTOM_MAP = new EnumMap<>(MsgType.class);


    /**
     * Runs after injection for each bean instance. A second subclass bean replaces the EMAIL entry
     * with an equal list.
     */
    @PostConstruct
    private void initCustomCids() {
        _initEmailCustomCids();
    }

    private void _initEmailCustomCids() {
        List<Long> emailCustomCids = new ArrayList<>();
        emailCustomCids.add(CidEnum.OFILM.getCid());
        CUSTOM_MAP.put(MsgType.EMAIL, emailCustomCids);
    }


    protected void sendNoticeMsg(Long cid, MsgType msgType, List<MachineDto> offlineDevList) {
        // An invalid company id, a missing type or an empty list ends the call before any notice
        // count changes.
        if (Argument.isNotPositive(cid) || msgType == null || Argument.isEmpty(offlineDevList)) {
            return;
        }
        //1. 更新消息通知次数
        offlineDevList.forEach(dev -> offlineNoticeRecordService
                .addNoticeCount(cid, dev.getAmType(), dev.getMachineNo(), MsgType.EMAIL.name()));

        //2. 获取公司信息
        CompanyDTO companyInfo = companyService.getCompanyInfo(cid);
        // The name is used for the subject prefix on both the custom path and the admin path.
        String companyName = companyInfo.getName();

        //3 自定义公司发送离线处理
        List<Long> customCids = CUSTOM_MAP.get(msgType);
        // A company registered for this type returns here, so the admin-based emails below are
        // never sent for it.
        if (Argument.isNotEmpty(customCids) && customCids.contains(cid)) {
            customNoticeExecutor.sendNoticeMsg(cid, msgType, companyName, offlineDevList);
            return;
        }

        //4. 管理员情况下拼装管理员需通知的设备信息
        Map<Integer, List<MachineDto>> adminToDevMap = _generateAdminToDevMap(offlineDevList);
        // No device has an admin, so nothing is sent, although the counts were already incremented
        // in step 1.
        if (MapUtils.isEmpty(adminToDevMap)) {
            log.info("BaseOfflineNotice 没有管理员");
            return;
        }

        //5. 公共处理
        //5.1 get employee info
        for (Map.Entry<Integer, List<MachineDto>> item : adminToDevMap.entrySet()) {
            Integer eid = item.getKey();
            List<MachineDto> adminDevList = item.getValue();

            // Looked up once per admin. An unknown eid is logged and skipped without stopping the
            // remaining admins.
            EmployeeDto emp = employeeService.findByEid(cid, eid, "");
            if (Argument.isNull(emp)) {
                log.error("OfflineNoticeTask 未知人员信息 ，cid: {} , eid: {}", cid, eid);
                continue;
            }

            //5.2 send notice
            switch (msgType) {
                // Only EMAIL has a case, so any other type passes through the switch and sends
                // nothing.
                case EMAIL:
                    _sendEmail(cid, companyName, emp, adminDevList);
                    break;
            }
        }
    }


    /**
     * Inverts the device-to-admins relation and drops devices with no admins. For example, device
     * A with admins [1,2] and device B with [2] give {1:[A], 2:[A,B]}. Device order within each
     * list follows HashMap iteration, not input order.
     */
    private Map<Integer, List<MachineDto>> _generateAdminToDevMap(List<MachineDto> offlineDevList) {
        if (Argument.isEmpty(offlineDevList)) {
            return Collections.EMPTY_MAP;
        }
        Map<MachineDto, List<Integer>> devToAdminMap = new HashMap<>();
        for (MachineDto item : offlineDevList) {
            List<Integer> adminEids = machineService.getAdmins(item.getAmType(), item.getMachineNo());//获取设备管理员列表
            if (Argument.isNotEmpty(adminEids)) {
                devToAdminMap.put(item, adminEids);
            }
        }

        if (MapUtils.isEmpty(devToAdminMap)) {
            return Collections.EMPTY_MAP;
        }

        // The set merges admins shared by several devices, so each admin gets one entry and
        // therefore one email.
        Set<Integer> adminEids = new HashSet<>();

        for (List<Integer> eids : devToAdminMap.values()) {
            adminEids.addAll(eids);
        }

        Map<Integer, List<MachineDto>> adminToDevMap = new HashMap<>();
        adminEids.forEach((adminEid) -> {
            List<MachineDto> adminDevList = new ArrayList<>();
            for (Map.Entry<MachineDto, List<Integer>> item : devToAdminMap.entrySet()) {
                MachineDto dev = item.getKey();
                List<Integer> itemAdminEids = item.getValue();
                if (itemAdminEids.contains(adminEid)) {
                    adminDevList.add(dev);
                }
            }
            if (Argument.isEmpty(adminDevList)) {
                return;
            }
            adminToDevMap.put(adminEid, adminDevList);
        });
        return adminToDevMap;
    }


    /**
     * Sends one email to the admin's company address listing their devices. A blank address is
     * logged with the employee's identifiers, and a blank rendered body ends the call silently.
     */
    private void _sendEmail(Long cid, String companyName, EmployeeDto emp, List<MachineDto> adminDevList) {
        if (Argument.isNotPositive(cid) || emp == null
                || Argument.isEmpty(adminDevList)) {
            return;
        }
        String companyEmailAddress = emp.getCompanyEmailAddress();
        if (Argument.isBlank(companyEmailAddress)) {
            log.error("OfflineNoticeTask 该员工没有公司邮箱 ， cid: {} eid: {} , employeeCode: {}, fullName: {}", cid, emp.getEid(), emp.getEmployeeCode(), emp.getFullName());
            return;
        }
        String emailData = emailTemplate.getTemplate(cid, emp, adminDevList);

        if (Argument.isBlank(emailData)) {
            return;
        }

        messageService.sendEmailByHR(cid, (companyName == null ? "" : companyName + " - ")
                + "考勤设备离线报警", emailData, companyEmailAddress);
    }
}
