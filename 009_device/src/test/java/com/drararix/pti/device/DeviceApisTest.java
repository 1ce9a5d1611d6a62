/*
 * Drives the pti-device HTTP API the way its callers do, against the application started on its
 * defined port. Before each test, bindDevice picks a random company, puts its zkt machine into
 * TimeDeviceStore, checks that the device is still unknown, binds it and adds employee 1001 to
 * HrMemoryStore. Tests then post JSON with TestRestTemplate, unwrap the shared success/data
 * envelope through post and data, and check the rows left in the pti_device tables with
 * JdbcTemplate, always filtered by the test's cid. Nothing is removed afterwards, and the random
 * cid keeps separate runs apart.
 */
package com.drararix.pti.device;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.api.PtiDeviceToolApi;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.domain.request.tool.SyncAttLogRequest;
import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The pti-device API interfaces (010_device) as their callers use them over HTTP, against one bound ZKTeco device of a
 * fresh company.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DeviceApisTest {

    /**
     * Relative paths resolve against the application this class starts on its defined port, so
     * every call crosses real HTTP.
     */
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Machines go straight into its public machines map, keyed by TimeDeviceStore.key(amType,
     * devNo), so the machine exists when the bind request arrives.
     */
    @Autowired
    private TimeDeviceStore timeDeviceStore;
    /**
     * employees(cid) gives one company's employee map; bindDevice fills it with employee 1001, the
     * number the device uses in the upload tests.
     */
    @Autowired
    private HrMemoryStore hrStore;
    /**
     * Creates a task directly, since none of the calls made here creates one over HTTP.
     */
    @Autowired
    private DeviceTaskService taskService;
    @Autowired
    private ApplicationContext context;

    /**
     * Random in [10,000,000, 90,000,000) with the upper bound excluded, so every test gets a fresh
     * eight-digit company and cid-filtered queries see only its own rows.
     */
    private long cid;
    /**
     * Serial derived from cid, e.g. cid 12345678 gives ZA12345678, so it changes whenever cid
     * does.
     */
    private String devNo;

    /**
     * Runs before every test; each step asserts, so a test body only starts once its device is
     * bound.
     */
    @BeforeEach
    void bindDevice() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        devNo = "ZA" + cid;
        MachineDto machine = new MachineDto();
        machine.setCid(cid);
        machine.setAmType("zkt");
        machine.setMachineNo(devNo);
        timeDeviceStore.machines.put(TimeDeviceStore.key("zkt", devNo), machine);
        // The device's options request before binding must be answered UNKNOWN DEVICE, showing
        // that the serial belongs to no company yet.
        assertThat(rest.getForObject("/iclock/cdata?options=all&SN=" + devNo, String.class)).isEqualTo("UNKNOWN DEVICE");
        // timeDeviceBid td<cid> links the binding to the time service's device; unbindDevice later
        // names the device by this bid.
        assertThat(post("/pti/device/bindDevice", Map.of("cid", cid, "amType", "zkt", "amTag", "att", "devNo", devNo,
                "devName", "door", "timeDeviceBid", "td" + cid)).get("success")).isEqualTo(true);
        // Active employee 1001 whose employeeCode equals the empNo the device sends, so uploads
        // for empNo 1001 are expected under eid 1001.
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = 1001;
        e.hire.putAll(Map.of("hiringStatus", "Active", "employeeCode", "1001", "fullName", "Emp 1001"));
        hrStore.employees(cid).put(1001, e);
    }

    // ---------------------------------------------------------------- device-facing APIs

    @Test
    void actionApiHandsOutCommandsAndTakesTheirResults() {
        // Queues exactly one SYNC_ATT_LOG command, so the getCmds answer and the single-row query
        // below are unambiguous.
        syncAttLog();
        List<Map<String, Object>> cmds = data(post("/pti/device/action/open/getCmds", Map.of("amType", "zkt", "devNo", devNo)));
        assertThat(cmds).extracting(c -> c.get("cmd")).containsExactly("SYNC_ATT_LOG");
        // Answers the command by echoing its bid; success true must move it to responsed.
        // queryForObject needs cid to hold exactly one command row.
        post("/pti/device/action/open/cmd/responseSingle", Map.of("amType", "zkt", "devNo", devNo, "bid", cmds.get(0).get("bid"), "msg", "ok", "success", true));
        assertThat(jdbc.queryForObject("SELECT cmd_status FROM pti_device_cmd WHERE cid = ?", String.class, cid)).isEqualTo("responsed");

        // The fingerprint sent with index 1 is expected back under bioNo "1", and the device's
        // empNo 1001 under eid 1001.
        post("/pti/device/action/open/uploadFp", Map.of("amType", "zkt", "devNo", devNo, "empNo", "1001", "fpData", List.of(Map.of("index", 1, "data", "FP1"))));
        Map<String, Object> fp = data(post("/pti/device/biodata/getFp", Map.of("cid", cid, "amType", "zkt", "eid", 1001, "bioNo", "1")));
        assertThat(fp.get("data")).isEqualTo("FP1");

        post("/pti/device/action/open/uploadFace", Map.of("amType", "zkt", "devNo", devNo, "empNo", "1001", "faceData", "FACE1"));
        // The face list is filtered by eids and amTypes; isEnrolled 1 marks the face uploaded just
        // above.
        List<Map<String, Object>> faces = data(post("/pti/device/biodata/empFaceList", Map.of("cid", cid, "eids", List.of(1001), "amTypes", List.of("zkt"))));
        assertThat(faces).singleElement().satisfies(f -> assertThat(f).containsEntry("eid", 1001).containsEntry("isEnrolled", 1));
    }

    @Test
    void getCmdApiServesTheHanvonGateway() {
        // The HV prefix, e.g. HV12345678, keeps this serial apart from the bound zkt device
        // ZA12345678.
        String hvNo = "HV" + cid;
        // Inserted directly without a bind, so the command calls below have a hanvon device row
        // for cid.
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'hanvon', ?, '1')", cid, "hv" + cid, hvNo);
        // The command is created with a GET query string, and its text is expected back verbatim
        // as msgData.
        rest.getForObject("/pti/device/cmd/create?amType=hanvon&devNo=" + hvNo + "&cmd=GetDeviceInfo()", Map.class);
        List<Map<String, Object>> cmds = data(post("/pti/device/cmd/get", Map.of("cid", cid, "amType", "hanvon", "devNo", hvNo, "pageSize", 10)));
        assertThat(cmds).extracting(c -> c.get("msgData")).containsExactly("GetDeviceInfo()");

        // successBid lists the msgBid values the gateway delivered; they must end in responsed.
        post("/pti/device/cmd/update", Map.of("cid", cid, "amType", "hanvon", "devNo", hvNo, "successBid", List.of(cmds.get(0).get("msgBid"))));
        assertThat(jdbc.queryForObject("SELECT cmd_status FROM pti_device_cmd WHERE cid = ?", String.class, cid)).isEqualTo("responsed");

        // The uploaded record must land in the attlog temp table under the hanvon dev_no.
        post("/pti/device/attendance/upload", Map.of("cid", cid, "amType", "hanvon", "devNo", hvNo,
                "recordList", List.of(Map.of("empNo", "1001", "signTime", "2026-12-14 08:00:00"))));
        assertThat(jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, hvNo))
                .containsExactly("1001");
    }

    @Test
    void openAndCustomSignInsAreStoredAndTheLastOneIsReported() {
        // The open sign-in sends a space-separated time and only an empNo; the custom one sends an
        // ISO time and the eid itself.
        post("/pti/device/open/signIn", Map.of("cid", cid, "amType", "zkt", "devNo", devNo, "empNo", "1001", "signInTime", "2026-12-14 09:00:00", "signInType", "fp"));
        post("/pti/device/custom/signIn", Map.of("cid", cid, "amType", "zkt", "devNo", devNo, "eid", 1001, "empNo", "1001", "signInTime", "2026-12-14T10:00:00", "signInType", "fp"));
        // Both rows must carry eid 1001, so the open sign-in resolved empNo 1001 to that employee.
        assertThat(jdbc.queryForList("SELECT eid FROM pti_device_attlog_temp WHERE cid = ?", Integer.class, cid)).containsExactly(1001, 1001);
        Map<String, Object> last = data(post("/pti/device/open/lastSignInTime", Map.of("cid", cid, "amType", "zkt", "devNo", devNo)));
        assertThat(last.get("signTime")).isEqualTo("2026-12-14T10:00:00");
    }

    // ---------------------------------------------------------------- management APIs

    @Test
    void coreApiQueuesEmployeesForTheDeviceAndUnbindsIt() {
        // The same device-info report as reportDeviceInfo in DeviceJobsTest, made before any
        // employee command is queued.
        assertThat(rest.getForObject("/iclock/getrequest?SN=" + devNo + "&INFO=Ver 8.0.4,1,0,0,127.0.0.1,10,7,12,100,11000", String.class)).isEqualTo("OK");
        post("/pti/device/saveEmp", Map.of("cid", cid, "amType", "zkt", "devNo", devNo, "addEids", List.of(1001)));
        // DISTINCT folds however many commands saveEmp queued for the employee into its one eid.
        assertThat(jdbc.queryForList("SELECT DISTINCT eid FROM pti_device_cmd WHERE cid = ?", Integer.class, cid)).containsExactly(1001);

        assertThat(post("/pti/device/unbindDevice", Map.of("cid", cid, "timeDeviceBids", List.of("td" + cid))).get("success")).isEqualTo(true);
        // The row stays after unbinding with its cid reset to 0, which is why it is looked up by
        // dev_no.
        assertThat(jdbc.queryForObject("SELECT cid FROM pti_device WHERE dev_no = ?", Long.class, devNo)).isZero();
    }

    @Test
    void cmdAndHelperApisListCountAndRetryCommands() {
        syncAttLog();
        // cid and queryCid both name the test's company; the first listed entry is the sync
        // command, the only one for cid.
        Map<String, Object> page = data(post("/pti/device/cmd/listPage", Map.of("cid", cid, "queryCid", cid, "nowPageIndex", 1, "pageSize", 10)));
        String bid = (String) ((List<Map<String, Object>>) page.get("list")).get(0).get("bid");
        List<Map<String, Object>> counts = data(post("/pti/device/helper/cmd/getCmdStatusCount",
                Map.of("cid", cid, "amType", "zkt", "devNos", List.of(devNo), "cmdStatus", "unsend")));
        assertThat(counts).extracting(c -> c.get("count")).containsExactly(1);

        // Handing the command to the device moves it out of unsend, so the retry below has
        // something to restore.
        post("/pti/device/action/open/getCmds", Map.of("amType", "zkt", "devNo", devNo));
        post("/pti/device/cmd/retry", Map.of("cid", cid, "bids", List.of(bid)));
        // The retry puts the command back to unsend and counts the resend, so resend_count reads
        // 1.
        assertThat(jdbc.queryForMap("SELECT cmd_status, resend_count FROM pti_device_cmd WHERE bid = ?", bid))
                .containsEntry("cmd_status", "unsend").containsEntry("resend_count", 1);
    }

    @Test
    void taskApiListsExecutesAndFinishesATask() {
        // The task is created directly and found again through listPage as the only task of cid.
        taskService.createTask(cid, TaskType.SYNC_BIO_FROM_DEVICE, "zkt", devNo);
        Map<String, Object> page = data(post("/pti/device/task/listPage", Map.of("cid", cid, "nowPageIndex", 1, "pageSize", 10)));
        String bid = (String) ((List<Map<String, Object>>) page.get("list")).get(0).get("bid");
        // execute must move the task to PROCESSING, and a successful response must then move it to
        // PROCESSED.
        post("/pti/device/task/execute", Map.of("cid", cid, "bid", bid));
        assertThat(jdbc.queryForObject("SELECT task_status FROM pti_device_task WHERE bid = ?", String.class, bid)).isEqualTo("PROCESSING");
        post("/pti/device/task/response", Map.of("cid", cid, "bid", bid, "success", true, "message", "done"));
        assertThat(jdbc.queryForObject("SELECT task_status FROM pti_device_task WHERE bid = ?", String.class, bid)).isEqualTo("PROCESSED");
    }

    @Test
    void attLogApiPagesTheDevicesRecords() {
        // One tab-separated record from the device: employee number 1001 first, then the punch
        // time and further fields.
        rest.postForObject("/iclock/cdata?table=ATTLOG&Stamp=1&SN=" + devNo, text("1001\t2026-12-14 08:01:02\t0\t1\t0\t0\t0\n"), String.class);
        Map<String, Object> page = data(post("/pti/device/attlog/pageList", Map.of("cid", cid, "devNo", devNo, "nowPageIndex", 1, "pageSize", 10)));
        assertThat((List<Map<String, Object>>) page.get("list")).extracting(r -> r.get("devEmpNo")).containsExactly("1001");
    }

    @Test
    void fileApiRecordsAFaceUploadTask() {
        // filePath names a file that is never created here; the save is only recorded, and the
        // listing shows it UNHANDLED.
        post("/pti/device/file/face/upload/save", Map.of("cid", cid, "fileName", "faces.zip", "filePath", "/tmp/faces" + cid + ".zip", "dataExt", "{}"));
        Map<String, Object> page = data(post("/pti/device/file/face/upload/record", Map.of("cid", cid, "nowPageIndex", 1, "pageSize", 10)));
        assertThat((List<Map<String, Object>>) page.get("list")).extracting(r -> r.get("taskStatus")).containsExactly("UNHANDLED");
    }

    // ---------------------------------------------------------------- settings (CRUD)

    @Test
    void appBrandAndConfigSettingsAreSavedAndReadBack() {
        // app/create returns the new bid that update needs; find looks the app up by cid and
        // amType, and appKey k2 shows the update replaced k.
        Map<String, Object> created = data(post("/pti/device/app/create", Map.of("cid", cid, "amType", "yufan", "appId", "app" + cid, "appKey", "k", "appSecret", "s")));
        post("/pti/device/app/update", Map.of("cid", cid, "bid", created.get("bid"), "amType", "yufan", "appId", "app" + cid, "appKey", "k2", "appSecret", "s"));
        Map<String, Object> app = data(post("/pti/device/app/find", Map.of("cid", cid, "amType", "yufan")));
        assertThat(app).containsEntry("appId", "app" + cid).containsEntry("appKey", "k2");

        // Brands are created and listed without a company, so the key carries cid to keep it apart
        // from other runs.
        String brandKey = "bk" + cid;
        Map<String, Object> brand = data(post("/pti/device/brand/create", Map.of("brandKey", brandKey, "brandName", "ZK " + cid, "defaultAmType", "zkt")));
        assertThat(brandKeys()).contains(brandKey);
        post("/pti/device/brand/delte", Map.of("bid", brand.get("bid")));
        assertThat(brandKeys()).doesNotContain(brandKey);

        // Config is keyed by targetCid, and the save returns the bid the update needs.
        Map<String, Object> config = data(post("/pti/device/config/save", Map.of("targetCid", cid, "empNoRule", "eid", "leaveDelBio", 0)));
        post("/pti/device/config/update", Map.of("targetCid", cid, "bid", config.get("bid"), "empNoRule", "eid", "leaveDelBio", 1));
        Map<String, Object> configs = data(post("/pti/device/config/list", Map.of("targetCid", cid, "nowPageIndex", 1, "pageSize", 10)));
        // One config row for the company, with leaveDelBio changed from 0 to 1.
        assertThat((List<Map<String, Object>>) configs.get("list")).extracting(c -> c.get("leaveDelBio")).containsExactly(1);
    }

    @Test
    void advancedSettingIsInitialisedOnReadAndUpdated() {
        HttpHeaders user = new HttpHeaders();
        // advancedsetting/get reads the company from this JSON header; the request body stays
        // empty.
        user.add("X-Auth-User", "{\"cid\":" + cid + "}");
        Map<String, Object> setting = data(rest.postForObject("/pti/device/advancedsetting/get", new HttpEntity<>(Map.of(), user), Map.class));
        // a new company starts with offline notices off (1) and every message type off
        assertThat(setting.get("isOfflineNotice")).isEqualTo(1);
        // isOfflineNotice 0 switches notices on, and EMAIL with isEnabled 0 enables that one
        // message type.
        post("/pti/device/advancedsetting/update", Map.of("cid", cid, "advancedSetting", Map.of("bid", setting.get("bid"), "isOfflineNotice", 0,
                "offlineNoticeTypeList", List.of(Map.of("msgType", "EMAIL", "isEnabled", 0)))));
        setting = data(rest.postForObject("/pti/device/advancedsetting/get", new HttpEntity<>(Map.of(), user), Map.class));
        assertThat(setting.get("isOfflineNotice")).isEqualTo(0);
        // Only EMAIL is expected to be enabled; every other type keeps the off value it started
        // with.
        assertThat((List<Map<String, Object>>) setting.get("offlineNoticeTypeList")).filteredOn(t -> Integer.valueOf(0).equals(t.get("isEnabled")))
                .extracting(t -> t.get("msgType")).containsExactly("EMAIL");
    }

    @Test
    void capacityOfAHanvonDeviceIsSaved() {
        String hvNo = "HV" + cid;
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'hanvon', ?, '1')", cid, "hv" + cid, hvNo);
        // maxEmployee 100 and realEmployee 5 are saved for a device that was inserted without
        // binding; real_employee is read back by cid.
        assertThat(post("/pti/devicecapacity/save", Map.of("cid", cid, "devNo", hvNo, "maxEmployee", 100, "realEmployee", 5)).get("success")).isEqualTo(true);
        assertThat(jdbc.queryForList("SELECT real_employee FROM pti_device_capacity WHERE cid = ?", Integer.class, cid)).containsExactly(5);
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    void requestsTheCodeRefusesAnswerWithAnError() {
        // consuming the commands of an unknown device, and the two operations the service does not offer
        assertThat(post("/pti/device/test/consumeCmd?amType=zkt&devNo=NONE" + cid, Map.of()).get("success")).isEqualTo(false);
        assertThat(post("/pti/device/delCard", Map.of("cid", cid)).get("success")).isEqualTo(false);
        assertThat(post("/pti/device/advancedsetting/getSelectedEnum", Map.of()).get("success")).isEqualTo(false);
        // an attendance-log sync over more than a month is refused and queues nothing
        assertThat(post("/pti/device/tool/syncAttLog", Map.of("cid", cid, "deviceBids", List.of(devNo), "startTime", "2026-10-01 00:00:00",
                "endTime", "2026-12-01 00:00:00")).get("success")).isNotEqualTo(true);
        // A two-month window is longer than one month, so no command row may exist for cid;
        // isNotEqualTo(true) above also accepts a missing success.
        assertThat(jdbc.queryForList("SELECT id FROM pti_device_cmd WHERE cid = ?", Long.class, cid)).isEmpty();
    }

    /**
     * brand/list takes cid as a query parameter and no body; each brand is mapped to its brandKey.
     */
    private List<String> brandKeys() {
        List<Map<String, Object>> brands = data(rest.postForObject("/pti/device/brand/list?cid=" + cid, null, Map.class));
        return brands.stream().map(b -> (String) b.get("brandKey")).collect(java.util.stream.Collectors.toList());
    }

    /** The tool sync through its Feign client PtiDeviceToolApi, built as the program builds its clients (the program serves this API, so holds no bean of it). */
    private void syncAttLog() {
        // A one-day window, well inside the one-month limit that the refused request exceeds.
        SyncAttLogRequest request = new SyncAttLogRequest();
        request.setCid(cid);
        request.setDeviceBids(List.of(devNo));
        request.setStartTime("2026-12-13 00:00:00");
        request.setEndTime("2026-12-14 00:00:00");
        // Builds the client from the application context against the service name pti-device on
        // each call; the answer is decoded into the API's own response type and checked with
        // isSuccess.
        PtiDeviceToolApi toolApi = new FeignClientBuilder(context).forType(PtiDeviceToolApi.class, "pti-device").build();
        assertThat(toolApi.syncAttLog(request).isSuccess()).isTrue();
    }

    /**
     * Posts a JSON body and returns the answer as a raw map without checking the HTTP status, so
     * refusals show up as success false.
     */
    private Map<?, ?> post(String path, Object body) {
        return rest.postForObject(path, body, Map.class);
    }

    /**
     * Fails with the whole response in the message unless success is true, then returns data cast
     * to whatever type the caller assigns, so a shape mismatch shows up as a ClassCastException
     * where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T data(Map<?, ?> response) {
        assertThat(response.get("success")).as("%s", response).isEqualTo(true);
        return (T) response.get("data");
    }

    /**
     * Device pushes are raw tab-separated lines, so the body is sent as text/plain rather than
     * JSON.
     */
    private static HttpEntity<String> text(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        return new HttpEntity<>(body, headers);
    }
}
