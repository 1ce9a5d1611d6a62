/*
 * Drives one bound attendance device (amType "zkt") and its company through the device service's
 * HTTP endpoints, message-queue stubs, JMS queue and scheduled job handlers, then checks the
 * resulting rows with JdbcTemplate and the in-memory stores. Each test gets its own random company
 * id and device number from bindDevice, and every query filters by them, so tests can share one
 * database. Jobs and consumers are started through stub endpoints and may finish later, so results
 * are read through poll or pollEmpty. Tests that add rows outside the company's own filter delete
 * them in finally blocks so later runs start clean.
 */
package com.drararix.pti.device;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.EmpTaskType;
import com.drararix.pti.device.biz.core.device.DeviceEmpTaskService;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.core.rl.zkt.service.ZktAccDataHandlerService;
import com.drararix.pti.device.biz.processor.emp.impl.SyncEmpToDevParam;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.shared.message.api.client.MessageStore;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.api.PtiDeviceOpenApi;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.device.DeviceQueryRequest;
import com.drararix.time.device.api.TimeDeviceStore;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jms.core.JmsMessagingTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static com.drararix.pti.device.DeviceTestSupport.form;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * One ZKTeco attendance device connected and bound to a fresh company; each job driven as its user does.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DeviceJobsTest {

    /**
     * Calls the application on its defined port; device protocol paths (/iclock/...), admin APIs
     * and the /stub/... endpoints all go through this client.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Used both to plant rows the endpoints would otherwise need many steps to create and to read
     * back every result the tests assert on.
     */
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private PtiDeviceOpenApi openApi;
    /**
     * In-memory time-service store; its signIns list is where a compared attendance record ends
     * up.
     */
    @Autowired
    private TimeDeviceStore timeDeviceStore;
    @Autowired
    private DeviceService deviceService;
    /**
     * In-memory HR store; hrEmployee puts employees into it per company, and handlers read hiring
     * status and contact fields from it.
     */
    @Autowired
    private HrMemoryStore hrStore;
    /**
     * Collects sent mails so the offline-notice test can look for the admin's address.
     */
    @Autowired
    private MessageStore messageStore;
    @Autowired
    private DeviceTaskService taskService;
    @Autowired
    private DeviceEmpTaskService empTaskService;
    @Autowired
    private ZktAccDataHandlerService zktAccService;
    /**
     * Selects the JMS template bound to the queue that carries recognition events, which the queue
     * test sends on directly.
     */
    @Autowired
    @Qualifier("iscActiveMqJmsMessageTemplate")
    private JmsMessagingTemplate iscJms;

    /**
     * Random per test, so rows from other tests or earlier runs never match this test's queries.
     */
    private long cid;
    /**
     * Device serial built from cid, so it is unique together with the company.
     */
    private String devNo;

    @BeforeEach
    void bindDevice() {
        // nextLong's upper bound is exclusive, so cid lies between 10,000,000 and 89,999,999; for
        // example 12345678 gives devNo "ZK12345678".
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        devNo = "ZK" + cid;
        // the time-device service holds the machine; the device connects, unknown yet; then the admin binds it
        addMachine("zkt", devNo);
        // Before binding, the handshake must answer "UNKNOWN DEVICE", which shows the machine is
        // known to the time service but not yet to this one.
        assertThat(rest.getForObject("/iclock/cdata?options=all&SN=" + devNo, String.class)).isEqualTo("UNKNOWN DEVICE");
        // Binds under timeDeviceBid "td" + cid, the same bid the time-zone test registers with the
        // time-service stub, which links the two records.
        Map<?, ?> bound = rest.postForObject("/pti/device/bindDevice", Map.of("cid", cid, "amType", "zkt", "amTag", "att", "devNo", devNo,
                "devName", "door", "timeDeviceBid", "td" + cid), Map.class);
        assertThat(bound.get("success")).isEqualTo(true);
    }

    @Test
    void zktPushStoresAttLogsAndGetsItsCommands() {
        // One tab-separated ATTLOG line whose first field, 1001, is the employee number on the
        // device; the reply must be "OK" and the line must land in the temp table.
        assertThat(push("/iclock/cdata?table=ATTLOG&Stamp=1", "1001\t2026-12-14 08:01:02\t0\t1\t0\t0\t0\n")).isEqualTo("OK");
        assertThat(jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo))
                .containsExactly("1001");

        // Queues one SYNC_ATT_LOG command for this device through the admin tool, so exactly one
        // command row exists for the company.
        syncAttLog();
        String cmd = rest.getForObject("/iclock/getrequest?SN=" + devNo, String.class);
        // queryForObject throws unless exactly one row matches, so this also checks that the sync
        // queued a single command.
        String bid = jdbc.queryForObject("SELECT bid FROM pti_device_cmd WHERE cid = ?", String.class, cid);
        // The polled command line carries the command's bid and asks the device for logs from the
        // start of the window syncAttLog requested.
        assertThat(cmd).startsWith("C:" + bid + ":DATA QUERY ATTLOG StartTime=2026-12-13 00:00:00");

        // The device answers with the command's bid and Return=0, which must move the command to
        // "responsed".
        push("/iclock/devicecmd?", "ID=" + bid + "&Return=0&CMD=DATA");
        assertThat(jdbc.queryForObject("SELECT cmd_status FROM pti_device_cmd WHERE bid = ?", String.class, bid)).isEqualTo("responsed");
    }

    @Test
    void zktHandshakeSendsTheOptionsInTheTimeZoneOfTheTimeServicesDevice() {
        // Registers the bound device in the time-service stub with zone "UTC+09"; the handshake
        // must then send TimeZone=9.
        rest.postForObject("/stub/time/" + cid + "/devices", List.of(Map.of("bid", "td" + cid, "deviceType", "machine", "timeZone", "UTC+09")), List.class);
        assertThat(rest.getForObject("/iclock/cdata?options=all&SN=" + devNo, String.class)).startsWith("GET OPTION FROM: " + devNo).contains("TimeZone=9\n");
    }

    @Test
    void deviceJobHandlerSyncAttLogQueuesACommandPerDevice() {
        // Posts the job stub directly; run below does the same for the other handlers.
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "deviceJobHandler", "param", "syncAttLog")), String.class);
        // The job works in the background, so the command is polled for rather than read once.
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd FROM pti_device_cmd WHERE cid = ?", String.class, cid))).contains("SYNC_ATT_LOG");
    }

    @Test
    void cmdClearEventCancelsTheDevicesCommands() {
        syncAttLog();
        // Clear event for this company's "zkt" device; the one command syncAttLog queued must end
        // up "cancelled".
        rest.postForObject("/stub/mq/HR_DATA_TOPIC/PTI_DEVICE_CMD_CLEAR_EVENT",
                Map.of("cid", cid, "amType", "zkt", "devNo", devNo), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd_status FROM pti_device_cmd WHERE cid = ? AND cmd_status = 'cancelled'", String.class, cid)))
                .hasSize(1);
    }

    // ---------------------------------------------------------------- deviceJobHandler branches

    @Test
    void reAddDeviceTaskQueuesAConsumeTaskForADeviceWithCommands() {
        String fpNo = "FP" + cid;
        // A second device of amType "feipu", online, with one unsent REBOOT command below, which
        // is the state reAddDeviceTask looks for.
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'feipu', ?, '1')", cid, "fp" + cid, fpNo);
        jdbc.update("INSERT INTO pti_device_cmd (cid, bid, status, am_type, dev_no, cmd, cmd_status) VALUES (?, ?, 0, 'feipu', ?, 'REBOOT', 'unsend')", cid, "c" + cid, fpNo);
        run("deviceJobHandler", "reAddDeviceTask");
        // Exactly one CMD_CONSUME task for that device, so the job must not add duplicates.
        assertThat(poll(() -> jdbc.queryForList("SELECT task_type FROM pti_device_task WHERE cid = ? AND dev_no = ?", String.class, cid, fpNo)))
                .containsExactly("CMD_CONSUME");
    }

    @Test
    void offlineNoticeMailsTheAdminOfAnOfflineDevice() {
        HttpHeaders user = new HttpHeaders();
        // The endpoint reads the company from this JSON header instead of from the body.
        user.add("X-Auth-User", "{\"cid\":" + cid + "}");
        // the first read sets the company's setting up (notices off); the admin then switches them on (0), by mail
        Map<?, ?> setting = (Map<?, ?>) rest.postForObject("/pti/device/advancedsetting/get", new HttpEntity<>(Map.of(), user), Map.class).get("data");
        // Turns notices on with the bid the first read returned; without that bid the update has
        // no setting row to change.
        rest.postForObject("/pti/device/advancedsetting/update", Map.of("cid", cid, "advancedSetting", Map.of("bid", setting.get("bid"),
                "isOfflineNotice", 0, "offlineNoticeTypeList", List.of(Map.of("msgType", "EMAIL", "isEnabled", 0)))), Map.class);
        // Re-posts the machine with a login an hour ago and employee 501 as its admin, so the job
        // sees it as offline and knows whom to mail.
        addMachine("zkt", devNo, Map.of("gmtLogin", LocalDateTime.now().minusHours(1).toString(), "admins", List.of(501)));
        // hrEmployee returns the employee so the admin's mail address can be added after storing
        // it.
        hrEmployee(501, "Active").hire.put("companyEmailAddress", "admin" + cid + "@example.com");
        // Gives the company a name in the control-service stub for the mail.
        rest.postForObject("/stub/control/companies", List.of(Map.of("cid", cid, "cname", "Company " + cid)), List.class);
        run("deviceJobHandler", "offlineNotice");
        // Exactly one mail to this company's admin, so a repeated notice would fail the test.
        assertThat(poll(() -> messageStore.mails.stream().filter(m -> m.toString().contains("admin" + cid + "@example.com")).collect(Collectors.toList())))
                .hasSize(1);
        // The notice is recorded per device, which is what keeps the next run from mailing again.
        assertThat(jdbc.queryForList("SELECT dev_no FROM pti_device_offline_notice_record WHERE cid = ?", String.class, cid)).containsExactly(devNo);
    }

    @Test
    void leaveDateSchedulesBioDeletionThatTheTimedPushCarriesOut() {
        // Company config with employee numbers taken from eid and leaveDelBio 1, which turns on
        // deletion of bio data on leave.
        rest.postForObject("/pti/device/config/save", Map.of("targetCid", cid, "empNoRule", "eid", "leaveDelBio", 1), Map.class);
        jdbc.update("INSERT INTO pti_device_emp_bio (cid, bid, status, eid, bio_no, bio_source, bio_type) VALUES (?, ?, 0, 7001, '0', 'zkt', 'fp')", cid, "eb" + cid);
        String leaveDate = java.time.LocalDate.now().minusDays(2).toString();
        // Change message in which gmt_leave goes from empty to two days ago; it must not delete at
        // once but schedule a timed push with the tag below.
        rest.postForObject("/stub/mq/HR_DATA_TOPIC/PTI_DEVICE_EMP_CHANGE", Map.of("paramCid", cid, "fields",
                Map.of("eid", Map.of("newVal", "7001"), "gmt_leave", Map.of("oldVal", "", "newVal", leaveDate))), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT tag FROM pti_device_timed_push WHERE cid = ?", String.class, cid)))
                .containsExactly("PTI_DEVICE_EMP_LEAVE_DEL_BIO");

        // The day-level timed-push run carries the scheduled deletion out: the push is marked
        // FINISH_PUSH and the bio row disappears.
        run("deviceJobHandler", "timedPush_day");
        assertThat(poll(() -> jdbc.queryForList("SELECT id FROM pti_device_timed_push WHERE cid = ? AND push_status = 'FINISH_PUSH'", Long.class, cid))).hasSize(1);
        assertThat(pollEmpty(() -> jdbc.queryForList("SELECT eid FROM pti_device_emp_bio WHERE cid = ?", Integer.class, cid))).isEmpty();
    }

    @Test
    void leaveDeletionSparesAnEmployeeWhoIsEmployedAgain() {
        // Two employees with bio data: 7101 still "Active", 7102 "Terminated"; both get the same
        // leave-deletion message.
        hrEmployee(7101, "Active");
        hrEmployee(7102, "Terminated");
        for (int eid : List.of(7101, 7102)) {
            jdbc.update("INSERT INTO pti_device_emp_bio (cid, bid, status, eid, bio_no, bio_source, bio_type) VALUES (?, ?, 0, ?, '0', 'zkt', 'fp')", cid, "eb" + eid + cid, eid);
            rest.postForObject("/stub/mq/HR_DATA_TOPIC/PTI_DEVICE_EMP_LEAVE_DEL_BIO", Map.of("cid", cid, "eid", eid), String.class);
        }
        // Waits for 7102's row to go first, so the following check runs after the deletions were
        // handled.
        assertThat(pollEmpty(() -> jdbc.queryForList("SELECT eid FROM pti_device_emp_bio WHERE cid = ? AND eid = 7102", Integer.class, cid))).isEmpty();
        // Only the row of the employee still employed remains.
        assertThat(jdbc.queryForList("SELECT eid FROM pti_device_emp_bio WHERE cid = ?", Integer.class, cid)).containsExactly(7101);
    }

    @Test
    void delBioDataApiDeletesTheEmployeesRecordsAndQueuesTheirRemovalOnHisDevices() {
        // The device must have reported its functions before commands for it are built.
        reportDeviceInfo();
        // Marks employee 7201 as usable on this device through the machine's deviceBid, which is
        // how the API finds "his devices".
        addMachine("zkt", devNo, Map.of("deviceBid", "td" + cid, "usableEids", List.of(7201)));
        hrEmployee(7201, "Active");
        jdbc.update("INSERT INTO pti_device_emp_bio (cid, bid, status, eid, bio_no, bio_source, bio_type) VALUES (?, ?, 0, 7201, '3', 'zkt', 'fp')", cid, "eb" + cid);
        assertThat(rest.postForObject("/pti/device/delBioData", Map.of("cid", cid, "amType", "zkt", "bioType", "fp", "eids", List.of(7201)), Map.class)
                .get("success")).isEqualTo(true);
        // The API deletes the stored bio rows at once, without polling.
        assertThat(jdbc.queryForList("SELECT eid FROM pti_device_emp_bio WHERE cid = ?", Integer.class, cid)).isEmpty();
        // Every queued command is for 7201 alone; DISTINCT lets several commands per device pass.
        assertThat(jdbc.queryForList("SELECT DISTINCT eid FROM pti_device_cmd WHERE cid = ?", Integer.class, cid)).containsExactly(7201);
    }

    @Test
    void accBioPhotoDeletionQueuesItsCommandOnTheEmployeesDevices() {
        addMachine("zkt", devNo, Map.of("deviceBid", "td" + cid, "usableEids", List.of(7301)));
        hrEmployee(7301, "Active");
        // Called on the service directly for the photo bio type; the command is queued
        // synchronously.
        zktAccService.delBioData(cid, 7301, BioDataType.BIO_PHOTO);
        assertThat(jdbc.queryForList("SELECT cmd FROM pti_device_cmd WHERE cid = ? AND eid = 7301", String.class, cid)).containsExactly("DEL_BIO_PHOTO");
    }

    // ---------------------------------------------------------------- the other handlers

    @Test
    void cmdRetryResendsAnUnansweredAttLogCommand() {
        // Gives one SYNC_ATT_LOG command, which the retry must resend.
        syncAttLog();
        // beside it, an unanswered command for no employee, which is closed instead
        jdbc.update("INSERT INTO pti_device_cmd (cid, bid, status, am_type, dev_no, cmd, cmd_status) VALUES (?, ?, 0, 'zkt', ?, 'REBOOT', 'unsend')", cid, "rb" + cid, devNo);
        // Marks every command of the company, the attlog one and the REBOOT, as sent 90 minutes
        // ago, inside the 2-hour look-back of the job param.
        jdbc.update("UPDATE pti_device_cmd SET cmd_status = 'sended', gmt_send = ? WHERE cid = ?", LocalDateTime.now().minusMinutes(90), cid);
        run("deviceCmdJobHandler", "{\"cids\":[" + cid + "],\"beforeHours\":2}");
        // The attlog command returns to "unsend" with resend_count 1.
        assertThat(poll(() -> jdbc.queryForList("SELECT resend_count FROM pti_device_cmd WHERE cid = ? AND cmd_status = 'unsend'", Integer.class, cid)))
                .containsExactly(1);
        // The REBOOT, which has no employee, is closed as not_responsed instead of resent.
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd_status FROM pti_device_cmd WHERE bid = ? AND cmd_status <> 'sended'", String.class, "rb" + cid)))
                .containsExactly("not_responsed");
    }

    @Test
    void cmdRetryClosesTheCommandOfAnEmployeeNoLongerOnTheDevice() {
        // ADD_USER for employee 901, who is neither in the HR store nor usable on any machine in
        // this test.
        jdbc.update("INSERT INTO pti_device_cmd (cid, bid, status, am_type, dev_no, eid, cmd, cmd_status, gmt_send) VALUES (?, ?, 0, 'zkt', ?, 901, 'ADD_USER', 'sended', ?)",
                cid, "au" + cid, devNo, LocalDateTime.now().minusMinutes(90));
        // without beforeHours the default look-back reaches a command sent 90 minutes ago
        run("deviceCmdJobHandler", "{\"cids\":[" + cid + "]}");
        // Such a command is closed as not_responsed, not resent.
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd_status FROM pti_device_cmd WHERE cid = ? AND cmd_status <> 'sended'", String.class, cid)))
                .containsExactly("not_responsed");
    }

    @Test
    void consumeCmdJobHandsAYufanDevicesCommandToItsPlatform() {
        String key = "YC" + cid;
        // Creates the company's platform app for amType "yufan" so the device's commands have
        // credentials to go out with.
        rest.postForObject("/pti/device/app/create", Map.of("cid", cid, "amType", "yufan", "appId", "app" + cid, "appKey", "k" + cid, "appSecret", "s"), Map.class);
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'yufan', ?, '1')", cid, "yc" + cid, key);
        // An unsent attlog command whose params carry the sync window as JSON.
        jdbc.update("INSERT INTO pti_device_cmd (cid, bid, status, am_type, dev_no, cmd, cmd_status, params) VALUES (?, ?, 0, 'yufan', ?, 'SYNC_ATT_LOG', 'unsend', ?)",
                cid, "yc" + cid, key, "{\"startTime\":\"2026-12-13 00:00:00\",\"endTime\":\"2026-12-14 00:00:00\"}");
        // Clears the cached device so the job reads the row just inserted; the finally block
        // clears it again after deleting.
        deviceService.cleanCache("yufan", key);
        try {
            // the job finds the device's command and sends the consume event, whose consumer hands the command on
            run("deviceConsumeCmdJobHandler", "[\"yufan\"]");
            // The command must have a send time and a status other than "unsend" once handed on.
            assertThat(poll(() -> jdbc.queryForList("SELECT cmd_status FROM pti_device_cmd WHERE bid = ? AND gmt_send IS NOT NULL", String.class, "yc" + cid)))
                    .hasSize(1).doesNotContain("unsend");
        } finally {
            // The job visits every device of the amType, so the device is removed even if the
            // assertions fail.
            jdbc.update("DELETE FROM pti_device WHERE dev_no = ?", key);
            deviceService.cleanCache("yufan", key);
        }
    }

    @Test
    void taskProcessorAsksTheDeviceForTheBioDataOfItsUsableEmployees() {
        reportDeviceInfo();
        addMachine("zkt", devNo, Map.of("deviceBid", "td" + cid, "usableEids", List.of(601)));
        hrEmployee(601, "Active");
        // Queues a task to pull bio data from the device; the processor run below picks it up.
        taskService.createTask(cid, TaskType.SYNC_BIO_FROM_DEVICE, "zkt", devNo);
        run("deviceTaskJobHandler", "processor");
        // Exactly one task reaches PROCESSED.
        assertThat(poll(() -> jdbc.queryForList("SELECT task_status FROM pti_device_task WHERE cid = ? AND task_status = 'PROCESSED'", String.class, cid)))
                .hasSize(1);
        // At least one command for usable employee 601 was queued for the device.
        assertThat(jdbc.queryForList("SELECT eid FROM pti_device_cmd WHERE cid = ?", Integer.class, cid)).contains(601);
    }

    @Test
    void empTaskProcessorQueuesTheEmployeeOnItsUsableDevices() {
        reportDeviceInfo();
        addMachine("zkt", devNo, Map.of("deviceBid", "td" + cid, "usableEids", List.of(901)));
        hrEmployee(901, "Active");
        // Sync task for employee 901 on this device, with the SYNC_EMP action.
        empTaskService.createTask(cid, EmpTaskType.SYNC_EMP_TO_DEVICE, 901, "zkt", devNo, new SyncEmpToDevParam(901, CmdAction.SYNC_EMP));
        run("deviceEmpTaskJobHandler", "processor");
        assertThat(poll(() -> jdbc.queryForList("SELECT task_status FROM pti_device_emp_task WHERE cid = ? AND task_status = 'PROCESSED'", String.class, cid)))
                .hasSize(1);
        // Commands only for 901, any number of them.
        assertThat(jdbc.queryForList("SELECT DISTINCT eid FROM pti_device_cmd WHERE cid = ?", Integer.class, cid)).containsExactly(901);
    }

    @Test
    void uploadedPhotoIsSyncedThoughTheDevicesFormerCompanyHasATaskWaitingForTheSameEid() {
        addMachine("zkt", devNo, Map.of("deviceBid", "td" + cid, "usableEids", List.of(902)));
        hrEmployee(902, "Active");
        // the company that had the device before still has an unhandled sync task of its own employee 902 on it
        jdbc.update("INSERT INTO pti_device_emp_task (cid, bid, status, task_type, eid, am_type, dev_no, task_status, gmt_expected) VALUES (?, ?, 0, 'SYNC_EMP_TO_DEVICE', 902, 'zkt', ?, 'UNHANDLED', ?)",
                cid + 1, "et" + cid, devNo, LocalDateTime.now().plusDays(1));
        try {
            // Open endpoint without cid: the company is found from amType and devNo, and empNo
            // "902" is matched to eid 902.
            rest.postForObject("/pti/device/action/open/uploadBioPhoto", Map.of("amType", "zkt", "devNo", devNo, "empNo", "902", "bioPhotoUris", List.of("/img/902.jpg")), Map.class);
            // The upload must create this company's own task for 902 and not count the other
            // company's.
            assertThat(jdbc.queryForList("SELECT eid FROM pti_device_emp_task WHERE cid = ?", Integer.class, cid)).containsExactly(902);
        } finally {
            // Removed by bid, since cid + 1 is outside this test's filter and another run could
            // draw it as its cid.
            jdbc.update("DELETE FROM pti_device_emp_task WHERE bid = ?", "et" + cid);
        }
    }

    @Test
    void attLogTempCompareSignsThePushedRecordIn() {
        push("/iclock/cdata?table=ATTLOG&Stamp=1", "1001\t2026-12-14 08:01:02\t0\t1\t0\t0\t0\n");
        // Compares temp records with sign-ins; the pushed line must become exactly one sign-in for
        // this company.
        run("deviceAttLogTempHandler", "attLogTempCompare");
        assertThat(poll(() -> timeDeviceStore.signIns.stream().filter(s -> s.getCid() == cid).collect(Collectors.toList()))).hasSize(1);
    }

    @Test
    void tenantLevelAttLogSyncQueuesACommandForTheTenantsDevices() {
        // Tenant-level sync for this company over the last hour queues exactly one attlog command.
        run("DeviceAttLogTenantLevelJobHandler", "{\"cids\":[" + cid + "],\"beforeHours\":1}");
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd FROM pti_device_cmd WHERE cid = ?", String.class, cid))).containsExactly("SYNC_ATT_LOG");
    }

    @Test
    void attLogNotifyWarnsAboutADeviceWithTooFewRecords() {
        // Two usable employees and no pushed records, which falls below the 0.5 threshold in the
        // job param.
        addMachine("zkt", devNo, Map.of("deviceBid", "td" + cid, "usableEids", List.of(1, 2)));
        run("deviceAttlogTempNotifyHandler", "{\"cids\":[" + cid + "],\"thresholdVal\":0.5}");
        // One robot message under key "pti-device" that names the device.
        assertThat(poll(() -> robotMessages("pti-device", devNo))).hasSize(1);
    }

    @Test
    void checkOnlineSettlesDevicesLeftInTheInitialState() {
        String oldNo = "ZKOLD" + cid;
        // A second device left online = '-1' with a login an hour ago.
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online, gmt_login) VALUES (?, ?, 0, 'zkt', ?, '-1', ?)",
                cid, "old" + cid, oldNo, LocalDateTime.now().minusHours(1));
        // Registered in the time-service stub too, so the job does not skip it as unknown.
        addMachine("zkt", oldNo);
        // The bound device is also set to '-1' but with a fresh login.
        jdbc.update("UPDATE pti_device SET online = '-1', gmt_login = ? WHERE dev_no = ?", LocalDateTime.now(), devNo);
        // Clears the cache so the job sees the changed online value.
        deviceService.cleanCache("zkt", devNo);
        run("deviceCheckOnlineJobHandler", "checkOnline");
        // ORDER BY dev_no puts "ZK<digits>" before "ZKOLD<digits>" because digits sort before 'O',
        // so the fresh device must settle to "1" and the old one to "0".
        assertThat(poll(() -> jdbc.queryForList("SELECT online FROM pti_device WHERE cid = ? AND online <> '-1' ORDER BY dev_no", String.class, cid)))
                .containsExactly("1", "0");
    }

    @Test
    void syncTimeByAmTypeQueuesATimeCommand() {
        // Online device of amType "feipu"; cleanCache below keeps a stale cache entry from hiding
        // it from the job.
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'feipu', ?, '1')", cid, "fp" + cid, "FP" + cid);
        deviceService.cleanCache("feipu", "FP" + cid);
        // The by_am_types action limits the run to the listed amTypes.
        run("deviceSyncTimeHandler", "{\"action\":\"by_am_types\",\"amTypes\":[\"feipu\"]}");
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd FROM pti_device_cmd WHERE cid = ?", String.class, cid))).containsExactly("SYNC_DEVICE_TIME");
    }

    @Test
    void syncTimeDeviceTakesOverTheTimeServicesMachinesAndBioData() {
        addMachine("zkt", "ZKNEW" + cid);
        // The device branch creates a pti_device row for each time-service machine of the listed
        // company.
        run("syncTimeDeviceJobHandler", "{\"type\":\"device\",\"cids\":[" + cid + "]}");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_no FROM pti_device WHERE cid = ? AND dev_no = ?", String.class, cid, "ZKNEW" + cid))).hasSize(1);

        // the bioData branch takes over the fingerprints the time service holds
        rest.postForObject("/stub/time/" + cid + "/bios", List.of(Map.of("amType", "zkt", "eid", 1001, "bioType", "fp", "biodata",
                Map.of("bioNo", "3", "bioType", "fp", "bioVersion", "{\"majorVer\":10}", "data", "FPDATA", "uploadDevNo", devNo))), List.class);
        // The bioData branch copies fingerprint 3 of eid 1001 from the time-service stub.
        run("syncTimeDeviceJobHandler", "{\"type\":\"bioData\",\"cids\":[" + cid + "],\"beforeHours\":2}");
        assertThat(poll(() -> jdbc.queryForList("SELECT bio_no FROM pti_device_emp_bio WHERE cid = ? AND eid = 1001 AND bio_type = 'fp'", String.class, cid)))
                .containsExactly("3");
    }

    @Test
    void fileTaskUnpacksTheUploadAndRecordsEachFile() throws Exception {
        // Temp zip with two 3-byte entries: an employee photo name and a text file.
        java.nio.file.Path zip = java.nio.file.Files.createTempFile("faces" + cid, ".zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(java.nio.file.Files.newOutputStream(zip))) {
            for (String name : List.of("9999.jpg", "notes.txt")) {
                out.putNextEntry(new java.util.zip.ZipEntry(name));
                out.write(new byte[]{1, 2, 3});
                out.closeEntry();
            }
        }
        // Saves a file task pointing at the zip's local path; the job reads the file from there.
        rest.postForObject("/pti/device/file/face/upload/save", Map.of("cid", cid, "fileName", "faces.zip", "filePath", zip.toString(), "dataExt", "{}"), Map.class);
        run("deviceFileTaskJobHandler", "fileTask");
        // The task itself finishes PROCESSED although both of its files fail.
        assertThat(poll(() -> jdbc.queryForList("SELECT task_status FROM pti_device_file_task WHERE cid = ? AND task_status <> 'UNHANDLED'", String.class, cid)))
                .containsExactly("PROCESSED");
        // an unknown employee's photo and a file that is no photo are both recorded as failed
        assertThat(jdbc.queryForList("SELECT CONCAT(file_name, ':', handle_status) FROM pti_device_file_task_detail WHERE cid = ? ORDER BY file_name", String.class, cid))
                .containsExactly("9999.jpg:FAILED", "notes.txt:FAILED");
    }

    @Test
    void loadJobWarnsWhenTheDevicesExceedTheInstancesLoad() {
        // A load limit of 1 for "zkt" devices, which this company's bound device alone already
        // reaches.
        run("deviceLoadJobHandler", "{\"maxLoadCount\":1,\"amTypes\":[\"zkt\"]}");
        // Looks for a robot message containing the given text, not for an exact count.
        assertThat(poll(() -> robotMessages("pti-device", "服务实例数： 1"))).isNotEmpty();
    }

    @Test
    void dataClearDeletesLoginLogsBeforeTheGivenTime() {
        // Login log triggered one day before the cutoff passed to the job.
        jdbc.update("INSERT INTO pti_device_login_log (cid, bid, status, am_type, dev_no, type, gmt_trigger) VALUES (?, ?, 0, 'zkt', ?, 'login', '2020-01-01 00:00:00')", cid, "ll" + cid, devNo);
        // Param as "<table>_time:<cutoff>"; rows triggered before the cutoff are deleted.
        run("devDataClearJobHandler", "loginLog_time:2020-01-02 00:00:00");
        assertThat(pollEmpty(() -> jdbc.queryForList("SELECT id FROM pti_device_login_log WHERE cid = ?", Long.class, cid))).isEmpty();
    }

    // ---------------------------------------------------------------- MQ consumers

    @Test
    void machineAdminUpdateQueuesAdminCommands() {
        // a Hanvon device takes its admins as employee commands
        String hvNo = "HV" + cid;
        // Online device of amType "hanvon" for the admin update.
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'hanvon', ?, '1')", cid, "hv" + cid, hvNo);
        deviceService.cleanCache("hanvon", hvNo);
        hrEmployee(701, "Active");
        // Adds employee 701 as the device's admin; it must be queued as a command for 701.
        rest.postForObject("/stub/mq/HR_DATA_TOPIC/TIME_DEVICE_MACHINE_ADMIN_UPDATE",
                Map.of("cid", cid, "amType", "hanvon", "devNo", hvNo, "addEids", List.of(701)), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM pti_device_cmd WHERE cid = ?", Integer.class, cid))).contains(701);
    }

    @Test
    void eidChangeCopiesTheBioDataToTheNewEid() {
        jdbc.update("INSERT INTO pti_device_emp_bio (cid, bid, status, eid, bio_no, bio_source, bio_type) VALUES (?, ?, 0, 8001, '0', 'zkt', 'fp')", cid, "eb" + cid);
        // Eid change from 8001 to 8002; the old bio row must be copied to the new eid.
        rest.postForObject("/stub/mq/HR_EMP_TOPIC/EMPLOYEE_EID_CHANGE_TAG", Map.of("cid", cid, "eid", 8002, "oldEid", 8001), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM pti_device_emp_bio WHERE cid = ? AND eid = 8002", Integer.class, cid))).hasSize(1);
    }

    @Test
    void hikIscQueueRecognitionIsStoredAsAttLog() {
        String hikNo = "HIK" + cid;
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, am_tag, dev_no, online) VALUES (?, ?, 0, 'hik', 'isc', ?, '1')", cid, "hik" + cid, hikNo);
        // Recognition event for person 2001 on this device, in the queue's JSON form.
        iscJms.convertAndSend("hik.isc.queue", "{\"deviceId\":\"" + hikNo + "\",\"personId\":\"2001\",\"personType\":1,\"signTime\":\"2026-12-14 09:00:00\"}");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, hikNo)))
                .containsExactly("2001");
        // Deleted so later runs do not see this device; the delete runs only when the assertion
        // passes.
        jdbc.update("DELETE FROM pti_device WHERE dev_no = ?", hikNo);
    }

    @Test
    void yufanStatusJobTakesTheOnlineStateFromTheCloud() {
        String key = "YF" + cid;
        rest.postForObject("/pti/device/app/create", Map.of("cid", cid, "amType", "yufan", "appId", "app" + cid, "appKey", "k" + cid, "appSecret", "s"), Map.class);
        // The cloud stub must know the app and the device before the job asks for their state.
        rest.postForObject("/stub/uniubi/admin/apps", Map.of("appId", "app" + cid, "appKey", "k" + cid, "appSecret", "s"), Map.class);
        rest.postForObject("/stub/uniubi/admin/devices", Map.of("appId", "app" + cid, "deviceKey", key, "onlineState", 1), Map.class);
        // Stored offline ('0'), while the cloud reports onlineState 1; the job must take the
        // cloud's state.
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'yufan', ?, '0')", cid, "yf" + cid, key);
        deviceService.cleanCache("yufan", key);
        addMachine("yufan", key);
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "YufanDeviceStatusJobHandler", "param", "")), String.class);
        try {
            assertThat(poll(() -> jdbc.queryForList("SELECT dev_no FROM pti_device WHERE dev_no = ? AND online = '1'", String.class, key))).hasSize(1);
        } finally {
            // the status job visits every Yufan device: leave none behind for later runs
            jdbc.update("DELETE FROM pti_device WHERE dev_no = ?", key);
            deviceService.cleanCache("yufan", key);
        }
    }

    @Test
    void openApiFindsTheBoundDeviceInProcess() {
        DeviceQueryRequest request = new DeviceQueryRequest();
        request.setAmType("zkt");
        request.setDevNo(devNo);
        // Called in process, without HTTP; the bound device must come back with this company's
        // cid.
        Response<DeviceDto> resp = openApi.findByDevNo(request);
        assertThat(resp.getData().getCid()).isEqualTo(cid);
    }

    /** The device reports its firmware and functions (fingerprint, face), as it does after connecting. */
    private void reportDeviceInfo() {
        // The INFO values are passed through as the device sends them; the endpoint must answer
        // "OK".
        assertThat(rest.getForObject("/iclock/getrequest?SN=" + devNo + "&INFO=Ver 8.0.4,1,0,0,127.0.0.1,10,7,12,100,11000", String.class)).isEqualTo("OK");
    }

    /**
     * Starts a job handler through the job stub; the handler may finish later, so callers poll.
     */
    private void run(String handler, String param) {
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", handler, "param", param)), String.class);
    }

    /**
     * Puts an employee with hiring status, code "E<eid>" and name into this company's HR store.
     */
    private HrMemoryStore.Employee hrEmployee(int eid, String hiringStatus) {
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = eid;
        e.hire.putAll(Map.of("hiringStatus", hiringStatus, "employeeCode", "E" + eid, "fullName", "Emp " + eid));
        hrStore.employees(cid).put(eid, e);
        return e;
    }

    /**
     * Fetches every message sent to the robot stub under the key, turns each into text and keeps
     * those containing the given text.
     */
    private List<String> robotMessages(String key, String text) {
        List<?> all = rest.getForObject("/stub/wecom-robot/cgi-bin/webhook/messages?key=" + key, List.class);
        return all.stream().map(String::valueOf).filter(m -> m.contains(text)).collect(Collectors.toList());
    }

    /** Polls until the query comes back empty (bounded). */
    /** The jobs here may wait on one another's work: up to 20 s. */
    private static <T extends List<?>> T poll(Supplier<T> query) {
        // Hands the query to the shared helper with 200 as its bound.
        return DeviceTestSupport.poll(query, 200);
    }

    /**
     * Retries up to 100 times, 100 ms apart, until the list is empty, then returns the last
     * result, empty or not.
     */
    private static <T extends List<?>> T pollEmpty(Supplier<T> query) {
        T result = query.get();
        for (int i = 0; i < 100 && !result.isEmpty(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            result = query.get();
        }
        return result;
    }

    private void addMachine(String amType, String machineNo) {
        addMachine(amType, machineNo, Map.of());
    }

    /** The time service's machine, as its admin puts it in (with e.g. its deviceBid, admins, usableEids). */
    private void addMachine(String amType, String machineNo, Map<String, Object> more) {
        // The copy lets the two keys below be added to an immutable map; they override any same
        // keys in more.
        Map<String, Object> machine = new HashMap<>(more);
        machine.putAll(Map.of("amType", amType, "machineNo", machineNo));
        // Posts a one-machine list to the time-service stub for this company.
        rest.postForObject("/stub/time/" + cid + "/machines", List.of(machine), List.class);
    }

    private void syncAttLog() {
        // Requests a one-day window for the bound device only; success must be true.
        Map<?, ?> resp = rest.postForObject("/pti/device/tool/syncAttLog", Map.of("cid", cid, "deviceBids", List.of(devNo),
                "startTime", "2026-12-13 00:00:00", "endTime", "2026-12-14 00:00:00"), Map.class);
        assertThat(resp.get("success")).isEqualTo(true);
    }

    private String push(String path, String body) {
        // Adds SN with "&" when the path already has a query, so
        // "/iclock/cdata?table=ATTLOG&Stamp=1" becomes "...&Stamp=1&SN=ZK<cid>".
        return rest.postForObject(path + (path.contains("?") ? "&" : "?") + "SN=" + devNo, text(body), String.class);
    }

    /**
     * Sends the body as plain text, since devices push raw tab-separated lines rather than JSON.
     */
    private static HttpEntity<String> text(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        return new HttpEntity<>(body, headers);
    }

    // ---------------------------------------------------------------- device status and attendance compare

    @Test
    void deviceGoingOfflineSoonAfterComingOnlineIsStoredOffline() {
        String hvNo = "HS" + cid;
        // Hanvon device stored offline and registered in the time-service stub below.
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'hanvon', ?, '0')", cid, "hs" + cid, hvNo);
        deviceService.cleanCache("hanvon", hvNo);
        addMachine("hanvon", hvNo);
        try {
            // the Hanvon gateway reports the device online, then offline a moment later
            for (String online : List.of("online", "offline")) {
                // type "0" reports a status change; each report must succeed.
                assertThat(rest.postForObject("/pti/device/update", Map.of("amType", "hanvon", "devNo", hvNo, "type", "0", "online", online), Map.class)
                        .get("success")).isEqualTo(true);
            }
            // The later offline report wins, so the row ends offline.
            assertThat(jdbc.queryForObject("SELECT online FROM pti_device WHERE dev_no = ?", String.class, hvNo)).isEqualTo("0");
        } finally {
            jdbc.update("DELETE FROM pti_device WHERE dev_no = ?", hvNo);
            deviceService.cleanCache("hanvon", hvNo);
        }
    }

    @Test
    void attLogTempCompareFinishesWhenARecordCannotBeSignedIn() {
        push("/iclock/cdata?table=ATTLOG&Stamp=1", "1001\t2026-12-14 08:01:02\t0\t1\t0\t0\t0\n");
        // the device is removed before the comparison runs, so its record cannot be signed in
        jdbc.update("DELETE FROM pti_device WHERE dev_no = ?", devNo);
        deviceService.cleanCache("zkt", devNo);
        run("deviceAttLogTempHandler", "attLogTempCompare");
        // The record must be processed (process_status 1) with task_status -1, so the job does not
        // leave it pending.
        assertThat(poll(() -> jdbc.queryForList("SELECT task_status FROM pti_device_attlog_temp WHERE cid = ? AND process_status = 1", Integer.class, cid)))
                .containsExactly(-1);
    }

    // ---------------------------------------------------------------- sync windows and retries of all pages

    @Test
    void tenantLevelAttLogSyncCoversTheGivenHours() {
        run("DeviceAttLogTenantLevelJobHandler", "{\"cids\":[" + cid + "],\"beforeHours\":2}");
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd FROM pti_device_cmd WHERE cid = ?", String.class, cid))).containsExactly("SYNC_ATT_LOG");
        // The command separates StartTime and EndTime with a tab; each group captures a date and a
        // time.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("StartTime=(\\S+ \\S+)\tEndTime=(\\S+ \\S+)")
                .matcher(rest.getForObject("/iclock/getrequest?SN=" + devNo, String.class));
        assertThat(m.find()).isTrue();
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // toHours of the span must be 2, so StartTime 06:00:00 and EndTime 08:00:00 pass.
        assertThat(java.time.Duration.between(LocalDateTime.parse(m.group(1), f), LocalDateTime.parse(m.group(2), f))).hasHours(2);
    }

    @Test
    void cmdRetryHandlesEveryPageOfUnansweredCommands() {
        // 51 unanswered REBOOT commands, all sent 90 minutes ago, inside the 2-hour look-back.
        for (int i = 0; i < 51; i++) {
            jdbc.update("INSERT INTO pti_device_cmd (cid, bid, status, am_type, dev_no, cmd, cmd_status, gmt_send) VALUES (?, ?, 0, 'zkt', ?, 'REBOOT', 'sended', ?)",
                    cid, "rb" + i + "x" + cid, devNo, LocalDateTime.now().minusMinutes(90));
        }
        run("deviceCmdJobHandler", "{\"cids\":[" + cid + "],\"beforeHours\":2}");
        // None may stay "sended", so every command found in the look-back must be handled.
        assertThat(pollEmpty(() -> jdbc.queryForList("SELECT bid FROM pti_device_cmd WHERE cid = ? AND cmd_status = 'sended'", String.class, cid))).isEmpty();
    }
}
