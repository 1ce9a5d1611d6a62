/*
 * Integration tests that drive the DingTalk jobs of one linked company end to end. Each test fires
 * a trigger: an encrypted callback, an HTTP sync call, or a handler run through job. It then polls
 * tables, the HR store or stub data for the result, because most of this work finishes in the
 * background after the trigger returns.
 */
package com.drararix.pti.dingding;

import com.dingtalk.oapi.lib.aes.DingTalkEncryptor;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.pti.PtiApplication;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The DingTalk link of one company set up as the bops admin does, a DingTalk corp with one
 * department and one user in the open-API stand-in, then each job driven from its trigger.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DingTalkJobsTest {

    /**
     * Must equal the aesKey saved for the corp app, because the callback tests encrypt with it.
     */
    private static final String AES_KEY = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private HrMemoryStore hrStore;
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * A random cid per test keeps rows in shared tables, and stub data keyed by corpId, apart
     * between tests.
     */
    private long cid;
    private String corpId;

    @BeforeEach
    void linkCompany() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        corpId = "ding" + cid;
        post("/bops/company/create", Map.of("companyCid", cid, "linkCid", corpId, "linkCname", "Corp", "valid", 0));
        post("/bops/corpapp/save", Map.of("companyCid", cid, "companyLinkCid", corpId, "appKey", "key" + cid,
                "appSecret", "secret", "callbackToken", "token" + cid, "aesKey", AES_KEY));
        // Unlike the API tests, no addressIn is set, and DingTalk starts as the main side.
        post("/bops/companyConfig/save", Map.of("cid", cid, "linkCid", corpId, "syncDirection", "DING_AS_MAIN", "typeEnum", "DING_DEV"));
        post("/stub/dingtalk/admin/corp", Map.of("corpId", corpId, "appKey", "key" + cid, "appSecret", "secret"));
        // Department 2 (Sales) under root 1 is what the created-department callback and the full
        // sync pick up.
        post("/stub/dingtalk/admin/" + corpId + "/depts", List.of(Map.of("id", 1, "name", "Root"), Map.of("id", 2, "name", "Sales", "parentid", 1)));
        // u1 belongs to department 2 and has mobile 138 + cid, the phone number the sign-in job
        // tests send for their employees.
        post("/stub/dingtalk/admin/" + corpId + "/users", List.of(Map.of("userid", "u1", "name", "Zhang San", "mobile", "138" + cid, "department", List.of(2))));
        // the linked root departments, as an operator puts them in
        jdbc.update("INSERT INTO link_dept (cid, bid, status, link_cid, did, link_did, link_dname) VALUES (?, ?, 0, ?, 1, '1', 'Root')", cid, "root" + cid, corpId);
    }

    @Test
    void bopsAdminReadsBackTheLinkItSaved() {
        // A paged list filtered by the corp id, so only this test's company matches.
        Map<?, ?> page = (Map<?, ?>) post("/bops/company/list", Map.of("companyLinkCid", corpId, "nowPageIndex", 1, "pageSize", 10)).get("data");
        assertThat((List<Map<String, Object>>) page.get("list")).singleElement().satisfies(c -> assertThat(c.get("linkCid")).isEqualTo(corpId));
        Map<?, ?> app = (Map<?, ?>) post("/bops/corpapp/deatil", Map.of("companyCid", cid, "companyLinkCid", corpId)).get("data");
        assertThat(app.get("appKey")).isEqualTo("key" + cid);
        // Switching the direction reports success and is written to link_company_config.
        assertThat(rest.getForObject("/sync/direction/update?updateForCid=" + cid + "&syncDirection=WOQU_AS_MAIN", Map.class).get("success")).isEqualTo(true);
        assertThat(jdbc.queryForObject("SELECT sync_direction FROM link_company_config WHERE cid = ?", String.class, cid)).isEqualTo("WOQU_AS_MAIN");
    }

    @Test
    void callbackAnswersCheckUrlAndSyncsACreatedDepartment() throws Exception {
        DingTalkEncryptor encryptor = new DingTalkEncryptor("token" + cid, AES_KEY, corpId);
        // check_url is DingTalk's URL check. The reply has to decrypt to success with the same
        // token, key and corpId.
        Map<String, String> answer = event(encryptor, "/ding/event/eventreceive", "{\"EventType\":\"check_url\"}");
        assertThat(encryptor.getDecryptMsg(answer.get("msg_signature"), answer.get("timeStamp"), answer.get("nonce"), answer.get("encrypt"))).isEqualTo("success");

        // The create event carries department id 2. Its link row is checked without polling, so
        // this event is handled before the response returns.
        event(encryptor, "/ding/event/eventreceive", "{\"EventType\":\"org_dept_create\",\"DeptId\":[\"2\"],\"CorpId\":\"" + corpId + "\"}");
        assertThat(jdbc.queryForList("SELECT link_dname FROM link_dept WHERE cid = ? AND link_did = '2'", String.class, cid)).containsExactly("Sales");
    }

    @Test
    void callbackCheckInIsPulledThroughTheQueueIntoTheTimeService() throws Exception {
        long at = System.currentTimeMillis() - 60_000;
        // Turns on the SYNC_DD_CHECKIN profile and links u1 to attendance employee 11. The stub
        // holds a check-in that is a minute old.
        jdbc.update("INSERT INTO link_company_profile (cid, bid, status, profile_name, profile_value) VALUES (?, ?, 0, 'SYNC_DD_CHECKIN', 'SYNC_DD_CHECKIN')", cid, "p" + cid);
        jdbc.update("INSERT INTO link_attendance_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 0, ?, 'u1', 11)", cid, "a" + cid, corpId);
        post("/stub/dingtalk/admin/" + corpId + "/checkins", List.of(Map.of("userid", "u1", "checkin_time", at, "place", "HQ")));
        // The event keys EventType, TimeStamp, CorpId and StaffId are the ones
        // DingCheckinRecordConsumer's UPPER_CAMEL_CASE Gson maps. The row arrives later through
        // the queue, hence poll.
        event(new DingTalkEncryptor("token" + cid, AES_KEY, corpId), "/ding/event/eventreceive",
                "{\"EventType\":\"check_in\",\"TimeStamp\":" + at + ",\"CorpId\":\"" + corpId + "\",\"StaffId\":\"u1\"}");
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(11);
    }

    @Test
    void fullSyncLinksDepartmentsAndEmployees() throws Exception {
        // The first full sync runs in the background: link_emp gets u1, and HR gets an employee
        // with u1's mobile.
        assertThat(rest.getForObject("/sync/syncOrgAndEmp?syncCid=" + cid, Map.class).get("success")).isEqualTo(true);
        assertThat(poll(() -> jdbc.queryForList("SELECT link_eid FROM link_emp WHERE cid = ?", String.class, cid))).containsExactly("u1");
        assertThat(hrMobiles()).containsExactly("138" + cid);
        // The HR mobile is changed so that the second run can be seen to overwrite it with
        // DingTalk's value.
        hrStore.employees(cid).values().forEach(e -> e.contact.put("mobileNumber", "100" + cid));
        // the second full sync reads back the departments the first one saved (their parent as pid)
        post("/stub/dingtalk/admin/" + corpId + "/users", List.of(Map.of("userid", "u2", "name", "Li Si", "mobile", "139" + cid, "department", List.of(2))));
        assertThat(rest.getForObject("/sync/syncOrgAndEmp?syncCid=" + cid, Map.class).get("success")).isEqualTo(true);
        // u2 is added between the runs and has to be linked by the second sync.
        assertThat(poll(() -> jdbc.queryForList("SELECT link_eid FROM link_emp WHERE cid = ? AND link_eid = 'u2'", String.class, cid))).containsExactly("u2");
        // u1 updated and u2 created, each with the DingTalk user's own mobile
        assertThat(poll(() -> hrMobiles().contains("100" + cid) ? List.of() : hrMobiles())).containsExactlyInAnyOrder("138" + cid, "139" + cid);
    }

    private List<Object> hrMobiles() {
        return hrStore.employees(cid).values().stream().map(e -> e.contact.get("mobileNumber")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    void hrMainSyncPushesAnEmployeeAndReadsTheCorpsUsersAgainOnTheNextRun() throws Exception {
        // HR becomes the main side and is given root unit 1 and active employee 31, with code H +
        // cid and mobile 137 + cid.
        rest.getForObject("/sync/direction/update?updateForCid=" + cid + "&syncDirection=WOQU_AS_MAIN", Map.class);
        hrStore.saveWorkUnit(cid, null, Map.of("did", 1, "name", "Root", "parentDid", 0, "unitCode", "R" + cid), null, null);
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = 31;
        e.hire.putAll(Map.of("hiringStatus", "Active", "employeeCode", "H" + cid, "did", 1, "dateOfJoin", "2026-12-14", "fullName", "Li Lei"));
        e.personal.put("fullName", "Li Lei");
        e.contact.put("mobileNumber", "137" + cid);
        hrStore.employees(cid).put(31, e);
        rest.getForObject("/sync/syncOrgAndEmp?syncCid=" + cid, Map.class);
        // The first run pushes the employee to DingTalk as a user whose jobnumber is H + cid.
        assertThat(poll(() -> pushedNames())).containsExactly("Li Lei");
        // Waits up to about 10 s for the first run's sync lock to be released, so the second run
        // does not start while the lock is still held. Boolean.TRUE.equals treats a null answer as
        // no key.
        for (int i = 0; i < 50 && Boolean.TRUE.equals(redisTemplate.hasKey("pti:wanquan:dev:lock:sync_all:" + corpId)); i++) {
            Thread.sleep(200);
        }

        // The name is changed in both the hire and the personal data. containsExactly then checks
        // that the next run updated the user instead of adding a second one.
        e.hire.put("fullName", "Li Leilei");
        e.personal.put("fullName", "Li Leilei");
        rest.getForObject("/sync/syncOrgAndEmp?syncCid=" + cid, Map.class);
        // The poll condition stays empty until the rename has been pushed.
        assertThat(poll(() -> pushedNames().contains("Li Leilei") ? pushedNames() : List.of())).containsExactly("Li Leilei");
    }

    /** The names of the DingTalk users the sync pushed for employee code H + cid. */
    private List<Object> pushedNames() {
        return ((List<Map<String, Object>>) rest.getForObject("/stub/dingtalk/admin/" + corpId + "/users", List.class)).stream()
                .filter(u -> ("H" + cid).equals(u.get("jobnumber"))).map(u -> u.get("name")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    void signInJobPullsDingTalkRecordsIntoTheTimeService() throws Exception {
        // The record is an hour old, and the day string comes from the same instant in the JVM's
        // zone, so the window covers it.
        long at = System.currentTimeMillis() - 3_600_000;
        post("/stub/dingtalk/admin/" + corpId + "/records", List.of(Map.of("id", cid, "userId", "u1", "userCheckTime", at, "checkType", "OnDuty", "sourceType", "USER")));
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(at));
        // eid 7 is sent with u1's mobile, and the stored row is expected under eid 7.
        job("syncWanQuanAttendanceSignInTaskHandler", "{\"cid\":" + cid + ",\"checkDateFrom\":\"" + day + " 00:00:00\",\"checkDateTo\":\"" + day
                + " 23:59:59\",\"wqEmpDTOList\":[{\"cid\":" + cid + ",\"eid\":7,\"name\":\"Zhang San\",\"mobileNumber\":\"138" + cid + "\",\"gmtStart\":\"2020-01-01\"}]}");
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(7);
    }

    @Test
    void signInJobPullsTheLeaveDayOfAnEmployeeWhoLeftThatDay() throws Exception {
        long at = System.currentTimeMillis() - 60_000;
        post("/stub/dingtalk/admin/" + corpId + "/records", List.of(Map.of("id", cid, "userId", "u1", "userCheckTime", at, "checkType", "OffDuty", "sourceType", "USER")));
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(at));
        // gmtLastWork is the record's own day, and the window starts one second after midnight.
        // The leave day is still pulled.
        job("syncWanQuanAttendanceSignInTaskHandler", "{\"cid\":" + cid + ",\"checkDateFrom\":\"" + day + " 00:00:01\",\"checkDateTo\":\"" + day
                + " 23:59:59\",\"wqEmpDTOList\":[{\"cid\":" + cid + ",\"eid\":7,\"name\":\"Zhang San\",\"mobileNumber\":\"138" + cid
                + "\",\"gmtStart\":\"2020-01-01\",\"gmtLastWork\":\"" + day + "\"}]}");
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(7);
    }

    @Test
    void signInJobForGivenEmployeesWithoutAMobileLeavesTheOtherEmployeesAlone() throws Exception {
        // Employee 11 has no mobile. Employee 12 has one and already has a corp_sync_log row.
        rest.postForObject("/stub/hr/" + cid + "/employees", List.of(
                Map.of("eid", 11, "hireInfo", Map.of("hiringStatus", "在职", "employeeCode", "N" + cid, "dateOfJoin", "2020-01-01")),
                Map.of("eid", 12, "hireInfo", Map.of("hiringStatus", "在职", "employeeCode", "M" + cid, "dateOfJoin", "2020-01-01"),
                        "contactEmpInfo", Map.of("mobileNumber", "137" + cid))), List.class);
        jdbc.update("INSERT INTO corp_sync_log (cid, bid, status, eid) VALUES (?, ?, 0, 12)", cid, "l" + cid);
        String day = java.time.LocalDate.now().toString();
        // The first run asks only for N + cid, the employee without a mobile.
        job("syncWanQuanAttendanceSignInTaskHandler", "{\"cid\":" + cid + ",\"checkDateFrom\":\"" + day + " 00:00:00\",\"checkDateTo\":\"" + day
                + " 23:59:59\",\"employeeCodes\":[\"N" + cid + "\"]}");
        // the job thread takes its runs in turn: once a later run has pulled, the first one is done
        post("/stub/dingtalk/admin/" + corpId + "/records", List.of(Map.of("id", cid, "userId", "u1", "userCheckTime", System.currentTimeMillis() - 60_000, "sourceType", "USER")));
        job("syncWanQuanAttendanceSignInTaskHandler", "{\"cid\":" + cid + ",\"checkDateFrom\":\"" + day + " 00:00:00\",\"checkDateTo\":\"" + day
                + " 23:59:59\",\"wqEmpDTOList\":[{\"cid\":" + cid + ",\"eid\":7,\"mobileNumber\":\"138" + cid + "\",\"gmtStart\":\"2020-01-01\"}]}");
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(7);
        // The first run neither removed employee 12's log row nor added one for employee 11.
        assertThat(jdbc.queryForList("SELECT eid FROM corp_sync_log WHERE cid = ?", Integer.class, cid)).containsExactly(12);
    }

    @Test
    void monthJobPullsTheMonthOfEveryHrEmployee() throws Exception {
        hrEmployeeWithDingTalkRecord(9);
        // Only the cid is passed. The job is expected to find employee 9 in HR, whose mobile is
        // u1's, and store that employee's record.
        job("syncWanQuanMonthSignInTask", "{\"cid\":" + cid + "}");
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(9);
    }

    @Test
    void batchJobRetriesTheEmployeesOfTheSyncLog() throws Exception {
        hrEmployeeWithDingTalkRecord(10);
        // The log row names employee code E + cid, which is the code of employee 10.
        jdbc.update("INSERT INTO corp_sync_log (cid, bid, status, employee_code) VALUES (?, ?, 0, ?)", cid, "l" + cid, "E" + cid);
        String day = java.time.LocalDate.now().toString();
        job("syncWanQuanAttendanceBatchByEmpTaskHandler", "{\"cid\":" + cid + ",\"checkDateFrom\":\"" + day + " 00:00:00\",\"checkDateTo\":\"" + day + " 23:59:59\"}");
        assertThat(poll(() -> jdbc.queryForList("SELECT eid FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(10);
    }

    @Test
    void signInDoneJobResendsPendingRecords() throws Exception {
        jdbc.update("INSERT INTO ding_attendance_detail (cid, bid, status, eid, link_eid, attendance_detail_uid, user_check_time) VALUES (?, ?, 0, 8, 'u1', ?, NOW())", cid, "d" + cid, String.valueOf(cid));
        // The job parameter is the bare cid.
        job("syncSignInDoneHandler", String.valueOf(cid));
        assertThat(poll(() -> jdbc.queryForList("SELECT status FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(1);
    }

    @Test
    void jsapiConfigIsSignedWithTheCorpTicket() throws Exception {
        // The stub issues the JS API ticket ticket- + corpId. The test recomputes the signature
        // from the nonce and timestamp that were returned.
        Map<?, ?> config = (Map<?, ?>) rest.postForObject("/jsapi/configmap/get?cid=" + cid + "&url=http://h5.example/page", null, Map.class).get("data");
        assertThat(config.get("corpId")).isEqualTo(corpId);
        // timeStamp may arrive as a JSON number, so it goes through String.valueOf before
        // Long.valueOf.
        assertThat(config.get("signature")).isEqualTo(com.dingtalk.oapi.lib.aes.DingTalkJsApiSingnature.getJsApiSingnature(
                "http://h5.example/page", (String) config.get("nonce"), Long.valueOf(String.valueOf(config.get("timeStamp"))), "ticket-" + corpId));
    }

    @Test
    void sfEmployeeIsFetchedFromHeyteaByPhone() {
        // The employee stub holds one employee under phone 139 + cid. Looking up an unknown phone
        // gives success false.
        rest.postForObject("/stub/heytea/employees", List.of(Map.of("phone", "139" + cid, "employeeCode", "SF" + cid)), Integer.class);
        assertThat((Map<String, Object>) rest.getForObject("/sync/sfemp/get?phone=139" + cid, Map.class).get("data")).containsEntry("employeeCode", "SF" + cid);
        assertThat(rest.getForObject("/sync/sfemp/get?phone=100" + cid, Map.class).get("success")).isEqualTo(false);
    }

    /**
     * Adds employee eid with code E + cid and u1's mobile through the HR stub, plus a DingTalk
     * record for u1 that is a minute old.
     */
    private void hrEmployeeWithDingTalkRecord(int eid) {
        // through the HR admin door, the hiring status as 003's own sync saves it
        rest.postForObject("/stub/hr/" + cid + "/employees", List.of(Map.of("eid", eid, "hireInfo", Map.of("hiringStatus", "在职",
                "employeeCode", "E" + cid, "dateOfJoin", "2020-01-01"), "contactEmpInfo", Map.of("mobileNumber", "138" + cid))), List.class);
        post("/stub/dingtalk/admin/" + corpId + "/records", List.of(Map.of("id", cid, "userId", "u1", "userCheckTime", System.currentTimeMillis() - 60_000, "sourceType", "USER")));
    }

    private Map<String, String> event(DingTalkEncryptor encryptor, String path, String plain) throws Exception {
        Map<String, String> enc = encryptor.getEncryptedMap(plain, System.currentTimeMillis(), "n" + cid);
        return rest.postForObject(path + "?corpId=" + corpId + "&signature=" + enc.get("msg_signature") + "&timestamp=" + enc.get("timeStamp")
                + "&nonce=" + enc.get("nonce"), Map.of("encrypt", enc.get("encrypt")), Map.class);
    }

    /**
     * Runs a named job handler with its parameter by posting a form to the job-run stub endpoint.
     */
    private void job(String handler, String param) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", handler);
        form.add("param", param);
        rest.postForObject("/stub/xxl-job/run", form, Map.class);
    }

    private Map<?, ?> post(String path, Object body) {
        return rest.postForObject(path, body, Map.class);
    }

    /**
     * Same polling as in the API tests: up to 50 retries 200 ms apart, returning the last result.
     */
    private static <T> List<T> poll(Callable<List<T>> rows) throws Exception {
        List<T> found = rows.call();
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            Thread.sleep(200);
            found = rows.call();
        }
        return found;
    }
}
