package com.drararix.pti.wechat.work;

import com.drararix.pti.PtiApplication;
import me.chanjar.weixin.common.util.XmlUtils;
import me.chanjar.weixin.common.util.crypto.WxCryptUtil;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * One company that installed the contact suite (wwsuite0001 of the settings) in a WeChat Work corp
 * held by the stand-in; each job driven as its caller does.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WechatWorkJobsTest {

    private static final String SUITE = "wwsuite0001";

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    private long cid;
    private String corpId;

    @BeforeEach
    void installSuite() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 80_000_000);
        corpId = "wwcorp" + cid;
        // what the suite's auth callback leaves behind
        jdbc.update("INSERT INTO company_application (cid, bid, status, suite_id) VALUES (?, ?, 1, ?)", cid, "ca" + cid, SUITE);
        jdbc.update("INSERT INTO application_install (cid, bid, status, suit_id, corp_id, corp_name, install) VALUES (?, ?, 1, ?, ?, 'Corp', 1)",
                cid, "ai" + cid, SUITE, corpId);
        jdbc.update("INSERT INTO wx_permanent_code (cid, bid, status, corpid, suiteid, permanent_code) VALUES (?, ?, 1, ?, ?, ?)",
                cid, "pc" + cid, corpId, SUITE, "perm" + cid);
        if (jdbc.queryForObject("SELECT COUNT(*) FROM wx_suite_ticket WHERE suite_id = ?", Integer.class, SUITE) == 0) {
            jdbc.update("INSERT INTO wx_suite_ticket (bid, status, suite_id, suite_ticket) VALUES ('st1', 1, ?, 'ticket1')", SUITE);
        }
    }

    private Map<String, Object> post(String path, Object body) {
        return rest.postForObject(path, body, Map.class);
    }

    @Test
    void applicationListShowsTheInstalledSuite() {
        Map<?, ?> page = (Map<?, ?>) post("/application/pagination", Map.of("cid", cid, "nowPageIndex", 1, "pageSize", 10)).get("data");
        assertThat((List<Map<String, Object>>) page.get("list")).singleElement()
                .satisfies(a -> assertThat(a).containsEntry("installed", true).containsEntry("contact", true));
    }

    @Test
    void checkInConfigIsSavedForTheInstalledCorpAndReadBack() {
        assertThat(post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "OFF")).get("success")).isEqualTo(true);
        Map<?, ?> config = (Map<?, ?>) post("/wx/checkindata/getSyncCheckInConfigDetail", Map.of("cid", cid)).get("data");
        assertThat(config.get("corpId")).isEqualTo(corpId);
        assertThat(config.get("autoSyncAttLog")).isEqualTo("OFF");
        // a wrong switch value is refused, and a company without the suite cannot save at all
        assertThat(rest.postForEntity("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "MAYBE"), Map.class)
                .getStatusCode().is5xxServerError()).isTrue();
        assertThat(rest.postForEntity("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid + 1, "autoSyncAttLog", "OFF"), Map.class)
                .getStatusCode().is5xxServerError()).isTrue();
    }

    @Test
    void checkInSyncJobStoresTheCorpsPunches() throws InterruptedException {
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "OFF"));
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", "zhangsan", "name", "Zhang San", "department", List.of(1)));
        long punch = System.currentTimeMillis() / 1000 - 3600;
        rest.postForObject("/stub/wxwork/checkindata/" + corpId, List.of(Map.of("userid", "zhangsan", "checkin_type", "上班打卡", "checkin_time", punch)), Integer.class);

        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        MultiValueMap<String, String> run = new LinkedMultiValueMap<>();
        run.add("handler", "SyncWxCheckInDataJobHandler");
        run.add("param", "{\"cid\":" + cid + ",\"agentId\":\"3010011\",\"startTime\":\"" + LocalDateTime.now().minusDays(1).format(f)
                + "\",\"endTime\":\"" + LocalDateTime.now().format(f) + "\"}");
        rest.postForObject("/stub/xxl-job/run", run, String.class);

        List<Map<String, Object>> rows = List.of();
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
        WxCryptUtil crypt = new WxCryptUtil("suitetoken1", "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG", SUITE);
        String ticket = "ticket" + cid;
        Map<String, Object> sent = XmlUtils.xml2Map(crypt.encrypt("<xml><SuiteId>" + SUITE + "</SuiteId><InfoType>suite_ticket</InfoType><TimeStamp>"
                + System.currentTimeMillis() + "</TimeStamp><SuiteTicket>" + ticket + "</SuiteTicket></xml>"));
        String query = "?msg_signature=" + sent.get("MsgSignature") + "&timestamp=" + sent.get("TimeStamp") + "&nonce=" + sent.get("Nonce");
        String body = "<xml><ToUserName>" + SUITE + "</ToUserName><Encrypt>" + sent.get("Encrypt") + "</Encrypt></xml>";
        assertThat(rest.postForObject("/wechat/work/callback/suite/" + SUITE + query, body, String.class)).isEqualTo("success");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM wx_suite_ticket WHERE suite_id = ? AND suite_ticket = ?", Integer.class, SUITE, ticket)).isEqualTo(1);
        // a message signed with another token is refused and changes nothing
        String forged = query.replace("msg_signature=" + sent.get("MsgSignature"), "msg_signature=00" + cid);
        assertThat(rest.postForEntity("/wechat/work/callback/suite/" + SUITE + forged, body, String.class).getStatusCode().is2xxSuccessful()).isFalse();
    }

    /** Sends the xml as WeChat Work does: encrypted with the suite's aesKey and signed with its token. */
    private ResponseEntity<String> callback(String path, String xml) {
        Map<String, Object> sent = XmlUtils.xml2Map(new WxCryptUtil("suitetoken1", "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG", SUITE).encrypt(xml));
        return rest.postForEntity("/wechat/work/callback/" + path + "/" + SUITE + "?msg_signature=" + sent.get("MsgSignature") + "&timestamp="
                + sent.get("TimeStamp") + "&nonce=" + sent.get("Nonce"), "<xml><Encrypt>" + sent.get("Encrypt") + "</Encrypt></xml>", String.class);
    }

    private <T> T poll(String sql, Class<T> type, Object... args) throws InterruptedException {
        List<T> found = List.of();
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            Thread.sleep(200);
            found = jdbc.queryForList(sql, type, args);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    void deviceCheckInPushedOnTheDataCallbackIsStored() throws InterruptedException {
        long punch = System.currentTimeMillis() / 1000 - 60;
        assertThat(callback("data", "<xml><ToUserName>" + corpId + "</ToUserName><FromUserName>sys</FromUserName><MsgType>event</MsgType>"
                + "<Event>checkin</Event><DeviceSn>dev" + cid + "</DeviceSn><CheckInDataList><Item><UserId>lisi</UserId><CheckInTime>" + punch
                + "</CheckInTime></Item></CheckInDataList></xml>").getBody()).isEqualTo("success");
        assertThat(poll("SELECT userid FROM wx_checkin_data WHERE cid = ? AND deviceid = ?", String.class, cid, "dev" + cid)).isEqualTo("lisi");
    }

    @Test
    void boboSuiteCallbackIsRecordedAndHandled() throws InterruptedException {
        String ticket = "bobo" + cid;
        assertThat(callback("bobo", "<xml><SuiteId>" + SUITE + "</SuiteId><InfoType>suite_ticket</InfoType><TimeStamp>1</TimeStamp><SuiteTicket>"
                + ticket + "</SuiteTicket></xml>").getBody()).isEqualTo("success");
        assertThat(poll("SELECT r.exec_status FROM esb_mq_msg_record r JOIN esb_mq_msg_body b ON b.bid = r.body_bid WHERE r.handle_key = ? "
                + "AND r.exec_status IN ('success', 'fail') AND b.body_text LIKE ?", String.class, "pti-wechat-work-boboWXCallbackMqHandler", "%" + ticket + "%"))
                .isEqualTo("success");
    }

    @Test
    void corpAndEmployeeIdsAreLookedUpForOtherServices() {
        jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, link_cname) VALUES (?, ?, 1, ?, 'Corp')", cid, "lc" + cid, corpId);
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, 'wangwu', 7)", cid, "le" + cid, corpId);
        assertThat((Map<String, Object>) post("/getCompanyInfoByCorpId", Map.of("corpId", corpId)).get("data"))
                .containsEntry("cid", String.valueOf(cid)).containsEntry("cname", "Corp");
        assertThat((Map<String, Object>) post("/getEidsByCorpIdAndUserIds", Map.of("corpId", corpId, "userIds", List.of("wangwu", "nobody"))).get("data"))
                .containsExactly(Map.entry("wangwu", 7));
    }

    @Test
    void punchClockJobStoresTheDevicePunchesOfLinkedStaff() throws InterruptedException {
        post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "ON"));
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, 'zhaoliu', 8)", cid, "lh" + cid, corpId);
        long punch = System.currentTimeMillis() / 1000 - 60;
        rest.postForObject("/stub/wxwork/checkindata/" + corpId, List.of(Map.of("userid", "zhaoliu", "checkin_time", punch, "device_sn", "sn" + cid),
                Map.of("userid", "zhaoliu", "checkin_time", punch - 60)), Integer.class);
        MultiValueMap<String, String> run = new LinkedMultiValueMap<>();
        run.add("handler", "syncWxHardwarePunchClockJobHandler");
        run.add("param", "{\"cid\":" + cid + ",\"startTime\":\"" + LocalDateTime.now().minusDays(1).toLocalDate() + "\",\"endTime\":\""
                + LocalDateTime.now().toLocalDate() + "\"}");
        rest.postForObject("/stub/xxl-job/run", run, String.class);
        // only the punch-clock record is taken, not the app punch
        assertThat(poll("SELECT deviceid FROM wx_checkin_data WHERE cid = ? AND userid = 'zhaoliu'", String.class, cid)).isEqualTo("sn" + cid);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM wx_checkin_data WHERE cid = ?", Integer.class, cid)).isEqualTo(1);
    }
}
