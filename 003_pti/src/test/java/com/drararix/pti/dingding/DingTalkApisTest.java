/*
 * Exercises the DingTalk-facing HTTP endpoints end to end against the running server, one linked
 * company per test. Each test seeds data through JdbcTemplate, HrMemoryStore or the
 * /stub/dingtalk/admin endpoints, calls the endpoint under test through TestRestTemplate, then
 * checks database rows, the DingTalk data those endpoints hold, or the response body. linkCompany
 * runs before every test and creates the company, its app, config, a DingTalk corp with user u1
 * and a root link_dept row, all keyed by a fresh random cid and corpId. Private helpers build HR
 * employees, to-do rows, encrypted event callbacks and stored files, and poll for results that may
 * arrive after a call returns.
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
import org.springframework.core.io.ByteArrayResource;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The 012 API interfaces not already driven by DingTalkJobsTest, each called as its client does on
 * one linked company (same set-up as there), then the rules those calls rest on.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DingTalkApisTest {

    /**
     * The same key is saved on the corp app in linkCompany and given to the DingTalkEncryptor in
     * the event test, so the server can decrypt what the test encrypts and the test can decrypt
     * the server's answer.
     */
    private static final String AES_KEY = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private HrMemoryStore hrStore;
    /**
     * Raw RedisTemplate, used only to plant and check the sync-all lock key directly.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Fresh for each test, so rows left in shared tables by other tests or runs never match this
     * test's queries.
     */
    private long cid;
    /**
     * Derived from cid, e.g. cid 12345678 gives corpId "ding12345678"; every DingTalk admin path
     * and the lock key use it.
     */
    private String corpId;

    @BeforeEach
    void linkCompany() {
        // Upper bound exclusive, so cid and cid + 1 (the second company of the fuse test) both
        // stay eight digits.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        corpId = "ding" + cid;
        post("/bops/company/create", Map.of("companyCid", cid, "linkCid", corpId, "linkCname", "Corp", "valid", 0));
        post("/bops/corpapp/save", Map.of("companyCid", cid, "companyLinkCid", corpId, "appKey", "key" + cid,
                "appSecret", "secret", "callbackToken", "token" + cid, "aesKey", AES_KEY));
        // Starts with DingTalk as the main side; tests that need HR as the main side switch with
        // /sync/direction/update. addressIn is the H5 base that the configmap URL and the to-do
        // link are built on.
        post("/bops/companyConfig/save", Map.of("cid", cid, "linkCid", corpId, "syncDirection", "DING_AS_MAIN", "typeEnum", "DING_DEV", "addressIn", "http://h5.example"));
        post("/stub/dingtalk/admin/corp", Map.of("corpId", corpId, "appKey", "key" + cid, "appSecret", "secret"));
        // u1's mobile "138" + cid is the same number hrEmployee gives the HR employee, which is
        // what the SSO and check-in tests match on.
        post("/stub/dingtalk/admin/" + corpId + "/users", List.of(Map.of("userid", "u1", "name", "Zhang San", "mobile", "138" + cid, "stateCode", "86", "department", List.of(1))));
        // Root department did 1 linked to DingTalk dept '1', so units created later under
        // parentDid 1 have a linked parent.
        jdbc.update("INSERT INTO link_dept (cid, bid, status, link_cid, did, link_did, link_dname) VALUES (?, ?, 0, ?, 1, '1', 'Root')", cid, "root" + cid, corpId);
    }

    @Test
    void fuseSaveLinksACompanyThatQueryReadsBack() {
        // A second company that linkCompany did not create; fuse/save has to create all of it in
        // one call.
        long other = cid + 1;
        // Nested objects travel as query parameters with dotted and indexed names, e.g.
        // companyProfileList[0].name, and are bound on the server side.
        rest.postForObject("/bops/fuse/save?cid=" + other + "&linkCid=f" + other + "&linkCname=Fused&corpApp.appKey=fk&corpApp.appSecret=fs"
                + "&companyConfig.addressIn=http://in&companyProfileList[0].name=NOTICE_SEND&companyProfileList[0].isOpen=Y", null, Map.class);
        Map<?, ?> fused = (Map<?, ?>) rest.postForObject("/bops/fuse/query?cid=" + other, null, Map.class).get("data");
        assertThat(((Map<?, ?>) fused.get("corpApp")).get("appKey")).isEqualTo("fk");
        assertThat(((Map<?, ?>) fused.get("companyConfig")).get("addressIn")).isEqualTo("http://in");
        assertThat((List<Map<String, Object>>) fused.get("companyProfileList")).contains(Map.of("name", "NOTICE_SEND", "isOpen", "Y", "description", "工作通知"));
        // The fuse save is expected to leave its own root link row, did 1 mapped to link_did "1".
        assertThat(jdbc.queryForList("SELECT link_did FROM link_dept WHERE cid = ? AND did = 1", String.class, other)).containsExactly("1");
    }

    @Test
    void bopsClearTheCachedTokenAndTheSyncLock() {
        // Getting a JS-API config first puts a token in the cache, so the first clear reports true
        // and the second, with nothing left, false.
        rest.postForObject("/jsapi/configmap/get?cid=" + cid + "&url=http://h5.example/page", null, Map.class);
        assertThat(rest.getForObject("/bops/token/clear?cid=" + cid, Map.class).get("data")).isEqualTo(true);
        assertThat(rest.getForObject("/bops/token/clear?cid=" + cid, Map.class).get("data")).isEqualTo(false);
        // The lock is keyed by corpId while the clear endpoint takes cid, so the endpoint must
        // resolve one from the other for the key to disappear.
        redisTemplate.opsForValue().set("pti:wanquan:dev:lock:sync_all:" + corpId, "held");
        assertThat(rest.getForObject("/bops/lock/syncall/clear?cid=" + cid, Map.class).get("data")).isEqualTo(true);
        assertThat(redisTemplate.hasKey("pti:wanquan:dev:lock:sync_all:" + corpId)).isFalse();
    }

    @Test
    void organizationsAreListedFromHr() {
        // Unit did 2 under the root did 1 from linkCompany, giving two units in the listing.
        hrStore.saveWorkUnit(cid, null, Map.of("did", 2, "parentDid", 1, "name", "Sales", "unitCode", "S" + cid), Map.of(), Map.of());
        List<Map<String, Map<String, Object>>> orgs = (List<Map<String, Map<String, Object>>>) rest.postForObject("/dtalk/organization/listByParams?cid=" + cid, null, Map.class).get("data");
        // the company's root unit (did 1) and the unit under it
        assertThat(orgs).hasSize(2).last().satisfies(o -> assertThat(o.get("orgUnit")).containsEntry("name", "Sales").containsEntry("did", 2));
    }

    @Test
    void deptWithoutManagersIsSentToDingTalkBySingleDeptSync() {
        // With HR as the main side, single-department sync pushes from HR to DingTalk.
        rest.getForObject("/sync/direction/update?updateForCid=" + cid + "&syncDirection=WOQU_AS_MAIN", Map.class);
        // An empty lineSupervisors list is the managerless case being checked.
        hrStore.saveWorkUnit(cid, null, Map.of("did", 2, "parentDid", 1, "name", "Sales", "unitCode", "S" + cid), Map.of("lineSupervisors", List.of()), Map.of());
        rest.postForObject("/sync/dept/towq/batch?syncCid=" + cid + "&dids=2", null, Map.class);
        // A link row named Sales for did 2 is the evidence that the department reached DingTalk.
        assertThat(jdbc.queryForList("SELECT link_dname FROM link_dept WHERE cid = ? AND did = 2", String.class, cid)).containsExactly("Sales");
    }

    @Test
    void ssoCodeLinksTheDingTalkUserToTheHrEmployeeOfItsMobile() {
        hrEmployee(21);
        // Registers login code "c" + cid as belonging to DingTalk user u1.
        post("/stub/dingtalk/admin/" + corpId + "/codes", List.of(Map.of("code", "c" + cid, "userid", "u1")));
        Map<?, ?> linked = (Map<?, ?>) rest.getForObject("/ssowq/ding/code/auth?corpId=" + corpId + "&code=c" + cid, Map.class).get("data");
        // u1's mobile matches employee 21, so the code resolves to eid 21 and a link_emp row is
        // written.
        assertThat(linked.get("eid")).isEqualTo(21);
        assertThat(jdbc.queryForList("SELECT link_eid FROM link_emp WHERE cid = ? AND eid = 21", String.class, cid)).containsExactly("u1");
        // A code DingTalk does not know makes the endpoint answer with HTTP 400.
        assertThat(rest.getForEntity("/ssowq/ding/code/auth?corpId=" + corpId + "&code=unknown", Map.class).getStatusCodeValue()).isEqualTo(400);
    }

    @Test
    void signinDoneApiResendsThePendingRecordsOfTheCompany() throws Exception {
        // A pending record (status 0) of this company; signinDone resends pending records, then
        // status turns to 1.
        jdbc.update("INSERT INTO ding_attendance_detail (cid, bid, status, eid, link_eid, attendance_detail_uid, user_check_time) VALUES (?, ?, 0, 8, 'u1', ?, NOW())", cid, "d" + cid, String.valueOf(cid));
        rest.getForObject("/sync/signinDone?dcid=" + cid, Map.class);
        // poll is needed because the status changes after signinDone has already returned.
        assertThat(poll(() -> jdbc.queryForList("SELECT status FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid))).containsExactly(1);
    }

    @Test
    void attendanceDetailBatchOperationUpdatesTheGivenFieldsOfTheRow() {
        jdbc.update("INSERT INTO ding_attendance_detail (cid, bid, status, eid, link_eid, attendance_detail_uid) VALUES (?, ?, 0, 8, 'u1', ?)", cid, "a" + cid, "a" + cid);
        // The body is a list of rows identified by cid and bid carrying the fields to set; the
        // response text ends in the count of updated rows, here 1.
        assertThat(post("/dingAttendanceDetail/batch/operation", List.of(Map.of("cid", cid, "bid", "a" + cid, "status", 1))).get("data")).isEqualTo("操作成功条数1");
        assertThat(jdbc.queryForObject("SELECT status FROM ding_attendance_detail WHERE bid = ?", Integer.class, "a" + cid)).isEqualTo(1);
    }

    @Test
    void checkinRecordApiPullsTheCheckInsOfTheGivenEmployeeCodes() {
        hrEmployee(22);
        // One minute back, with check-in i one more second earlier, so i = 0..100 spans from at to
        // at - 100000 ms.
        long at = System.currentTimeMillis() - 60_000;
        // 101 check-ins: more than the 100 of one page
        post("/stub/dingtalk/admin/" + corpId + "/checkins", LongStream.rangeClosed(0, 100)
                .mapToObj(i -> Map.of("userid", "u1", "checkin_time", at - i * 1000, "place", "HQ")).collect(Collectors.toList()));
        String day = java.time.LocalDate.now().toString();
        // employeeCodes "E" + cid is the code hrEmployee(22) gives, which ties u1's check-ins to
        // eid 22; the range covers the whole current day.
        rest.postForObject("/aone/sync/checkinRecord?paramCid=" + cid + "&employeeCodes=E" + cid + "&startTime=" + day + " 00:00:00&endTime=" + day + " 23:59:59", null, String.class);
        // All 101 rows stored means a second page was fetched after the first 100.
        assertThat(jdbc.queryForList("SELECT eid FROM ding_attendance_detail WHERE cid = ? AND status = 1", Integer.class, cid)).hasSize(101).containsOnly(22);
    }

    @Test
    void supportMoveAddsTheUserToTheGroupOfTheTargetDepartmentOnlyWhenSwitchedOn() {
        // unitCode "G" + cid equals the DingTalk group name below, which is how group 7 is found
        // for target department 3.
        hrStore.saveWorkUnit(cid, null, Map.of("did", 3, "name", "Shop", "unitCode", "G" + cid), Map.of(), Map.of());
        post("/stub/dingtalk/admin/" + corpId + "/groups", List.of(Map.of("id", 7, "name", "G" + cid, "userid", "u0")));
        // Links HR eid 5 to DingTalk user u1, the user that the move should add.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 0, ?, 'u1', 5)", cid, "le" + cid, corpId);
        Map<String, Object> move = Map.of("cid", cid, "eid", 5, "from", 1, "to", 3, "type", "add");
        post("/attendance/support/monimq", move);
        // Without the SYNC_ATTENDANCEGROUP profile the move leaves the group as it was.
        assertThat(groupMembers()).containsExactly("u0");

        // Switches the profile on; the same move message sent again now adds u1 after u0.
        jdbc.update("INSERT INTO link_company_profile (cid, bid, status, profile_name, profile_value) VALUES (?, ?, 0, 'SYNC_ATTENDANCEGROUP', 'Y')", cid, "p" + cid);
        post("/attendance/support/monimq", move);
        assertThat(groupMembers()).containsExactly("u0", "u1");
    }

    @Test
    void spaceFileIdsSavedForAnEmployeeAreReadBackSeparately() {
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 0, ?, 'u1', 5)", cid, "le" + cid, corpId);
        jdbc.update("INSERT INTO link_company_file (cid, bid, status, link_cid, file_bid, media_id, file_type) VALUES (?, ?, 0, ?, 'f1', 'm1', 'pdf')", cid, "cf" + cid, corpId);
        // Stores the space and file ids for employee 5 and file f1, separately from the company
        // file row that holds mediaId m1.
        post("/jsapi/file/saveSpaceFileInfo", Map.of("cid", cid, "operatorEid", 5, "fileBid", "f1", "spaceId", "space1", "fileId", "file1"));
        Map<String, Object> preview = (Map<String, Object>) post("/jsapi/file/bid2MediaId", Map.of("cid", cid, "operatorEid", 5, "fileBid", "f1")).get("data");
        // bid2MediaId returns both: space and file ids saved above plus the mediaId of
        // link_company_file.
        assertThat(preview).containsEntry("spaceId", "space1").containsEntry("fileId", "file1").containsEntry("mediaId", "m1");
    }

    @Test
    void filePreviewAddsTheCompanysFileToTheCustomSpaceForTheEmployee() {
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 0, ?, 'u1', 5)", cid, "le" + cid, corpId);
        // The file is already on DingTalk as media @m2, so preview needs no upload.
        jdbc.update("INSERT INTO link_company_file (cid, bid, status, link_cid, file_bid, media_id, file_type, source_name, file_length) VALUES (?, ?, 0, ?, 'f2', '@m2', 'pdf', 'a.pdf', 4)",
                cid, "cf" + cid, corpId);
        post("/stub/dingtalk/admin/" + corpId + "/media", List.of(Map.of("media_id", "@m2", "name", "a.pdf", "size", 4)));
        post("/stub/dingtalk/admin/" + corpId + "/codes", List.of(Map.of("code", "c" + cid, "userid", "u1")));
        Map<String, Object> preview = (Map<String, Object>) post("/jsapi/file/preview", Map.of("cid", cid, "operatorEid", 5, "fileBid", "f2", "code", "c" + cid)).get("data");
        // Exactly one file lands in the space, named fileBid plus file_type ("f2.pdf") and
        // pointing at @m2, with the ids preview returned.
        assertThat((List<Map<String, Object>>) rest.getForObject("/stub/dingtalk/admin/" + corpId + "/files", List.class)).singleElement()
                .satisfies(f -> assertThat(f).containsEntry("id", preview.get("fileId")).containsEntry("spaceId", preview.get("spaceId")).containsEntry("mediaId", "@m2")
                        .containsEntry("name", "f2.pdf"));
        // u1 gets an add grant and then a download grant, in that order.
        assertThat((List<Map<String, Object>>) rest.getForObject("/stub/dingtalk/admin/" + corpId + "/grants", List.class))
                .extracting(g -> g.get("userid") + " " + g.get("type")).containsExactly("u1 add", "u1 download");
    }

    @Test
    void previewAndBid2MediaIdFirstUploadAFileNotYetOnDingTalkFromStorage() {
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 0, ?, 'u1', 5)", cid, "le" + cid, corpId);
        post("/stub/dingtalk/admin/" + corpId + "/codes", List.of(Map.of("code", "c" + cid, "userid", "u1")));
        // Both files exist only in storage, with no link_company_file row, so each endpoint must
        // upload to DingTalk media before answering.
        String report = stored("report.pdf"), sheet = stored("sheet.xls");
        Map<String, Object> preview = (Map<String, Object>) post("/jsapi/file/preview", Map.of("cid", cid, "operatorEid", 5, "fileBid", report, "code", "c" + cid)).get("data");
        Map<String, Object> sheetMedia = (Map<String, Object>) post("/jsapi/file/bid2MediaId", Map.of("cid", cid, "operatorEid", 5, "fileBid", sheet)).get("data");
        List<Map<String, Object>> media = rest.getForObject("/stub/dingtalk/admin/" + corpId + "/media", List.class);
        // Media order follows call order: preview's file first, then bid2MediaId's; each is four
        // bytes.
        assertThat(media).extracting(m -> m.get("name") + " " + m.get("size")).containsExactly("report.pdf 4", "sheet.xls 4");
        // Only preview adds a file to the space; bid2MediaId just uploads.
        assertThat((List<Map<String, Object>>) rest.getForObject("/stub/dingtalk/admin/" + corpId + "/files", List.class)).singleElement()
                .satisfies(f -> assertThat(f).containsEntry("id", preview.get("fileId")).containsEntry("mediaId", media.get(0).get("media_id")));
        assertThat(sheetMedia).containsEntry("mediaId", media.get(1).get("media_id")).containsEntry("fileName", "sheet.xls");
    }

    @Test
    void storedToDoMessageIsSentToDingTalkOnceForItsLinkedEmployeesAndAFailedOneAgain() {
        // eid 5 maps to u1; eid 9 maps to "gone", a DingTalk user the corp does not hold, so
        // sending to it fails.
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 0, ?, 'u1', 5), (?, ?, 0, ?, 'gone', 9)", cid, "le" + cid, corpId, cid, "lg" + cid, corpId);
        // eidList [5,6]: eid 6 has no link row and must be skipped.
        Map<String, Object> sent = toDo("m", "[5,6]"), failing = toDo("g", "[9]");
        // The result is keyed by eid and holds only "5", the one linked employee that was sent.
        assertThat((Map<String, Object>) post("/sync/workrecord/sync2ding", sent).get("data")).containsOnlyKeys("5");
        // Sending the same msgId again yields an empty map: a message already sent is not sent
        // twice.
        assertThat(post("/sync/workrecord/sync2ding", sent).get("data")).isEqualTo(Map.of());
        List<Map<String, Object>> records = rest.getForObject("/stub/dingtalk/admin/" + corpId + "/workrecords", List.class);
        assertThat(records).singleElement().satisfies(r -> assertThat(r).containsEntry("userid", "u1").containsEntry("title", "Approve leave"));
        // The link wraps addressIn plus "/task/7" as ssoUrl, percent-encoded once inside ssoUrl
        // and again as a whole, hence %253A and %252F.
        assertThat((String) records.get(0).get("url")).contains("ssoUrl%3Dhttp%253A%252F%252Fh5.example%252Ftask%252F7");

        assertThat(post("/sync/workrecord/sync2ding", failing).get("success")).isEqualTo(false);
        assertThat(post("/sync/workrecord/sync2ding", failing).get("success")).isEqualTo(false);
        // Each attempt raises send_times, so the sent message ends at 1 and the twice-failed one
        // at 2 with FAIL.
        assertThat(jdbc.queryForList("SELECT CONCAT(msg_id, ' ', exec_status, ' ', send_times) FROM link_mq_data WHERE cid = ? ORDER BY id", String.class, cid))
                .containsExactly("m" + cid + " SUCCESS 1", "g" + cid + " FAIL 2");
    }

    @Test
    void contactEventsSyncOnlyWhileDingTalkIsTheMainSideAndBanuEventsAreAcknowledged() throws Exception {
        // Dept 2 exists on DingTalk, but HR is made the main side, so the create event must not
        // add a link row.
        post("/stub/dingtalk/admin/" + corpId + "/depts", List.of(Map.of("id", 2, "name", "Sales", "parentid", 1)));
        rest.getForObject("/sync/direction/update?updateForCid=" + cid + "&syncDirection=WOQU_AS_MAIN", Map.class);
        // Built from the token, AES key and corpId saved in linkCompany, so the server accepts the
        // signature.
        DingTalkEncryptor encryptor = new DingTalkEncryptor("token" + cid, AES_KEY, corpId);
        event(encryptor, "/ding/event/eventreceive", "{\"EventType\":\"org_dept_create\",\"DeptId\":[\"2\"]}");
        assertThat(jdbc.queryForList("SELECT link_dname FROM link_dept WHERE cid = ? AND link_did = '2'", String.class, cid)).isEmpty();

        Map<String, String> answer = event(encryptor, "/dingbanu/event/eventreceive", "{\"EventType\":\"attendance_check_record\",\"DataList\":[]}");
        // The attendance event endpoint answers with an encrypted "success", which the same
        // encryptor can decrypt.
        assertThat(encryptor.getDecryptMsg(answer.get("msg_signature"), answer.get("timeStamp"), answer.get("nonce"), answer.get("encrypt"))).isEqualTo("success");
    }

    /**
     * An active HR employee whose code "E" + cid and mobile "138" + cid match DingTalk user u1;
     * put straight into the store's employee map.
     */
    private void hrEmployee(int eid) {
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = eid;
        e.hire.putAll(Map.of("hiringStatus", "Active", "employeeCode", "E" + cid, "dateOfJoin", "2020-01-01"));
        e.contact.put("mobileNumber", "138" + cid);
        hrStore.employees(cid).put(eid, e);
    }

    /** A to-do message as stored in link_mq_data; returns the request that sends it. */
    private Map<String, Object> toDo(String msgId, String eids) {
        // An unsent message (send_times 0, UNSEND) whose data JSON carries the eidList, title and
        // url that sync2ding sends.
        jdbc.update("INSERT INTO link_mq_data (cid, bid, status, msg_id, topic, tag, data, send_times, exec_status) VALUES (?, ?, 0, ?, 'T', 'G', ?, 0, 'UNSEND')",
                cid, msgId + cid, msgId + cid, "{\"cid\":" + cid + ",\"eidList\":" + eids + ",\"title\":\"Approve leave\",\"bizId\":\"b1\",\"url\":\"/task/7\",\"createTime\":1765760000000,\"formItemList\":[{\"title\":\"Days\",\"content\":\"2\"}]}");
        // Request body that points sync2ding at the row above by cid and msgId.
        return Map.of("syncCid", cid, "msgId", msgId + cid);
    }

    private List<Object> groupMembers() {
        // One userid per entry of the groups listing, in listing order, so containsExactly checks
        // both membership and order.
        return ((List<Map<String, Object>>) rest.getForObject("/stub/dingtalk/admin/" + corpId + "/groups", List.class)).stream().map(g -> g.get("userid")).collect(java.util.stream.Collectors.toList());
    }

    private Map<String, String> event(DingTalkEncryptor encryptor, String path, String plain) throws Exception {
        // Returns the msg_signature, timeStamp, nonce and encrypt values that a DingTalk callback
        // carries.
        Map<String, String> enc = encryptor.getEncryptedMap(plain, System.currentTimeMillis(), "n" + cid);
        // Signature, timestamp and nonce go in the query, the ciphertext in the JSON body; the
        // decoded answer map is returned.
        return rest.postForObject(path + "?corpId=" + corpId + "&signature=" + enc.get("msg_signature") + "&timestamp=" + enc.get("timeStamp")
                + "&nonce=" + enc.get("nonce"), Map.of("encrypt", enc.get("encrypt")), Map.class);
    }

    /**
     * Retries up to 50 times 200 ms, about ten seconds, while the result is empty; returns the
     * last result, possibly still empty, so the caller's assertion reports the miss.
     */
    private static <T> List<T> poll(java.util.concurrent.Callable<List<T>> rows) throws Exception {
        List<T> found = rows.call();
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            Thread.sleep(200);
            found = rows.call();
        }
        return found;
    }

    /** Puts a four-byte file of the company into storage through its door; returns its bid. */
    private String stored(String name) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // ByteArrayResource gives no filename by default, and without one the multipart part is
        // not sent as a file; the four bytes of "data" are why the media sizes read 4.
        form.add("file", new ByteArrayResource("data".getBytes()) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        // The storage endpoint answers with the new file's bid, which preview and bid2MediaId take
        // as fileBid.
        return (String) post("/stub/storage/" + cid, form).get("bid");
    }

    private Map<?, ?> post(String path, Object body) {
        return rest.postForObject(path, body, Map.class);
    }
}
