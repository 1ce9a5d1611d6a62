/*
 * Drives the WeChat Work integration's scheduled jobs, MQ consumers, encrypted callbacks and
 * check-in websocket against the application running on its defined port, each the way its caller
 * would. Before each test a fresh random company id and matching corp are installed with the
 * suite, so each test's rows can be told apart by cid. Tests seed data through the /stub HTTP
 * endpoints, direct SQL and the in-memory stores, then start the work with the job, MQ or callback
 * helpers. The work runs asynchronously, so results are awaited by repeated queries with a bounded
 * wait rather than read once.
 */
package com.drararix.pti.wechat.work;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.pti.PtiApplication;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.user.api.UserStore;
import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.device.domain.dto.sign.AttendanceMsgDto;
import me.chanjar.weixin.common.util.XmlUtils;
import me.chanjar.weixin.common.util.crypto.WxCryptUtil;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * One company that installed the contact suite (wwsuite0001 of the settings) in a WeChat Work corp
 * held by the stand-in; each job driven as its caller does.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ExtendWith(OutputCaptureExtension.class)
class WechatWorkJobsTest {

    /**
     * The suite id used as the path segment, the encryption app id and the cache key for every
     * suite callback; it must match the suite row that InstalledSuite.install writes, or signature
     * checks and lookups would not find the suite.
     */
    private static final String SUITE = InstalledSuite.SUITE;

    /**
     * Bound to the running server, so the relative paths below go to this application's own
     * controllers and /stub endpoints.
     */
    @Autowired
    private TestRestTemplate rest;
    /**
     * Reads and seeds the same database the application writes; every assertion on stored rows
     * goes through it.
     */
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * In-memory HR data the application reads; tests put employees and work units in it directly.
     */
    @Autowired
    private HrMemoryStore hrStore;
    /**
     * In-memory account data; tests create accounts here and read back the WeChat id a job binds.
     */
    @Autowired
    private UserStore userStore;
    /**
     * The attendance service's sign-ins as the middle check-in job sees them; adding to signIns
     * marks a punch as held there.
     */
    @Autowired
    private TimeDeviceStore timeStore;
    /**
     * Holds the per-key company number counters that the company-creation jobs draw admin account
     * numbers from.
     */
    @Autowired
    private CacheManager cacheManager;
    /**
     * Gives the next company id the trial pool job will allocate, so schedule data can be put in
     * place before it runs.
     */
    @Autowired
    private ControlStore control;
    /**
     * The resource store's userConfigs map shows whether an export copy finished.
     */
    @Autowired
    private com.drararix.shared.resource.api.client.ResourceStore resources;
    @LocalServerPort
    private int port;

    /**
     * A new random id per test in [10,000,000, 80,000,000); it stays below the 90,000,000 range
     * used for pool filler rows, so they never clash.
     */
    private long cid;
    /**
     * Derived from cid, e.g. cid 12345678 gives wwcorp12345678, so corp-keyed rows and /stub data
     * are also per test.
     */
    private String corpId;

    @BeforeEach
    void installSuite() {
        // nextLong's upper bound is exclusive, so 79,999,999 is the largest id.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 80_000_000);
        corpId = "wwcorp" + cid;
        // Writes the suite and company rows every test relies on; it runs before each test, so no
        // test depends on another test's install.
        InstalledSuite.install(jdbc, cid, corpId);
    }

    /**
     * Returns the response body as a raw Map; callers mostly ignore it and only need the side
     * effect.
     */
    private Map<String, Object> post(String path, Object body) {
        return rest.postForObject(path, body, Map.class);
    }



    @Test
    void checkInSyncJobStoresTheCorpsPunches() throws InterruptedException {
        // Sync is off here, so only the explicit job run below pulls the punch and no automatic
        // sync races it.
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "OFF"));
        // The /stub token endpoint must be asked first, because member creation takes the token as
        // a query parameter.
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", "zhangsan", "name", "Zhang San", "department", List.of(1)));
        // One hour ago in epoch seconds, inside the one-day window the job is given below.
        long punch = System.currentTimeMillis() / 1000 - 3600;
        // Registers the corp's app punch for the job to pull later; the Integer reply is not
        // checked.
        rest.postForObject("/stub/wxwork/checkindata/" + corpId, List.of(Map.of("userid", "zhangsan", "checkin_type", "上班打卡", "checkin_time", punch)), Integer.class);

        // The job parses start and end as full date-times in this pattern; the punch-clock test
        // further down passes plain dates instead.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        MultiValueMap<String, String> run = new LinkedMultiValueMap<>();
        run.add("handler", "SyncWxCheckInDataJobHandler");
        // The param is the JSON the job handler reads: the corp's cid, the agent id and a window
        // from now minus one day to now.
        run.add("param", "{\"cid\":" + cid + ",\"agentId\":\"3010011\",\"startTime\":\"" + LocalDateTime.now().minusDays(1).format(f)
                + "\",\"endTime\":\"" + LocalDateTime.now().format(f) + "\"}");
        // Triggering only queues the run; the rows appear later, hence the loop below.
        rest.postForObject("/stub/xxl-job/run", run, String.class);

        List<Map<String, Object>> rows = List.of();
        // Up to 50 tries of 200 ms, about 10 s, ending at the first non-empty read; the sleep
        // comes before each query, so even a fast job costs one wait.
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(200);
            rows = jdbc.queryForList("SELECT userid, checkin_type, message FROM wx_checkin_data WHERE cid = ?", cid);
        }
        // the punch is kept; no linked employee yet, so it is marked as not imported
        assertThat(rows).singleElement().satisfies(r -> assertThat(r).containsEntry("userid", "zhangsan")
                .containsEntry("checkin_type", "上班打卡").containsEntry("message", "无对应的员工"));
    }

    @Test
    void suiteTicketCallbackIsVerifiedDecryptedAndStored() {
        // Encrypts with the same token, aes key and suite id the application holds for the suite,
        // so the signature it computes matches the one sent.
        WxCryptUtil crypt = new WxCryptUtil("suitetoken1", "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG", SUITE);
        String ticket = "ticket" + cid;
        // encrypt returns an XML envelope; xml2Map yields its Encrypt, MsgSignature, TimeStamp and
        // Nonce entries, which are split between query and body below.
        Map<String, Object> sent = XmlUtils.xml2Map(crypt.encrypt("<xml><SuiteId>" + SUITE + "</SuiteId><InfoType>suite_ticket</InfoType><TimeStamp>"
                + System.currentTimeMillis() / 1000 + "</TimeStamp><SuiteTicket>" + ticket + "</SuiteTicket></xml>"));
        // The signature covers token, timestamp, nonce and ciphertext, so all three query values
        // must come from the same encrypt call.
        String query = "?msg_signature=" + sent.get("MsgSignature") + "&timestamp=" + sent.get("TimeStamp") + "&nonce=" + sent.get("Nonce");
        // ToUserName carries the suite id as the platform sends it; the Encrypt value is the one
        // the signature was computed over.
        String body = "<xml><ToUserName>" + SUITE + "</ToUserName><Encrypt>" + sent.get("Encrypt") + "</Encrypt></xml>";
        assertThat(rest.postForObject("/wechat/work/callback/suite/" + SUITE + query, body, String.class)).isEqualTo("success");
        // Exactly one row proves the ticket was decrypted and stored once under this suite.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM wx_suite_ticket WHERE suite_id = ? AND suite_ticket = ?", Integer.class, SUITE, ticket)).isEqualTo(1);
        // the platform's TimeStamp is in epoch seconds
        assertThat(jdbc.queryForObject("SELECT YEAR(time_stamp) FROM wx_suite_ticket WHERE suite_ticket = ?", Integer.class, ticket))
                .isEqualTo(LocalDateTime.now().getYear());
        // a message signed with another token is refused and changes nothing
        String forged = query.replace("msg_signature=" + sent.get("MsgSignature"), "msg_signature=00" + cid);
        // Any non-2xx answer passes; the ticket row counted above is not checked again.
        assertThat(rest.postForEntity("/wechat/work/callback/suite/" + SUITE + forged, body, String.class).getStatusCode().is2xxSuccessful()).isFalse();
    }

    /** Sends the xml as WeChat Work does: encrypted with the suite's aesKey and signed with its token. */
    private ResponseEntity<String> callback(String path, String xml) {
        // Uses the same keys as the suite-ticket test; the envelope's entries are spread over
        // query string and body exactly as in that test.
        Map<String, Object> sent = XmlUtils.xml2Map(new WxCryptUtil("suitetoken1", "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG", SUITE).encrypt(xml));
        // The path segment picks the callback kind (data, bobo) and the suite id follows it; the
        // body holds only the Encrypt element.
        return rest.postForEntity("/wechat/work/callback/" + path + "/" + SUITE + "?msg_signature=" + sent.get("MsgSignature") + "&timestamp="
                + sent.get("TimeStamp") + "&nonce=" + sent.get("Nonce"), "<xml><Encrypt>" + sent.get("Encrypt") + "</Encrypt></xml>", String.class);
    }

    /**
     * Waits up to about 10 s (50 × 200 ms) for the query to return a row and gives back the first
     * one, or null if none came; an assertion on null then fails with the expected value shown.
     */
    private <T> T poll(String sql, Class<T> type, Object... args) throws InterruptedException {
        List<T> found = List.of();
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            Thread.sleep(200);
            found = jdbc.queryForList(sql, type, args);
        }
        // Only the first row is returned, so callers that need a count or a specific row query
        // again or narrow the SQL.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    void deviceCheckInPushedOnTheDataCallbackIsStored() throws InterruptedException {
        // One minute ago in epoch seconds, the unit the CheckInTime element carries.
        long punch = System.currentTimeMillis() / 1000 - 60;
        // A data callback with a checkin event; the device serial includes cid so the stored row
        // can be found by deviceid alone.
        assertThat(callback("data", "<xml><ToUserName>" + corpId + "</ToUserName><FromUserName>sys</FromUserName><MsgType>event</MsgType>"
                + "<Event>checkin</Event><DeviceSn>dev" + cid + "</DeviceSn><CheckInDataList><Item><UserId>lisi</UserId><CheckInTime>" + punch
                + "</CheckInTime></Item></CheckInDataList></xml>").getBody()).isEqualTo("success");
        // The device serial and cid select this test's row; the stored userid must be the one in
        // the pushed item.
        assertThat(poll("SELECT userid FROM wx_checkin_data WHERE cid = ? AND deviceid = ?", String.class, cid, "dev" + cid)).isEqualTo("lisi");
    }

    @Test
    void boboSuiteCallbackIsRecordedAndHandled() throws InterruptedException {
        // A ticket value unique to this test, so the LIKE below matches only this message body.
        String ticket = "bobo" + cid;
        // TimeStamp 1 is enough here, since only the recording and handling of the message is
        // checked.
        assertThat(callback("bobo", "<xml><SuiteId>" + SUITE + "</SuiteId><InfoType>suite_ticket</InfoType><TimeStamp>1</TimeStamp><SuiteTicket>"
                + ticket + "</SuiteTicket></xml>").getBody()).isEqualTo("success");
        // The IN filter keeps the poll waiting while the record is still pending, so a record seen
        // before the handler finished does not end the wait; the handle key and body text pick
        // this message.
        assertThat(poll("SELECT r.exec_status FROM esb_mq_msg_record r JOIN esb_mq_msg_body b ON b.bid = r.body_bid WHERE r.handle_key = ? "
                + "AND r.exec_status IN ('success', 'fail') AND b.body_text LIKE ?", String.class, "pti-wechat-work-boboWXCallbackMqHandler", "%" + ticket + "%"))
                .isEqualTo("success");
    }


    @Test
    void punchClockJobStoresTheDevicePunchesOfLinkedStaff() throws InterruptedException {
        // Sync is on, which the punch-clock job needs to take the corp.
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "ON"));
        // Links corp member zhaoliu to employee 8 of this company; the job stores punches of
        // linked staff.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, 'zhaoliu', 8)", cid, "lh" + cid, corpId);
        long punch = System.currentTimeMillis() / 1000 - 60;
        // Two punches of the same member: the first carries a device serial, the second, a minute
        // earlier, does not.
        rest.postForObject("/stub/wxwork/checkindata/" + corpId, List.of(Map.of("userid", "zhaoliu", "checkin_time", punch, "device_sn", "sn" + cid),
                Map.of("userid", "zhaoliu", "checkin_time", punch - 60)), Integer.class);
        MultiValueMap<String, String> run = new LinkedMultiValueMap<>();
        run.add("handler", "syncWxHardwarePunchClockJobHandler");
        // Start and end are plain dates here (yyyy-MM-dd from LocalDate), yesterday to today.
        run.add("param", "{\"cid\":" + cid + ",\"startTime\":\"" + LocalDateTime.now().minusDays(1).toLocalDate() + "\",\"endTime\":\""
                + LocalDateTime.now().toLocalDate() + "\"}");
        rest.postForObject("/stub/xxl-job/run", run, String.class);
        // only the punch-clock record is taken, not the app punch
        assertThat(poll("SELECT deviceid FROM wx_checkin_data WHERE cid = ? AND userid = 'zhaoliu'", String.class, cid)).isEqualTo("sn" + cid);
        // Read right after the poll: a count of 1 shows the punch without a device serial was not
        // stored.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM wx_checkin_data WHERE cid = ?", Integer.class, cid)).isEqualTo(1);
    }

    // ------------------------------------------------------------------ jobs and consumers

    private void job(String handler, String param) {
        // Same form the earlier tests build inline: handler name plus raw param string, posted to
        // the job-run endpoint.
        MultiValueMap<String, String> run = new LinkedMultiValueMap<>();
        run.add("handler", handler);
        run.add("param", param);
        rest.postForObject("/stub/xxl-job/run", run, String.class);
    }

    /**
     * Publishes a message on the given topic and tag through /stub/mq; consumers run
     * asynchronously, so callers poll for their effect.
     */
    private void mq(String topic, String tag, String body) {
        HttpHeaders headers = new HttpHeaders();
        // The String body is sent with a JSON content type instead of plain text.
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject("/stub/mq/" + topic + "/" + tag, new HttpEntity<>(body, headers), Map.class);
    }

    /** Switches the corp's check-in sync on and puts one app punch of a WeChat Work member, ten minutes ago, into the stand-in. */
    private void punchWithSyncOn(String userid) {
        // Turns sync on so the periodic check-in jobs include this corp.
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "ON"));
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        // The member must exist on the corp before its punch is pulled; name and userid are the
        // same here.
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", userid, "name", userid, "department", List.of(1)));
        // A clock-in punch 600 s (ten minutes) ago, inside any of the jobs' windows.
        rest.postForObject("/stub/wxwork/checkindata/" + corpId, List.of(Map.of("userid", userid, "checkin_type", "上班打卡",
                "checkin_time", System.currentTimeMillis() / 1000 - 600)), Integer.class);
    }

    /**
     * Seeds a punch for member "u"+cid, runs the given handler and returns the userid of the first
     * check-in row stored for this company, or null after about 10 s.
     */
    private String punchStoredBy(String handler, String param) throws InterruptedException {
        punchWithSyncOn("u" + cid);
        job(handler, param);
        return poll("SELECT userid FROM wx_checkin_data WHERE cid = ?", String.class, cid);
    }

    @Test
    void newCheckInJobStoresTheCorpsPunches() throws InterruptedException {
        // The new-check-in handler takes the company and agent id; the others below take an empty
        // param and find the company themselves.
        assertThat(punchStoredBy("SyncAddNewWxCheckInDataJobHandler", "{\"cid\":" + cid + ",\"agentId\":\"3010011\"}")).isEqualTo("u" + cid);
    }

    @Test
    void dailyCheckInJobStoresThePunchesOfEveryCorpWithSyncOn() throws InterruptedException {
        // With an empty param the handler must pick this corp up from its sync-on setting alone.
        assertThat(punchStoredBy("syncWxSameEveryDataCheckInDataJobHandler", "")).isEqualTo("u" + cid);
    }

    @Test
    void dailySaasCheckInJobStoresThePunchesOfSaasCorps() throws InterruptedException {
        // Same seed and expectation as the daily job, through the handler for SaaS corps.
        assertThat(punchStoredBy("syncWxEveryDataCheckInDataForSaasJobHandler", "")).isEqualTo("u" + cid);
    }

    @Test
    void monthlyCheckInJobStoresThePunchesOfTheMonth() throws InterruptedException {
        // The punch ten minutes ago must fall inside the month the handler pulls.
        assertThat(punchStoredBy("syncWxSameMonthCheckInDataJobHandler", "")).isEqualTo("u" + cid);
    }

    @Test
    void minuteCheckInJobTakesOnlyCorpsWithACompanyRecord() throws InterruptedException {
        // Punch and sync-on are in place, but there is no company row for the cid yet.
        punchWithSyncOn("m" + cid);
        job("syncWxSameMinuteCheckInDataJobHandler", "");
        // The run is asynchronous, so a zero count only means something after it had time; 2 s is
        // the wait allowed before checking.
        Thread.sleep(2000);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM wx_checkin_data WHERE cid = ?", Integer.class, cid)).isZero();
        // The company row that makes the corp eligible: status 1, bound, type wangwang.
        jdbc.update("INSERT INTO company (cid, bid, status, name, binding_state, company_type) VALUES (?, ?, 1, 'Corp', 1, 'wangwang')", cid, "co" + cid);
        // The same handler with the same empty param, now with the company row present.
        job("syncWxSameMinuteCheckInDataJobHandler", "");
        assertThat(poll("SELECT userid FROM wx_checkin_data WHERE cid = ?", String.class, cid)).isEqualTo("m" + cid);
    }

    @Test
    void punchClockJobWithoutParamSyncsTheCorpsWhosePunchMachineConfigIsOn() throws InterruptedException {
        // The device serial "pm"+cid ties the stored row to this test's push.
        punchClockJobStoresThePunchOf("sunqi", 9, "pm" + cid);
    }

    /** Turns the company's check-in and punch-machine sync on, runs the punch-clock job and expects the user's punch on that device. */
    private void punchClockJobStoresThePunchOf(String userid, int eid, String deviceSn) throws InterruptedException {
        // The check-in config and the punch-machine config are both set on for the company.
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "ON"));
        post("/wx/sardwarePunchClock/saveOrUpdateSyncPunchMachineConfig", Map.of("cid", cid, "autoSyncAttLog", "ON"));
        // Link bid is "l"+userid+cid, unique per member and test, so the helper can be called more
        // than once per test for different users.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, ?, ?)", cid, "l" + userid + cid, corpId, userid, eid);
        // A single punch one minute ago with the device serial the assertion later expects.
        rest.postForObject("/stub/wxwork/checkindata/" + corpId, List.of(Map.of("userid", userid, "checkin_time", System.currentTimeMillis() / 1000 - 60,
                "device_sn", deviceSn)), Integer.class);
        // Empty param: the job must pick corps by their punch-machine config, not by an explicit
        // cid.
        job("syncWxHardwarePunchClockJobHandler", "");
        assertThat(poll("SELECT deviceid FROM wx_checkin_data WHERE cid = ? AND userid = ?", String.class, cid, userid)).isEqualTo(deviceSn);
    }

    @Test
    void middleCheckInJobDropsImportedPunchesTheAttendanceServiceDoesNotHold() throws InterruptedException {
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "ON"));
        // Links member zhouba to employee 11, the eid both the sign-in and the check-in rows
        // carry.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, 'zhouba', 11)", cid, "lm" + cid, corpId);
        // The nano part is dropped so the value written, the sign-in time and the value read back
        // can be compared exactly.
        LocalDateTime kept = LocalDateTime.now().withNano(0).minusHours(1);
        AttendanceMsgDto signIn = new AttendanceMsgDto();
        signIn.setCid(cid);
        signIn.setEid(11);
        signIn.setSignTime(kept);
        // Only the punch at kept is held by the attendance service; the one 30 minutes earlier is
        // not.
        timeStore.signIns.add(signIn);
        // Two imported rows with message success; bids differ by minute, e.g. kept at minute 25
        // gives bids ending 25 and 55, since a 30-minute shift never keeps the minute.
        for (LocalDateTime at : List.of(kept, kept.minusMinutes(30))) {
            jdbc.update("INSERT INTO wx_checkin_data (cid, bid, status, eid, userid, checkin_time, message) VALUES (?, ?, 1, 11, 'zhouba', ?, 'success')",
                    cid, "cd" + cid + at.getMinute(), at);
        }
        job("jobheckInDataMiddleHaveHandler", "");
        // Waits up to about 10 s while more than one row remains, i.e. until the unheld row is
        // gone.
        for (int i = 0; i < 50 && jdbc.queryForObject("SELECT COUNT(*) FROM wx_checkin_data WHERE cid = ?", Integer.class, cid) > 1; i++) {
            Thread.sleep(200);
        }
        // Exactly one time left, the one the attendance service holds.
        assertThat(jdbc.queryForList("SELECT checkin_time FROM wx_checkin_data WHERE cid = ?", LocalDateTime.class, cid)).containsExactly(kept);
    }

    @Test
    void okrJobPushesTheStaffOfTheOkrCompanyToOkr() throws InterruptedException {
        // A department id per test, e.g. cid 12345678 gives 345678 + 1000 = 346678; it is used as
        // both department id and employee id.
        int did = (int) (cid % 1_000_000) + 1000;
        // The OKR company's HR data lives under the fixed company id 60000321 in /stub/hr; the
        // department hangs under did 1.
        rest.postForObject("/stub/hr/60000321/work-units", List.of(Map.of("orgUnit", Map.of("did", did, "parentDid", 1, "name", "Dept " + cid))), List.class);
        // Active employee whose employee code is "OKR"+cid, the value the OKR user list is matched
        // by.
        rest.postForObject("/stub/hr/60000321/employees", List.of(Map.of("eid", did, "hireInfo", Map.of("hiringStatus", "Active",
                "employeeCode", "OKR" + cid, "companyEmailAddress", cid + "@corp.example", "did", did), "personalInfo", Map.of("fullName", "Okr " + cid))), List.class);
        job("syncOkrJobHandler", "");
        List<Map<String, Object>> users = List.of();
        for (int i = 0; i < 50 && users.isEmpty(); i++) {
            Thread.sleep(200);
            // OKR users are matched on HJBadge, where the job puts the employee code.
            users = ((List<Map<String, Object>>) rest.getForObject("/stub/okr/users", List.class)).stream()
                    .filter(u -> ("OKR" + cid).equals(u.get("HJBadge"))).collect(java.util.stream.Collectors.toList());
        }
        // The email must appear among the pushed user's values, whatever key holds it.
        assertThat(users).singleElement().satisfies(u -> assertThat(u.values()).contains(cid + "@corp.example"));
    }

    @Test
    void retrySyncMqJobMarksRecordsOfCompaniesWithoutContactApp() throws InterruptedException {
        // A second company id with no suite installed, so it has no contact app.
        long other = cid + 1;
        // One failed DDEMP sync record for that company, not yet retried.
        jdbc.update("INSERT INTO sync_retry (cid, bid, status, msg_tag, msg_object, is_success, retry_times) VALUES (?, ?, 1, 'DDEMP', ?, 0, 0)",
                other, "sr" + other, "{\"paramCid\":" + other + ",\"categoryId\":1200,\"type\":\"update\"}");
        // The param is the company id whose failed records are retried.
        job("retryFailedSyncMqHandler", String.valueOf(other));
        // The retry_times = 1 condition makes the poll wait for the retry itself, then the stored
        // reason must be the company-without-contact-app message.
        assertThat(poll("SELECT failed_msg FROM sync_retry WHERE cid = ? AND retry_times = 1", String.class, other)).isEqualTo("公司未安装通讯录应用");
    }

    @Test
    void retryCloneJobReplaysFailedCallsAndPoolsTheCompany() throws InterruptedException {
        // A clone not yet successful and never retried, with a company code unique to this test.
        jdbc.update("INSERT INTO company_clone (cid, bid, status, name, company_code, company_type, binding_state, is_success, retry_times) "
                + "VALUES (?, ?, 1, 'Clone', ?, 'wangwang', 0, 0, 0)", cid, "cc" + cid, "code" + cid);
        // One failed logged call (response_code 1) of FieldConfigApi.initField with its JSON args,
        // for the job to replay.
        jdbc.update("INSERT INTO company_clone_log_item (cid, bid, status, class_name, method_name, args, response_code) VALUES (?, ?, 1, ?, 'initField', ?, 1)",
                cid, "ci" + cid, "com.drararix.shared.config.report.api.FieldConfigApi", "{\"cid\":" + cid + "}");
        job("retryFailedCloneCompanyHandler", String.valueOf(cid));
        // The company row appears once the job has pooled the clone, carrying the clone's code.
        assertThat(poll("SELECT company_code FROM company WHERE cid = ?", String.class, cid)).isEqualTo("code" + cid);
        // After the poll the clone row must show success and a single retry.
        assertThat(jdbc.queryForMap("SELECT is_success, retry_times FROM company_clone WHERE cid = ?", cid))
                .containsEntry("is_success", true).containsEntry("retry_times", 1);
        // The replayed call now records code 0.
        assertThat(jdbc.queryForObject("SELECT response_code FROM company_clone_log_item WHERE cid = ?", Integer.class, cid)).isZero();
    }

    /**
     * Counts unbound bobo companies plus bobo clone rows, so one new company raises the number
     * whether it was created outright or is still a clone row.
     */
    private int poolAndClones() {
        return jdbc.queryForObject("SELECT (SELECT COUNT(*) FROM company WHERE company_type = 'bobo' AND binding_state = 0)"
                + " + (SELECT COUNT(*) FROM company_clone WHERE company_type = 'bobo')", Integer.class);
    }

    @Test
    void boboPoolJobTopsThePoolUpToTheGivenCount() throws InterruptedException {
        // admin accounts are numbered per suite; start this suite's numbers past other runs
        cacheManager.getCache("wx_companyNumber_count").put("SUITE_ID_PLACEHOLDER", (int) cid);
        // Taken before the job so the loop below can tell when the pool grew.
        int before = poolAndClones();
        // the bobo template company, whose data and roles a new company copies
        rest.postForObject("/stub/control/companies", List.of(Map.of("cid", 55559903L, "cname", "Bobo template")), List.class);
        rest.postForObject("/stub/control/companies/55559903/roles", List.of(Map.of("roleKind", "ADMIN", "name", "Admin")), List.class);
        rest.postForObject("/stub/config/55559903/report-configs", List.of(Map.of("name", "Daily report")), List.class);
        rest.postForObject("/stub/config/55559903/auto-number-rules", List.of(Map.of("field", "employee_code", "prefix", "E")), List.class);
        rest.postForObject("/stub/config/55559903/auto-create-user-rule", List.of("role-admin"), List.class);
        // The highest log step id so far; only steps of this run, with larger ids, are inspected
        // below.
        long lastStep = jdbc.queryForObject("SELECT COALESCE(MAX(id), 0) FROM company_clone_log_item", Long.class);
        // The current pool size; asking for one more below leaves exactly one place to fill.
        int pool = jdbc.queryForObject("SELECT COUNT(*) FROM company WHERE company_type = 'bobo' AND binding_state = 0", Integer.class);
        // Target pool+1: e.g. with 40 unbound bobo companies the job is asked for 41, so one is
        // created.
        job("SyncBoboCreatCompanyHandler", String.valueOf(pool + 1));
        // Up to 75 tries of 200 ms, about 15 s, until the count changes.
        for (int i = 0; i < 75 && poolAndClones() == before; i++) {
            Thread.sleep(200);
        }
        // one new trial company, its template data copied
        assertThat(poolAndClones()).isEqualTo(before + 1);
        // Both copy steps must have logged success in this run.
        assertThat(jdbc.queryForList("SELECT method_name FROM company_clone_log_item WHERE id > ? AND response_code = 0", String.class, lastStep))
                .contains("initData", "privilegeCopy");
        // Each failed step shows as method:code, so a failure names itself in the assertion
        // message.
        assertThat(jdbc.queryForList("SELECT CONCAT(method_name, ':', response_code) FROM company_clone_log_item WHERE id > ? AND response_code <> 0", String.class, lastStep))
                .isEmpty();
    }

    @Test
    void independentPoolJobCreatesOneIndependentCompanyPerMissingPoolPlace() throws InterruptedException {
        // The independent counter key starts at cid, like the suite keys in the other pool tests.
        cacheManager.getCache("wx_companyNumber_count").put("independent", (int) cid);
        // Independent companies are found by code prefix in both tables, so a company still
        // awaiting its clone also counts.
        String count = "SELECT (SELECT COUNT(*) FROM company WHERE company_code LIKE 'qwtygsindependent%')"
                + " + (SELECT COUNT(*) FROM company_clone WHERE company_code LIKE 'qwtygsindependent%')";
        int before = jdbc.queryForObject(count, Integer.class);
        // The target is taken from the bobo pool size, one above it, as in the bobo pool test.
        int pool = jdbc.queryForObject("SELECT COUNT(*) FROM company WHERE company_type = 'bobo' AND binding_state = 0", Integer.class);
        job("SyncIndependentCreatCompanyHandler", String.valueOf(pool + 1));
        // About 15 s of 200 ms tries until the count moves.
        for (int i = 0; i < 75 && jdbc.queryForObject(count, Integer.class) == before; i++) {
            Thread.sleep(200);
        }
        assertThat(jdbc.queryForObject(count, Integer.class)).isEqualTo(before + 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    void trialPoolJobCreatesCompaniesUpToAHundred() throws InterruptedException {
        int pool = jdbc.queryForObject("SELECT COUNT(*) FROM company WHERE company_type = 'bobo' AND binding_state = 0", Integer.class);
        // the pool is kept at 99 with filler rows, so one company is missing
        if (pool > 99) {
            // Marks surplus filler rows (bid pool...) as bound so the unbound count drops to 99.
            jdbc.update("UPDATE company SET binding_state = 1 WHERE company_type = 'bobo' AND binding_state = 0 AND bid LIKE 'pool%' LIMIT " + (pool - 99));
        }
        // Adds filler rows with cid 90,000,000+i up to 99; e.g. pool 97 adds cids 90,000,097 and
        // 90,000,098.
        for (int i = pool; i < 99; i++) {
            jdbc.update("INSERT INTO company (cid, bid, status, name, binding_state, company_type) VALUES (?, ?, 1, 'Pool', 0, 'bobo')", 90_000_000L + i, "pool" + i);
        }
        // admin accounts are numbered per suite; start this suite's numbers past earlier runs
        cacheManager.getCache("wx_companyNumber_count").put("YOUR_SUITE_ID", (int) cid);
        // the worktime types the schedule service holds for the company made next; its default day shift is made from them
        long next = control.nextCid() + 1;
        // One standard work type and one rest type, which the default day shift is built from.
        rest.postForObject("/stub/schedule/" + next + "/worktime-types", List.of(Map.of("bid", "wt-work", "name", "work", "isRest", 0, "isStandard", 1),
                Map.of("bid", "wt-rest", "name", "rest", "isRest", 1, "isStandard", 0)), List.class);
        // Counted before the run to prove exactly one wangwang company was added.
        int before = jdbc.queryForObject("SELECT COUNT(*) FROM company WHERE company_type = 'wangwang'", Integer.class);
        job("syncCreatCompanyHandler", "");
        // With the counter at cid, the new admin account ends with cid+1.
        assertThat(poll("SELECT admin_account FROM company WHERE company_type = 'wangwang' AND admin_account LIKE ?", String.class, "%" + (cid + 1)))
                .isNotNull();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM company WHERE company_type = 'wangwang'", Integer.class)).isEqualTo(before + 1);
        // Reads the shift settings the job saved for the new company under the same id.
        List<Map<String, Object>> shifts = rest.getForObject("/stub/schedule/" + next + "/shift-settings", List.class);
        // Each entry is reduced to start time, type name and rest flag; the day shift must be
        // work, a noon rest, then work again, in that order.
        assertThat((List<Map<String, Object>>) shifts.get(0).get("timeList")).extracting(t -> t.get("startTimeStr") + " " + t.get("worktimeType") + " " + t.get("isRest"))
                .containsExactly("09:00 work false", "12:00 rest true", "13:00 work false");
    }

    /** The request log lines and the robot alerts of the company creation services for the given admin account. */
    private static List<String> createRecords(CapturedOutput output, String account) {
        // Splits captured stdout at each alert-not-sent marker and at each newline followed by a
        // yyyy-mm-dd timestamp, so a multi-line log entry stays one record, then keeps
        // create-request lines and alerts of the two cloud services that mention the account.
        return java.util.Arrays.stream(output.getOut().split("alert not sent: |\n(?=\\d{4}-\\d\\d-\\d\\d )"))
                .filter(r -> r.contains("CompanyCreateRequest ：") || r.contains("> 类: BoboWoquCompanyCloudService") || r.contains("> 类: WoquCompanyRemoteCLoudService"))
                .filter(r -> r.contains(account))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    void poolJobsKeepTheAdminPasswordOutOfTheCreateLogAndAlert(CapturedOutput output) throws InterruptedException {
        // the admin account the pool jobs make next is taken already, so each creation fails and raises an alert
        String account = "qi" + java.time.LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (cid + 1);
        // Taking the account first makes the creation fail, so both a request log line and an
        // alert are written for it.
        userStore.create(cid, null, account);
        cacheManager.getCache("wx_companyNumber_count").put("independent", (int) cid);
        int pool = jdbc.queryForObject("SELECT COUNT(*) FROM company WHERE company_type = 'bobo' AND binding_state = 0", Integer.class);
        // The independent job runs first; up to about 15 s is allowed until its two records are
        // seen.
        job("SyncIndependentCreatCompanyHandler", String.valueOf(pool + 1));
        for (int i = 0; i < 75 && createRecords(output, account).size() < 2; i++) {
            Thread.sleep(200);
        }
        // the trial pool job, its pool one company short of a hundred
        if (pool > 99) {
            jdbc.update("UPDATE company SET binding_state = 1 WHERE company_type = 'bobo' AND binding_state = 0 AND bid LIKE 'pool%' LIMIT " + (pool - 99));
        }
        for (int i = pool; i < 99; i++) {
            jdbc.update("INSERT INTO company (cid, bid, status, name, binding_state, company_type) VALUES (?, ?, 1, 'Pool', 0, 'bobo')", 90_000_000L + i, "pool" + i);
        }
        cacheManager.getCache("wx_companyNumber_count").put("YOUR_SUITE_ID", (int) cid);
        // The trial job adds its own request line and alert, for four records in all.
        job("syncCreatCompanyHandler", "");
        for (int i = 0; i < 75 && createRecords(output, account).size() < 4; i++) {
            Thread.sleep(200);
        }
        // No record may show a password followed by a digit or as a quoted JSON value.
        assertThat(createRecords(output, account)).hasSize(4).allSatisfy(r -> assertThat(r).doesNotContainPattern("password=\\d").doesNotContain("\"password\":\""));
    }

    /** A finished approval of the corp's member creator+cid (with the form fields given) and the company's sync row for its template. */
    private void approval(String spNo, Map<String, Object> form) {
        // A mutable copy, so the fixed fields can be added to whatever form the caller gave; fixed
        // keys overwrite form keys of the same name.
        Map<String, Object> approval = new java.util.HashMap<>(form);
        // Status 2, the test's template and creator, applied ten minutes ago, inside the one-hour
        // look-back of the sync row below.
        approval.putAll(Map.of("sp_no", spNo, "template_id", "tpl" + cid, "sp_status", 2, "creator", "creator" + cid,
                "apply_time", System.currentTimeMillis() / 1000 - 600));
        rest.postForObject("/stub/wxwork/approvals/" + corpId, List.of(approval), Integer.class);
        // Sync is set off, which keeps the check-in jobs out of the approval tests.
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "OFF"));
        // The company's approval sync row: corp, agent id 3010011, template, creator and a
        // one-hour look-back.
        jdbc.update("INSERT INTO sync_from_to_woqu (cid, bid, status, corp_id, agent_id, template_id, creator_user_id, before_hour) VALUES (?, ?, 1, ?, 3010011, ?, ?, 1)",
                cid, "sf" + cid, corpId, "tpl" + cid, "creator" + cid);
    }

    @Test
    void approvalJobRecordsTheCorpsFinishedApprovals() throws InterruptedException {
        // An approval with no form content; only its number is checked.
        approval("sp" + cid, Map.of());
        job("syncFromToWoquForACompanysJobHandler", "");
        assertThat(poll("SELECT sp_no FROM wx_sp_detail WHERE cid = ?", String.class, cid)).isEqualTo("sp" + cid);
    }

    @Test
    void zatopApprovalJobRecordsOnlyTheListedCompanies() throws InterruptedException {
        approval("zt" + cid, Map.of());
        // The param lists the company ids the job handles, here only this test's cid.
        job("syncWxFromForZatopJobHandler", String.valueOf(cid));
        assertThat(poll("SELECT sp_no FROM wx_sp_detail WHERE cid = ?", String.class, cid)).isEqualTo("zt" + cid);
    }

    @Test
    void zatopJobTurnsAFinishedMakeUpPunchApprovalIntoTheApplicantsForm() throws InterruptedException {
        // Two hours ago in epoch seconds, the time of the corrected punch.
        long punch = System.currentTimeMillis() / 1000 - 7200;
        // The approval's content is one punch-correction control with state and time, the shape
        // the form conversion reads.
        approval("bk" + cid, Map.of("apply_data", Map.of("contents", List.of(Map.of("control", "PunchCorrection", "id", "PunchCorrection-1",
                "value", Map.of("punch_correction", Map.of("state", "上班", "time", punch)))))));
        // Category 10101 with the JAVA implementation selects the conversion into the company's
        // make-up punch form.
        jdbc.update("UPDATE sync_from_to_woqu SET category_id = 10101, impl_type = 'JAVA' WHERE cid = ?", cid);
        // The creator is linked to employee 81, who becomes the form's applicant.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, ?, 81)", cid, "lb" + cid, corpId, "creator" + cid);
        job("syncWxFromForZatopJobHandler", String.valueOf(cid));
        // The poll waits for a detail row marked success and then checks the resolved eid.
        assertThat(poll("SELECT eid FROM wx_sp_detail WHERE cid = ? AND message = 'success'", Integer.class, cid)).isEqualTo(81);
        // The form row must carry applicant 81, a passed audit and the punch time as
        // minute-precision text in the system zone, inside a list.
        assertThat((List<Map<String, Object>>) rest.getForObject("/stub/shared-data/" + cid + "/10101", List.class)).singleElement()
                .satisfies(f -> assertThat(f).containsEntry("applicant", 81).containsEntry("wf_audit_status", "pass").containsEntry("makeup_time",
                        List.of(LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(punch), java.time.ZoneId.systemDefault())
                                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))));
    }

    @Test
    void zatopLoginJobBindsLoginAccountsAsWechatIds() throws InterruptedException {
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        // An active employee 21 whose personal info carries the login account to bind.
        e.eid = 21;
        e.hire.put("hiringStatus", "Active");
        e.personal.put("loginAccount", "login" + cid);
        hrStore.employees(cid).put(21, e);
        // The param is the company id to bind.
        job("syncZatopLoginAccountJobHandle", String.valueOf(cid));
        String bound = null;
        // Waits up to about 10 s, 200 ms at a time, until the account exists and has a WeChat id.
        for (int i = 0; i < 50 && bound == null; i++) {
            Thread.sleep(200);
            UserStore.Account account = userStore.byEid(cid, 21);
            bound = account == null ? null : account.getWeixinId();
        }
        assertThat(bound).isEqualTo("login" + cid);
    }

    /** An ordinary application of the corp and a member linked to employee eid (account uid), so app messages can reach them. */
    private long linkedMemberWithApp(int eid, String userid) {
        // Adds the ordinary application messages are sent through.
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        // Link bid includes eid, so one test can link several members.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, ?, ?)", cid, "la" + cid + eid, corpId, userid, eid);
        // The returned uid is what uid-addressed messages name.
        return userStore.create(cid, eid, "acc" + cid + eid).getUid();
    }

    /**
     * Waits up to about 10 s for messages of this corp addressed to the given member and returns
     * them, empty if none came.
     */
    private List<Map<String, Object>> messagesTo(String userid) throws InterruptedException {
        List<Map<String, Object>> sent = List.of();
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(200);
            sent = ((List<Map<String, Object>>) rest.getForObject("/stub/wxwork/messages/" + corpId, List.class)).stream()
                    .filter(m -> userid.equals(m.get("touser"))).collect(java.util.stream.Collectors.toList());
        }
        return sent;
    }

    @Test
    void noticeMessageIsSentToTheLinkedMember() throws InterruptedException {
        long uid = linkedMemberWithApp(31, "notice" + cid);
        // The message names the account uid, not the member; the consumer must resolve uid to eid
        // to linked member.
        mq("NOTICE_TOPIC", "APP", "{\"cid\":" + cid + ",\"uid\":" + uid + ",\"title\":\"Leave approved\",\"content\":\"3 days\"}");
        assertThat(messagesTo("notice" + cid)).singleElement().satisfies(m -> assertThat(m.toString()).contains("Leave approved"));
    }

    @Test
    void okrNoticeMessageIsSentToTheLinkedMember() throws InterruptedException {
        linkedMemberWithApp(32, "okr" + cid);
        // The message field is itself JSON inside a string, so its quotes are escaped once more;
        // it names eid 32 directly.
        mq("OKR_NOTICE_TOPIC", "APP", "{\"cid\":" + cid + ",\"type\":\"text\",\"message\":\"{\\\"cid\\\":" + cid
                + ",\\\"eid\\\":32,\\\"title\\\":\\\"Goal due\\\",\\\"content\\\":\\\"Q4\\\"}\"}");
        assertThat(messagesTo("okr" + cid)).singleElement().satisfies(m -> assertThat(m.toString()).contains("Goal due"));
    }

    private String md5(String s) throws Exception {
        // MD5 as lowercase hex; %032x restores the leading zeros that BigInteger drops, so the
        // digest is always 32 characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    void checkInSyncProgressReachesTheUsersWebsocket() throws Exception {
        // A user id per test, e.g. cid 12345678 gives 500 + 678 = 1178.
        long uid = 500 + cid % 1000;
        long ts = System.currentTimeMillis();
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The last path segment signs cid, uid, the client id pti-wechat-work and the millisecond
        // timestamp with MD5.
        WebSocket ws = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create("ws://localhost:" + port
                + "/ws/wechat/work/pullCheckInData/" + cid + "/" + uid + "/any/" + ts + "/" + md5(cid + "" + uid + "pti-wechat-work" + ts)),
                new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                        // Each text frame is queued, and request(1) asks for the next one; without
                        // it no further frames would be delivered.
                        received.add(data.toString());
                        socket.request(1);
                        return null;
                    }
                }).get(5, TimeUnit.SECONDS);
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The caller identity header names the same cid and uid the socket was opened with,
            // which routes the progress notices to it.
            headers.set("X-Auth-User", "{\"cid\":" + cid + ",\"uid\":" + uid + "}");
            rest.postForObject("/wx/checkindata/saveOrUpdateSyncCheckInConfig", new HttpEntity<>(Map.of("cid", cid, "autoSyncAttLog", "ON"), headers), Map.class);
            // the two notices travel as two MQ messages, so either may arrive first
            assertThat(received.poll(10, TimeUnit.SECONDS) + received.poll(10, TimeUnit.SECONDS))
                    .contains("\"type\":\"syncing\"").contains("\"type\":\"success\"");
        } finally {
            // Aborted in finally so the socket is closed even when the assertion fails.
            ws.abort();
        }
        // a connection signed with another client id is closed at once
        WebSocket forged = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create("ws://localhost:" + port
                + "/ws/wechat/work/pullCheckInData/" + cid + "/" + uid + "/any/" + ts + "/" + md5(cid + "" + uid + "other" + ts)),
                new WebSocket.Listener() { }).get(5, TimeUnit.SECONDS);
        // Up to 25 tries of 200 ms, about 5 s, for the server to close the input side.
        for (int i = 0; i < 25 && !forged.isInputClosed(); i++) {
            Thread.sleep(200);
        }
        assertThat(forged.isInputClosed()).isTrue();
    }

    /** A department change of the corp, as the suite callback hands it on to the given topic. */
    private void deptChange(String topic) {
        // Creation of department 7 under 1, named Sales, for the suite and this test's corp; the
        // change_auth tag is used for every topic.
        mq(topic, "change_auth", "{\"type\":\"dept_change\",\"suiteId\":\"" + SUITE + "\",\"linkCid\":\"" + corpId
                + "\",\"linkDid\":\"7\",\"linkPid\":\"1\",\"name\":\"Sales\",\"operationEnum\":\"CREATE\"}");
    }

    private String orgSyncError() throws InterruptedException {
        // Finds the error logged for department 7 of this corp, waiting up to about 10 s.
        return poll("SELECT err_msg FROM org_sync_err WHERE link_cid = ? AND link_did = '7'", String.class, corpId);
    }

    @Test
    void deptChangeOfAnUnlinkedCorpIsLoggedAsSyncError() throws InterruptedException {
        // No company link exists for the corp, so the consumer logs the missing-link error.
        deptChange("WX_TWO_TOPIC");
        assertThat(orgSyncError()).isEqualTo("对应的公司关联关系不存在");
    }

    @Test
    void happyTrackDeptChangeOfAnUnlinkedCorpIsLoggedAsSyncError() throws InterruptedException {
        // Same message on the happy-track topic; its consumer must log the same error.
        deptChange("WX_TWO_HAPPYTRACK_TOPIC");
        assertThat(orgSyncError()).isEqualTo("对应的公司关联关系不存在");
    }

    @Test
    void boboDeptChangeIsRecordedThenLoggedAsSyncError() throws InterruptedException {
        deptChange("WX_TWO_BOBO_TOPIC");
        // The error is polled first, so the message record is in place by the time it is counted.
        assertThat(orgSyncError()).isEqualTo("对应的公司关联关系不存在");
        // One record under the bobo auth handler containing the corp id.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM esb_mq_msg_record r JOIN esb_mq_msg_body b ON b.bid = r.body_bid WHERE r.handle_key = ? "
                + "AND b.body_text LIKE ?", Integer.class, "pti-wechat-work-boboWXAuthMqHandler", "%" + corpId + "%")).isEqualTo(1);
    }

    @Test
    void exportCompleteCopiesTheTemplatesApplicationsToTheCompany() throws InterruptedException {
        // An enabled application entry under resource owner 1; the export completion should copy
        // it to the company.
        rest.postForObject("/stub/resources/1", List.of(Map.of("id", "app" + cid, "identity", "app" + cid, "name", "App " + cid, "sceneKey", "APPLICATION", "enabled", "true")), List.class);
        // The body is only the company id.
        mq("WF_EXPORT_COMPLETE_TOPIC", "WF_EXPORT_COMPLETE_TAG", String.valueOf(cid));
        // Waits up to about 10 s for the company's application config key, which marks the copy as
        // done.
        for (int i = 0; i < 50 && !resources.userConfigs.containsKey(cid + ":0:APP_APPLICATION"); i++) {
            Thread.sleep(200);
        }
        // The copied entry must keep its identity under the company's own resource list.
        assertThat(rest.getForObject("/stub/resources/" + cid, List.class)).anySatisfy(item -> assertThat((Map<String, Object>) item).containsEntry("identity", "app" + cid));
        assertThat(resources.userConfigs).containsKey(cid + ":0:APP_APPLICATION");
    }

    /** The company's org is kept in HR and pushed to WeChat Work: linked corp, top department linked, one department under it. */
    private int hrDepartmentOfLinkedCorp(String name) {
        // A link with sync direction WOQU_AS_MAIN, under which HR changes are pushed to the corp.
        jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, link_cname, sync_direction) VALUES (?, ?, 1, ?, 'Corp', 'WOQU_AS_MAIN')",
                cid, "lk" + cid, corpId);
        // Maps the corp's department 1 to the company's did 1, the parent of the new department.
        jdbc.update("INSERT INTO link_dept (cid, bid, status, link_cid, link_did, did) VALUES (?, ?, 1, ?, '1', 1)", cid, "ld" + cid, corpId);
        // The root work unit with did 1, matching the linked department above.
        hrStore.saveWorkUnit(cid, "root" + cid, Map.of("did", 1, "name", "Corp", "parentDid", 0), Map.of(), Map.of());
        // The new unit under did 1; the store assigns its did, which is returned for the lookups.
        return hrStore.saveWorkUnit(cid, "wu" + cid, Map.of("name", name, "parentDid", 1), Map.of(), Map.of()).did;
    }

    private List<Object> wechatDepartmentNames() {
        // Takes a fresh token inline and returns the names of all the corp's departments.
        return ((List<Map<String, Object>>) rest.getForObject("/stub/wxwork/cgi-bin/department/list?access_token="
                + rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token"), Map.class)
                .get("department")).stream().map(d -> d.get("name")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    void newHrDepartmentMessageCreatesTheDepartmentInWechatWork() throws InterruptedException {
        int did = hrDepartmentOfLinkedCorp("Ops " + cid);
        // Insert message for work unit category 1032 carrying did, name and parent as new values.
        mq("HR_DATA_TOPIC", "DDORG", "{\"paramCid\":" + cid + ",\"cid\":" + cid + ",\"categoryId\":1032,\"type\":\"insert\",\"dataBid\":\"wu" + cid
                + "\",\"fields\":{\"did\":{\"newVal\":\"" + did + "\"},\"name\":{\"newVal\":\"Ops " + cid + "\"},\"parent_did\":{\"newVal\":\"1\"}}}");
        // A link_dept row for the new did appears only once the department was created in the
        // corp.
        assertThat(poll("SELECT link_did FROM link_dept WHERE cid = ? AND did = ?", String.class, cid, did)).isNotNull();
        assertThat(wechatDepartmentNames()).contains("Ops " + cid);
    }

    @Test
    void corpResyncJobPushesTheHrDepartmentsToWechatWork() throws InterruptedException {
        int did = hrDepartmentOfLinkedCorp("Plant " + cid);
        // The param is the company whose departments are pushed again.
        job("syncCorpJobHandler", String.valueOf(cid));
        assertThat(poll("SELECT link_did FROM link_dept WHERE cid = ? AND did = ?", String.class, cid, did)).isNotNull();
        assertThat(wechatDepartmentNames()).contains("Plant " + cid);
    }

    @Test
    void encryptionJobLinksRecentHiresByTheirOpenUserId() throws InterruptedException {
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        // Marks this company for the encrypted user id sync.
        jdbc.update("INSERT INTO sync_encryption_userid (cid, bid, status, corp_id, company_name) VALUES (?, ?, 1, ?, 'Corp')", cid, "se" + cid, corpId);
        // the employee's basic-info row (category 1200), created yesterday
        rest.postForObject("/stub/hr/" + cid + "/employees", List.of(Map.of("eid", 51, "hireInfo", Map.of("hiringStatus", "Active"),
                "personalInfo", Map.of("gmtCreate", java.time.LocalDate.now().minusDays(1).toString()))), List.class);
        // The employee's account carries the member's plain userid as its WeChat id.
        userStore.ensure(cid, 51).setWeixinId("enc" + cid);
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        // The member the job converts to an open user id.
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", "enc" + cid, "name", "Enc", "department", List.of(1)));
        job("syncAllCompanyUserIdForEncryptionJobHandler", "");
        // The link keeps the plain userid as name while link_eid holds the open id, which starts
        // with wo.
        assertThat(poll("SELECT link_eid FROM link_emp WHERE cid = ? AND eid = 51 AND link_ename = ?", String.class, cid, "enc" + cid)).startsWith("wo");
    }

    @Test
    void accountChangeLinksTheEmployeeByTheOpenUserIdOfItsWechatAccount() throws InterruptedException {
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        // The link's corp id is enc+corpId, not the installed corp's id.
        jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, link_cname) VALUES (?, ?, 1, ?, 'Corp')", cid, "lx" + cid, "enc" + corpId);
        // Enables the account-to-WeChat-userid handling for this company.
        userStore.kv.put(cid + ":handleWoquAccountForWechatUserId", "true");
        // A work unit for the employee; the did assigned by the store goes into the hire info
        // below.
        int did = hrStore.saveWorkUnit(cid, "wa" + cid, Map.of("name", "Ops", "parentDid", 1), Map.of(), Map.of()).did;
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = 61;
        e.hire.putAll(Map.of("hiringStatus", "Active", "did", did));
        e.personal.put("fullName", "Liu");
        hrStore.employees(cid).put(61, e);
        // The shared account of employee 61 with its WeChat id.
        rest.postForObject("/stub/accounts/" + cid, List.of(Map.of("eid", 61, "weixinId", "acct" + cid)), List.class);
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", "acct" + cid, "name", "Liu", "department", List.of(1)));
        // The change message names only company and employee; the consumer looks up the account
        // itself.
        mq("SHARED_USER_TOPIC", "SHARED_USER_CHANGE", "{\"cid\":" + cid + ",\"eid\":61}");
        assertThat(poll("SELECT link_eid FROM link_emp WHERE cid = ? AND eid = 61", String.class, cid)).startsWith("wo");
    }

    @Test
    void encryptedCheckInJobStoresPunchesUnderTheMembersOpenUserId() throws InterruptedException {
        // Sync is off, so only the encrypted job below stores the punch.
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "OFF"));
        // the job pulls under the check-in app id the code names; the app's dev config maps it onto the installed suite
        jdbc.update("INSERT INTO wx_dev_config (cid, bid, status, corp_id, agent_id, secret, auto_sync_att_log) VALUES (?, ?, 1, ?, 'YOUR_WX_APP_ID', ?, 'OFF')",
                cid, "dv" + cid, corpId, SUITE);
        // Links member p+cid to employee 71.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, ?, 71)", cid, "lq" + cid, corpId, "p" + cid);
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", "p" + cid, "name", "P", "department", List.of(1)));
        rest.postForObject("/stub/wxwork/checkindata/" + corpId, List.of(Map.of("userid", "p" + cid, "checkin_type", "上班打卡",
                "checkin_time", System.currentTimeMillis() / 1000 - 600)), Integer.class);
        // The param names only the company.
        job("syncWxCheckInDataForEncryptionJobHandler", "{\"cid\":" + cid + "}");
        // The stored userid is the open id, starting with wo, not the plain userid.
        assertThat(poll("SELECT userid FROM wx_checkin_data WHERE cid = ?", String.class, cid)).startsWith("wo");
    }

    @Test
    void employeeChangeIsPassedOnOnlyWhenTheCompanysGroovyFilterKeepsIt() throws InterruptedException {
        // Form fields of a Groovy extension for this company: interface name and source.
        MultiValueMap<String, String> script = new LinkedMultiValueMap<>();
        script.add("cid", String.valueOf(cid));
        script.add("className", "com.drararix.pti.esb.groovy.eapi.wechat.IWxEmpSyncOutExtend");
        // The class name ends in cid so each run defines a new class; its filter keeps only even
        // eids and convert returns null.
        script.add("code", "import com.drararix.pti.esb.groovy.eapi.wechat.IWxEmpSyncOutExtend\n"
                + "import com.drararix.pti.esb.groovy.eapi.wechat.context.*\nimport com.drararix.pti.esb.groovy.eapi.wechat.result.*\n"
                + "class KeepEven" + cid + " implements IWxEmpSyncOutExtend {\n"
                + "  String getTitle() { 'even eids only' }\n"
                + "  WxEmpSyncOutFilterResult filter(WxEmpSyncOutFilterContext c) { def r = new WxEmpSyncOutFilterResult(); r.setFilter(c.getEid() % 2 == 0); r }\n"
                + "  WxEmpSyncOutConvertResult convert(WxEmpSyncOutConvertContext c) { null }\n}\n");
        rest.postForObject("/stub/groovy-configs", script, Map.class);
        // One update message per eid, 3 and 4, both for this company.
        for (int eid : new int[]{3, 4}) {
            mq("HR_DATA_TOPIC", "DDEMP", "{\"paramCid\":" + cid + ",\"cid\":" + cid + ",\"categoryId\":1200,\"type\":\"update\",\"fields\":{\"eid\":{\"newVal\":\""
                    + eid + "\"}}}");
        }
        // Records of the change handler whose body contains this company's paramCid.
        String records = "SELECT b.body_text FROM esb_mq_msg_record r JOIN esb_mq_msg_body b ON b.bid = r.body_bid WHERE r.handle_key = "
                + "'pti-wechat-work-orgAndEmpChangeMqHandler' AND b.body_text LIKE ?";
        // The first record must be eid 4's, the one the filter keeps.
        assertThat(poll(records, String.class, "%\"paramCid\":" + cid + "%")).contains("\"newVal\":\"4\"");
        // Waits a further second so a late record for eid 3 would show up in the count.
        Thread.sleep(1000);
        assertThat(jdbc.queryForList(records, String.class, "%\"paramCid\":" + cid + "%")).hasSize(1);
    }

    @Test
    void everyPunchOfADeviceReportIsStored() throws InterruptedException {
        // Adds the ordinary application, agent 1000002 here, that the device report is matched
        // against.
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        long punch = System.currentTimeMillis() / 1000 - 120;
        // A device report under suite wwsuite0002 with two items for u1 and u2, a minute apart.
        assertThat(callback("bobo", "<xml><SuiteId>wwsuite0002</SuiteId><AuthCorpId>" + corpId + "</AuthCorpId><InfoType>device_checkin_data_report"
                + "</InfoType><TimeStamp>" + punch + "</TimeStamp><DeviceSn>sn" + cid + "</DeviceSn><AgentID>1000002</AgentID><CheckinDataList>"
                + "<Item><OpenUserId>u1</OpenUserId><CheckinTime>" + punch + "</CheckinTime></Item>"
                + "<Item><OpenUserId>u2</OpenUserId><CheckinTime>" + (punch + 60) + "</CheckinTime></Item></CheckinDataList></xml>").getBody())
                .isEqualTo("success");
        // both punches of the report are kept, not only the first
        assertThat(poll("SELECT userid FROM wx_checkin_data WHERE cid = ? AND deviceid = ? AND userid = 'u2'", String.class, cid, "sn" + cid))
                .isEqualTo("u2");
    }

    // ------------------------------------------------------------------ a failing company stops no other

    @Test
    void syncJobsGoOnPastACompanyThatFails() throws InterruptedException {
        // A second company installed without its check-in secret, which fails in both jobs.
        long other = cid + 1;
        // punch clock: a company whose check-in secret is not configured comes first
        InstalledSuite.installOnly(jdbc, other, "wwcorp" + other);
        // Turning its punch-machine config on puts it among the companies the punch-clock job
        // takes.
        post("/wx/sardwarePunchClock/saveOrUpdateSyncPunchMachineConfig", Map.of("cid", other, "autoSyncAttLog", "ON"));
        // The run must still store this test's punch despite the failing company.
        punchClockJobStoresThePunchOf("wuyi", 12, "pf" + cid);
        // approvals: a listed row without agent id comes first
        jdbc.update("INSERT INTO sync_from_to_woqu (cid, bid, status, corp_id, template_id) VALUES (?, ?, 1, ?, ?)", other, "sf" + other, corpId, "tpl" + cid);
        approval("zf" + cid, Map.of());
        // The failing company comes first in the list, so this company's approval is stored only
        // if the job goes past it.
        job("syncWxFromForZatopJobHandler", other + "," + cid);
        assertThat(poll("SELECT sp_no FROM wx_sp_detail WHERE cid = ?", String.class, cid)).isEqualTo("zf" + cid);
    }

    @Test
    void independentCompanyAwaitingItsCloneIsNotPooledAsBobo() throws InterruptedException {
        cacheManager.getCache("wx_companyNumber_count").put("independent", (int) cid);
        // The highest ids so far, so only rows made by this run are read below.
        long lastClone = jdbc.queryForObject("SELECT COALESCE(MAX(id), 0) FROM company_clone", Long.class);
        long lastCompany = jdbc.queryForObject("SELECT COALESCE(MAX(id), 0) FROM company", Long.class);
        int pool = jdbc.queryForObject("SELECT COUNT(*) FROM company WHERE company_type = 'bobo' AND binding_state = 0", Integer.class);
        // Target one above the bobo pool, as in the other independent pool test.
        job("SyncIndependentCreatCompanyHandler", String.valueOf(pool + 1));
        // Reads the type of the new independent company from whichever table holds it first; it
        // must be independent, not bobo.
        assertThat(poll("SELECT company_type FROM company_clone WHERE id > ? AND company_code LIKE 'qwtygsindependent%' UNION ALL "
                + "SELECT company_type FROM company WHERE id > ? AND company_code LIKE 'qwtygsindependent%'", String.class, lastClone, lastCompany))
                .isEqualTo("independent");
    }
}
