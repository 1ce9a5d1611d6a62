/*
 * Spring Boot tests, run on the configured port, that send device pushes and platform callbacks in
 * each protocol's own wire format and check what lands in the database. The formats are tab- and
 * comma-separated text for the "zkt" paths, binary frames with codes in HTTP headers for "hs" and
 * "yitong", and JSON for the rest. Each test draws a random cid in company(), then binds devices
 * through device(). That helper inserts the pti_device row, clears the service cache and registers
 * a MachineDto in TimeDeviceStore. The devices list remembers every bound device so unbind() can
 * remove its rows and cache afterwards. Assertions read results back through attLogs() or direct
 * SQL on pti_device and pti_device_cmd.
 */
package com.drararix.pti.device;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The device pushes and platform callbacks as the devices and platforms send them, each for a device bound to a fresh company.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DeviceReceiversTest {

    /** ZhongAn answers carry status 1 for success, 0 otherwise */
    private static final int SUCCESS = 1, FAILURE = 0;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private TimeDeviceStore timeDeviceStore;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private HrMemoryStore hrStore;

    /**
     * Company id for the current test, fresh per test so rows from other tests or earlier runs
     * rarely match its queries; collisions are only unlikely, not excluded.
     */
    private long cid;
    /**
     * Each entry is {amType, devNo}; unbind() reads index 0 for the cache key and index 1 for the
     * SQL.
     */
    private final List<String[]> devices = new ArrayList<>();

    @BeforeEach
    void company() {
        // The upper bound is exclusive, so cid always has eight digits and every device number
        // built as a prefix plus cid has a fixed length.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
    }

    /** the jobs visit every device of a protocol: leave none behind */
    @AfterEach
    void unbind() {
        // Deletion is by dev_no, not cid, so only devices made through device() are removed; a
        // device number never passed to it leaves nothing to clean.
        devices.forEach(d -> {
            jdbc.update("DELETE FROM pti_device WHERE dev_no = ?", d[1]);
            jdbc.update("DELETE FROM pti_device_attlog_temp WHERE dev_no = ?", d[1]);
            // The cache is cleared after the rows go so no cached binding outlives its pti_device
            // row into the next test.
            deviceService.cleanCache(d[0], d[1]);
        });
    }

    // ---- ZKTeco PUSH: the paths other than cdata ATTLOG / getrequest / devicecmd

    @Test
    void zktAccessControllerAnswersQueryDataWithItsTransactions() {
        String devNo = device("zkt", "acc", "ZA" + cid);
        // time_second counts from 2000 in 31-day months: 2026-12-14 08:01:02
        long seconds = ((((26L * 12 + 11) * 31 + 13) * 24 + 8) * 60 + 1) * 60 + 2;
        // The body is the table name, a space, then tab-separated key=value pairs; time_second
        // packs the time with zero-based month and day, each field multiplied by the size of the
        // next unit. The test expects the answer to echo the table with a count of 1.
        String answer = rest.postForObject("/iclock/querydata?SN=" + devNo + "&type=tabledata&tablename=transaction&cmdid=c1&count=1&packcnt=1&packidx=1",
                text("transaction cardno=0\tpin=1913\tverified=200\tdoorid=1\teventtype=0\tinoutstate=0\ttime_second=" + seconds), String.class);
        assertThat(answer).isEqualTo("transaction=1");
        assertThat(attLogs(devNo)).containsExactly("1913@2026-12-14 08:01:02");
    }

    @Test
    void zktAccessControllerRegistersAndGetsItsPushSettings() {
        String devNo = device("zkt", "acc", "ZR" + cid);
        // Keys prefixed with ~ sit beside plain ones; FingerFunOn=1 and BioPhotoFun=1 must show up
        // as FP and BIO_PHOTO in device_info_ext, while FaceFunOn=0 must keep FACE out.
        String answer = rest.postForObject("/iclock/registry?SN=" + devNo, text("~DeviceName=inBio,FirmVer=AC 1.0,IPAddress=127.0.0.1,~ZKFPVersion=10,"
                + "~MaxUserCount=3000,~MaxAttLogCount=100000,~MaxUserFingerCount=10,~MaxBioPhotoCount=100,FaceFunOn=0,FingerFunOn=1,BioPhotoFun=1"), String.class);
        assertThat(answer).startsWith("RegistryCode=");
        Map<String, Object> row = jdbc.queryForMap("SELECT online, device_info_ext FROM pti_device WHERE dev_no = ?", devNo);
        // online is stored as the string "1", not a number or boolean.
        assertThat(row.get("online")).isEqualTo("1");
        assertThat((String) row.get("device_info_ext")).contains("BIO_PHOTO", "FP").doesNotContain("FACE");
        // After registration, a GET on the push path returns the settings text, which must name
        // the tables and the device type.
        assertThat(rest.getForObject("/iclock/push?SN=" + devNo, String.class)).contains("TransTables=User Transaction", "DeviceType=acc");
    }

    @Test
    void zktFdataUploadOfFingerprintsIsStoredForTheEmployee() {
        String devNo = device("zkt", "att", "ZF" + cid);
        // The employee must exist in HrMemoryStore before the upload so that PIN 1001 resolves to
        // eid 1001; the TMP value is expected back unchanged in the data column.
        employee(1001);
        String answer = rest.postForObject("/iclock/fdata?SN=" + devNo + "&table=OPERLOG",
                text("FP PIN=1001\tFID=6\tSize=8\tValid=1\tTMP=QUJDREVGR0g="), String.class);
        assertThat(answer).isEqualTo("OK");
        assertThat(jdbc.queryForList("SELECT data FROM pti_device_bio_info WHERE cid = ? AND eid = 1001 AND bio_type = 'fp'", String.class, cid))
                .containsExactly("QUJDREVGR0g=");
    }

    // ---- HS and YiTong (binary JSON frames, request_code header)

    @Test
    void hsDevicePushesPunchesAndRunsItsCommands() {
        String devNo = device("hs", "", "HS" + cid);
        // glog() builds the binary frame; success is reported only in the response_code header,
        // not in the body.
        assertThat(hs("/pti/hs", "realtime_glog", devNo, Map.of(), glog("1001", "20261214080102")).getHeaders().getFirst("response_code")).isEqualTo("OK");
        assertThat(attLogs(devNo)).containsExactly("1001@2026-12-14 08:01:02");

        // Removing a user from the device queues one row in pti_device_cmd; queryForObject on the
        // next line throws unless exactly one row matches this cid and device.
        rest.postForObject("/pti/device/delUser", Map.of("cid", cid, "amType", "hs", "devNos", List.of(devNo), "devEmpNos", List.of("1001")), Map.class);
        String bid = jdbc.queryForObject("SELECT bid FROM pti_device_cmd WHERE cid = ? AND dev_no = ?", String.class, cid, devNo);
        // An empty receive_cmd post is the device asking for work; the queued command must come
        // back with its bid as trans_id and a non-blank cmd_code.
        ResponseEntity<byte[]> cmd = hs("/pti/hs", "receive_cmd", devNo, Map.of(), new byte[0]);
        assertThat(cmd.getHeaders().getFirst("trans_id")).isEqualTo(bid);
        assertThat(cmd.getHeaders().getFirst("cmd_code")).isNotBlank();

        // The result report names the command by trans_id; cmd_return_code OK must move it to the
        // "responsed" status.
        hs("/pti/hs", "send_cmd_result", devNo, Map.of("trans_id", bid, "cmd_return_code", "OK"), new byte[0]);
        assertThat(jdbc.queryForObject("SELECT cmd_status FROM pti_device_cmd WHERE bid = ?", String.class, bid)).isEqualTo("responsed");
    }

    @Test
    void yiTongDevicePushesPunchesOnBothItsPaths() {
        String devNo = device("yitong", "", "YT" + cid);
        hs("/pti/yitong", "realtime_glog", devNo, Map.of(), glog("2001", "20261214080102"));
        // The same frame is accepted on the root path as well as /pti/yitong; the query has no
        // ORDER BY, so the order of the two rows is not fixed.
        hs("/", "realtime_glog", devNo, Map.of(), glog("2002", "20261214170000"));
        assertThat(attLogs(devNo)).containsExactlyInAnyOrder("2001@2026-12-14 08:01:02", "2002@2026-12-14 17:00:00");
    }

    // ---- ZhongAn device callbacks

    @Test
    void zhongAnDeviceBeatsUploadsRecordsAndReportsCommands() {
        String devNo = device("zhongan", "", "ZH" + cid);
        // Registration doubles as a heartbeat: it must set online to "1". JSON numbers parse to
        // Integer, which is why the int constant matches the status entry.
        Map<String, Object> beat = rest.postForObject("/pti/device/zhongan/register", Map.of("factory", "za", "mac", "m1", "deviceSn", devNo), Map.class);
        assertThat(beat).containsEntry("status", SUCCESS).containsEntry("deviceSn", devNo);
        assertThat(jdbc.queryForObject("SELECT online FROM pti_device WHERE dev_no = ?", String.class, devNo)).isEqualTo("1");

        // passDate arrives with a T separator and must be stored with a space, as attLogs() shows.
        Map<String, Object> upload = rest.postForObject("/pti/device/zhongan/record",
                Map.of("deviceSn", devNo, "data", List.of(Map.of("id", 1, "workCard", "3001", "passDate", "2026-12-14T08:01:02"))), Map.class);
        assertThat(upload).containsEntry("status", SUCCESS);
        assertThat(attLogs(devNo)).containsExactly("3001@2026-12-14 08:01:02");

        rest.postForObject("/pti/device/delUser", Map.of("cid", cid, "amType", "zhongan", "devNos", List.of(devNo), "devEmpNos", List.of("3001")), Map.class);
        String bid = jdbc.queryForObject("SELECT bid FROM pti_device_cmd WHERE cid = ? AND dev_no = ?", String.class, cid, devNo);
        // Pulling returns pending commands, each carrying its bid as cmdId so the callback can
        // name it.
        Map<?, ?> pulled = rest.postForObject("/pti/device/zhongan/user", Map.of("deviceSn", devNo, "action", "pull"), Map.class);
        assertThat((List<Map<String, Object>>) pulled.get("data")).singleElement().satisfies(d -> assertThat(d).containsEntry("workCard", "3001").containsEntry("cmdId", bid));
        // A non-zero code with a message must end the command as responsed_result_failed.
        rest.postForObject("/pti/device/zhongan/callback", Map.of("cmdId", bid, "deviceSn", devNo, "code", 1, "msg", "no such user"), Map.class);
        assertThat(jdbc.queryForObject("SELECT cmd_status FROM pti_device_cmd WHERE bid = ?", String.class, bid)).isEqualTo("responsed_result_failed");
    }

    // ---- recognition callbacks of the face platforms

    @Test
    void moredianRecognitionCallbackSignsInSuccessesOnly() {
        String devNo = device("moredian", "op", "MD" + cid);
        // The epoch millis are taken in the system zone, so the expected local sign time matches
        // only if the receiver converts back in that same zone.
        long at = LocalDateTime.of(2026, 12, 14, 8, 1, 2).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        rest.postForObject("/pti/device/moredian/callback", Map.of("deviceSn", devNo, "verifySuccess", true, "verifyTime", at, "jobNum", "4001"), Map.class);
        // A failed verification must store no punch, so only 4001 appears.
        rest.postForObject("/pti/device/moredian/callback", Map.of("deviceSn", devNo, "verifySuccess", false, "verifyTime", at, "jobNum", "4002"), Map.class);
        assertThat(attLogs(devNo)).containsExactly("4001@2026-12-14 08:01:02");
    }

    @Test
    void yufanRecognitionPushSignsInThePersonsEmployee() {
        String devNo = device("yufan", "", "YF" + cid);
        employee(5001);
        String guid = "guid" + cid;
        jdbc.update("INSERT INTO pti_device_yufan_person (cid, bid, status, person_guid, eid, emp_name) VALUES (?, ?, 0, ?, 5001, 'Zhang San')", cid, guid, guid);
        Map<?, ?> resp = rest.postForObject("/pti/device/yufan/callback",
                Map.of("deviceKey", devNo, "personGuid", guid, "showTime", "2026-12-14 08:01:02", "type", 1, "personName", "Zhang San"), Map.class);
        assertThat(resp.get("success")).isEqualTo(true);
        // The punch is stored under the person guid as dev_emp_no, with eid filled in from the
        // pti_device_yufan_person row.
        assertThat(jdbc.queryForList("SELECT eid FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ? AND dev_emp_no = ?", Integer.class, cid, devNo, guid))
                .containsExactly(5001);
    }

    // ---- rules and error paths

    @Test
    void pushesOfUnboundDevicesStoreNothing() {
        // This device number is never bound or added to devices, so it has no pti_device row and
        // needs no cleanup.
        String devNo = "NB" + cid;
        // The hs path still answers OK for an unknown device but must store nothing.
        assertThat(hs("/pti/hs", "realtime_glog", devNo, Map.of(), glog("1001", "20261214080102")).getHeaders().getFirst("response_code")).isEqualTo("OK");
        // Even an empty upload from an unbound device must answer with the failure status.
        assertThat(rest.postForObject("/pti/device/zhongan/record", Map.of("deviceSn", devNo, "data", List.of()), Map.class))
                .containsEntry("status", FAILURE);
        rest.postForObject("/pti/device/yufan/callback", Map.of("deviceKey", devNo, "personGuid", "g", "showTime", "2026-12-14 08:01:02"), Map.class);
        assertThat(jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE dev_no = ?", String.class, devNo)).isEmpty();
        // a push without a known request code gets no answer code at all
        assertThat(hs("/pti/hs", "bogus", devNo, Map.of(), new byte[0]).getHeaders().getFirst("response_code")).isNull();
    }

    @Test
    void zhongAnUploadWithoutAWorkCardFailsAndNamesTheStoredRecords() {
        String devNo = device("zhongan", "", "ZE" + cid);
        // Record 8 has no workCard. The whole upload then reports failure, yet record 7 is stored
        // and listed in successId.
        Map<String, Object> upload = rest.postForObject("/pti/device/zhongan/record", Map.of("deviceSn", devNo, "data", List.of(
                Map.of("id", 7, "workCard", "3001", "passDate", "2026-12-14T08:01:02"),
                Map.of("id", 8, "passDate", "2026-12-14T09:00:00"))), Map.class);
        assertThat(upload).containsEntry("status", FAILURE).containsEntry("successId", List.of(7));
        assertThat(attLogs(devNo)).containsExactly("3001@2026-12-14 08:01:02");
    }

    @Test
    void optionListOffersTheCompanysDeviceProtocols() {
        // A fresh cid has no devices of its own; the options must still list protocols, with only
        // "zkt" marked as selected.
        Map<?, ?> resp = rest.postForObject("/pti/device/option/list", Map.of("cid", cid), Map.class);
        List<Map<String, Object>> options = (List<Map<String, Object>>) resp.get("data");
        assertThat(options).extracting(o -> o.get("value")).contains("zkt", "hs", "yufan");
        assertThat(options).filteredOn(o -> Boolean.TRUE.equals(o.get("selected"))).extracting(o -> o.get("value")).containsExactly("zkt");
    }

    /**
     * Binding order matters: the row goes in first with online '0' and bid equal to devNo. Any
     * stale cache entry is then dropped so lookups see the new row, and the device is recorded for
     * cleanup. Last comes the machine, keyed by TimeDeviceStore.key(amType, devNo), which is where
     * the fresh cid is attached to the device.
     */
    private String device(String amType, String amTag, String devNo) {
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, am_tag, dev_no, online, time_device_bid) VALUES (?, ?, 0, ?, ?, ?, '0', ?)",
                cid, devNo, amType, amTag, devNo, "td" + devNo);
        deviceService.cleanCache(amType, devNo);
        devices.add(new String[]{amType, devNo});
        MachineDto machine = new MachineDto();
        machine.setCid(cid);
        machine.setAmType(amType);
        machine.setMachineNo(devNo);
        timeDeviceStore.machines.put(TimeDeviceStore.key(amType, devNo), machine);
        return devNo;
    }

    /**
     * Adds an active employee to the in-memory HR store under the current cid, with employee code
     * "E" plus the eid.
     */
    private void employee(int eid) {
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = eid;
        e.hire.putAll(Map.of("hiringStatus", "Active", "employeeCode", "E" + eid));
        hrStore.employees(cid).put(eid, e);
    }

    private List<String> attLogs(String devNo) {
        // Each row becomes "empNo@sign_time". There is no ORDER BY, so containsExactly is used
        // only where one row is expected.
        return jdbc.queryForList("SELECT CONCAT(dev_emp_no, '@', sign_time) FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo);
    }

    /**
     * Posts a binary body with request_code and dev_id headers plus any extra ones, such as
     * trans_id. The answer is kept as raw bytes so its headers can be read.
     */
    private ResponseEntity<byte[]> hs(String path, String requestCode, String devNo, Map<String, String> more, byte[] body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        headers.set("request_code", requestCode);
        headers.set("dev_id", devNo);
        more.forEach(headers::set);
        return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(body, headers), byte[].class);
    }

    /** An HS/YiTong frame: little-endian length, the JSON with its 0 end byte, then a 0 length. */
    private static byte[] glog(String userId, String ioTime) {
        // The JSON ends with a NUL character, which the frame carries as its terminating 0 byte.
        byte[] json = ("{\"user_id\":\"" + userId + "\",\"verify_mode\":1,\"io_mode\":\"0\",\"io_time\":\"" + ioTime + "\"}\0")
                .getBytes(StandardCharsets.UTF_8);
        // Eight bytes are added: four for the length prefix and four for the trailing zero length.
        // A 90-byte JSON therefore gives a 98-byte frame starting 5A 00 00 00.
        return ByteBuffer.allocate(json.length + 8).order(ByteOrder.LITTLE_ENDIAN).putInt(json.length).put(json).putInt(0).array();
    }

    /**
     * Wraps a string as a text/plain entity, the content type the "zkt" text paths are posted
     * with.
     */
    private static HttpEntity<String> text(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        return new HttpEntity<>(body, headers);
    }
}
