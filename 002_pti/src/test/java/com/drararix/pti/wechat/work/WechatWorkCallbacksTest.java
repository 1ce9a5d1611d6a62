/*
 * Tests how the application handles WeChat Work callbacks, licence orders and outside services,
 * each driven as its real caller would. Before each test a random company gets a corp "oc<cid>", a
 * suite install, a permanent code with agent id 1000002, and a company link. Callback XML is
 * encrypted and signed with the suite's token and key, then posted to
 * /wechat/work/callback/<path>/<suite>. Most effects land asynchronously, so assertions read
 * through poll, which retries for up to about 15 seconds. Jobs are started through the
 * /stub/xxl-job endpoint. HR and user data live in the in-memory HrMemoryStore and UserStore,
 * which tests change directly.
 */
package com.drararix.pti.wechat.work;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.utils.LinkEmpUtils;
import com.drararix.shared.user.api.UserStore;
import com.drararix.stubs.wxwork.WxWorkLicenseStubController;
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

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * WeChat Work's callbacks to a corp that installed the contact suite (wwsuite0001 of the settings), the licences
 * bought for it, and the outside services the sync writes to (exmail, the partner gateway), each driven as its caller does.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WechatWorkCallbacksTest {

    /**
     * The suite whose token and key sign every callback below.
     */
    private static final String SUITE = InstalledSuite.SUITE;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private UserStore userStore;
    @Autowired
    private HrMemoryStore hrStore;
    @Autowired
    private WxWorkLicenseStubController licences;
    @Autowired
    private IWoquEmployeeService employees;
    @Autowired
    private LinkEmpUtils linkEmpUtils;

    private long cid;
    private String corpId;

    @BeforeEach
    void installSuite() {
        // A random id per test keeps rows in the shared database apart.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 80_000_000);
        corpId = "oc" + cid;
        InstalledSuite.installOnly(jdbc, cid, corpId);
        // The permanent code for this corp and suite, with agent id 1000002. Some tests delete it
        // to play a corp that never installed the suite.
        jdbc.update("INSERT INTO wx_permanent_code (cid, bid, status, corpid, suiteid, permanent_code, agentid) VALUES (?, ?, 1, ?, ?, ?, 1000002)",
                cid, "pc" + cid, corpId, SUITE, "perm" + cid);
        // Links the company to the corp. Tests that need a corp new to the suite delete this row
        // again.
        jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, link_cname) VALUES (?, ?, 1, ?, 'Corp')", cid, "lc" + cid, corpId);
    }

    /** The query and body WeChat Work sends: the xml encrypted with the suite's aesKey and signed with its token. */
    private String[] encrypted(String xml) {
        // WxCryptUtil encrypts the plaintext with the suite's key, using the suite id as receiver,
        // and returns XML with Encrypt, MsgSignature, TimeStamp and Nonce.
        Map<String, Object> sent = XmlUtils.xml2Map(new WxCryptUtil("suitetoken1", "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG", SUITE).encrypt(xml));
        // The signature, timestamp and nonce go into the query string, and the body carries only
        // ToUserName and the ciphertext, as the endpoint expects.
        return new String[]{"?msg_signature=" + sent.get("MsgSignature") + "&timestamp=" + sent.get("TimeStamp") + "&nonce=" + sent.get("Nonce"),
                "<xml><ToUserName>" + SUITE + "</ToUserName><Encrypt>" + sent.get("Encrypt") + "</Encrypt></xml>"};
    }

    private ResponseEntity<String> callback(String path, String xml) {
        String[] sent = encrypted(xml);
        // The path name picks the callback handler, and the suite id picks the key used to
        // decrypt.
        return rest.postForEntity("/wechat/work/callback/" + path + "/" + SUITE + sent[0], sent[1], String.class);
    }

    /**
     * Returns the first read that is neither null nor an empty list. Otherwise it retries up to 75
     * times, 200 ms apart (about 15 s), and then returns the last read. Empty maps are not treated
     * as missing, so callers map those to null themselves.
     */
    private static <T> T poll(Supplier<T> read) throws InterruptedException {
        T found = read.get();
        for (int i = 0; i < 75 && (found == null || found instanceof List && ((List<?>) found).isEmpty()); i++) {
            Thread.sleep(200);
            found = read.get();
        }
        return found;
    }

    /**
     * Unlike queryForObject, no rows gives null rather than an exception, which lets poll keep
     * waiting.
     */
    private <T> T one(String sql, Class<T> type, Object... args) {
        List<T> rows = jdbc.queryForList(sql, type, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private void runJob(String handler, String param) {
        // The job is started by handler name and parameter, sent as form fields.
        MultiValueMap<String, String> run = new LinkedMultiValueMap<>();
        run.add("handler", handler);
        run.add("param", param);
        rest.postForObject("/stub/xxl-job/run", run, String.class);
    }

    // ------------------------------------------------------------------ callbacks

    @Test
    void userTextMessageIsAnsweredWithTheConfiguredReply() throws InterruptedException {
        // The passive reply is matched on the message text "hours<cid>" and answers with the text
        // "Open 9 to 6".
        jdbc.update("INSERT INTO wx_passive_message (cid, bid, status, passive_content, call_back_type, send_content) VALUES (?, ?, 1, ?, 'text', 'Open 9 to 6')",
                cid, "pm" + cid, "hours" + cid);
        // The callback answers "success" at once; the reply is sent later and is polled for in the
        // corp's message log.
        assertThat(callback("data", "<xml><ToUserName>" + corpId + "</ToUserName><FromUserName>zhangsan</FromUserName><CreateTime>1</CreateTime>"
                + "<MsgType>text</MsgType><Content>hours" + cid + "</Content><MsgId>1</MsgId><AgentID>1000002</AgentID></xml>").getBody()).isEqualTo("success");
        List<Map<String, Object>> sent = poll(() -> rest.getForObject("/stub/wxwork/messages/" + corpId, List.class));
        assertThat(sent).singleElement().satisfies(m -> assertThat(m).containsEntry("touser", "zhangsan")
                .containsEntry("text", Map.of("content", "Open 9 to 6")));
    }

    /** A member of the corp in the WeChat Work stand-in, created with a corp token as any client does. */
    private void member(String token, String userId, int department, int n) {
        // With cid/10 between 1,000,000 and 7,999,999, the mobile has 11 digits: cid 12345678 and
        // n 1 give "13912345671". Different n values keep a test's members apart.
        rest.postForObject("/stub/wxwork/cgi-bin/user/create?access_token=" + token, Map.of("userid", userId, "name", userId, "mobile", "139" + cid / 10 + n,
                "department", List.of(department)), Map.class);
    }

    @Test
    void createAuthStoresTheInstallAndLinksTheCorpsMembersThenANewMember() throws InterruptedException {
        // a corp that never installed the suite: no permanent code yet, its company linked with WeChat Work as the main side
        jdbc.update("DELETE FROM wx_permanent_code WHERE corpid = ?", corpId);
        jdbc.update("UPDATE link_company SET sync_direction = 'WX_AS_MAIN' WHERE cid = ?", cid);
        // The company's code "U<cid>" matches the unitCode of the root unit saved in HR on the
        // next line.
        jdbc.update("INSERT INTO company (cid, bid, status, name, company_code, binding_state, company_type) VALUES (?, ?, 1, 'Corp', ?, 1, 'wangwang')", cid, "co" + cid, "U" + cid);
        hrStore.saveWorkUnit(cid, null, Map.of("did", 1, "name", "Corp", "parentDid", 0, "unitCode", "U" + cid), null, null);
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        // Department 2, Sales, sits under the root. "boss" joins the root and "zhangsan" joins
        // Sales.
        rest.postForObject("/stub/wxwork/cgi-bin/department/create?access_token=" + token, Map.of("id", 2, "name", "Sales", "parentid", 1), Map.class);
        member(token, "boss", 1, 1);
        member(token, "zhangsan", 2, 2);

        // An auth code issued for "boss" makes that member the one who installs the suite.
        String authCode = (String) rest.postForObject("/stub/wxwork/auth/code/" + corpId + "/boss", null, Map.class).get("auth_code");
        assertThat(callback("suite", "<xml><SuiteId>" + SUITE + "</SuiteId><InfoType>create_auth</InfoType><TimeStamp>1</TimeStamp><AuthCode>" + authCode
                + "</AuthCode></xml>").getBody()).isEqualTo("success");
        // The query returns null until both members are linked, so poll keeps waiting instead of
        // stopping after the first link.
        assertThat(poll(() -> {
            List<String> linked = jdbc.queryForList("SELECT link_eid FROM link_emp WHERE cid = ? ORDER BY link_eid", String.class, cid);
            return linked.size() < 2 ? null : linked;
        })).containsExactly("boss", "zhangsan");
        // The agent id stored by the install is read back. The admin list WeChat Work keeps for
        // that agent must hold "boss".
        Integer agentId = one("SELECT agentid FROM wx_permanent_code WHERE corpid = ? AND suiteid = ?", Integer.class, corpId, SUITE);
        String suiteToken = (String) rest.postForObject("/stub/wxwork/cgi-bin/service/get_suite_token", Map.of("suite_id", SUITE, "suite_ticket", "t"), Map.class).get("suite_access_token");
        assertThat((List<Map<String, Object>>) rest.postForObject("/stub/wxwork/cgi-bin/service/get_admin_list?suite_access_token=" + suiteToken,
                Map.of("auth_corpid", corpId, "agentid", agentId), Map.class).get("admin")).singleElement().satisfies(a -> assertThat(a).containsEntry("userid", "boss"));

        // A member added after the install shows up through a change_contact create_user callback
        // and must be linked too.
        member(token, "lisi", 2, 3);
        assertThat(callback("suite", "<xml><SuiteId>" + SUITE + "</SuiteId><AuthCorpId>" + corpId + "</AuthCorpId><InfoType>change_contact</InfoType><TimeStamp>1</TimeStamp>"
                + "<ChangeType>create_user</ChangeType><UserID>lisi</UserID><Name>lisi</Name><Department>2</Department></xml>").getBody()).isEqualTo("success");
        assertThat(poll(() -> one("SELECT eid FROM link_emp WHERE cid = ? AND link_eid = 'lisi'", Integer.class, cid))).isNotNull();
    }

    @Test
    void memberUpdateKeepsTheLinkedEmployeesEntryDateAndHiringStatus() throws InterruptedException {
        // Turns on the WeChat-to-HR data sync for this company only.
        userStore.kv.put(cid + ":syncWechatToWoquData", "true");
        jdbc.update("UPDATE link_company SET sync_direction = 'WX_AS_MAIN' WHERE cid = ?", cid);
        // Links department 1 to HR unit 1, so the member's department resolves.
        jdbc.update("INSERT INTO link_dept (cid, bid, status, link_cid, link_did, did) VALUES (?, ?, 1, ?, '1', 1)", cid, "ld" + cid, corpId);
        linkedEmployee(5, "wangwu");
        HrMemoryStore.Employee e = hrStore.employee(cid, 5);
        // The HR record is set to Terminated, joined 2015-03-02. The update callback must leave
        // both values as they are.
        e.hire.putAll(Map.of("hiringStatus", "Terminated", "dateOfJoin", "2015-03-02"));
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        member(token, "wangwu", 1, 5);
        assertThat(callback("suite", "<xml><SuiteId>" + SUITE + "</SuiteId><AuthCorpId>" + corpId + "</AuthCorpId><InfoType>change_contact</InfoType><TimeStamp>1</TimeStamp>"
                + "<ChangeType>update_user</ChangeType><UserID>wangwu</UserID></xml>").getBody()).isEqualTo("success");
        // The full name changing to "wangwu" shows that the update ran; the hire fields are
        // checked only after that.
        assertThat(poll(() -> HrMemoryStore.value(e, "fullName"))).isEqualTo("wangwu");
        assertThat(e.hire).containsEntry("dateOfJoin", "2015-03-02").containsEntry("hiringStatus", "Terminated");
    }

    /** A linked member's WeChat relation is not written for an employee HR does not hold (companies above 80000000). */
    @Test
    void wxAccountOfAnEmployeeHrDoesNotHoldIsNotUpdated() {
        // cid plus 80,000,000 is above 80,000,000, so HR does not hold employee 999 and the update
        // reports false.
        assertThat(employees.updateEmployeeWxAccount(80_000_000L + cid, 999, "lisi", "已关联")).isFalse();
    }

    /** A member's name of four or more characters is split into a front and a remaining part that together give it back. */
    @Test
    void memberNameIsSplitWithoutLosingACharacter() {
        // A four-character and a six-character name. The two parts joined in order must give each
        // name back.
        for (String name : List.of("欧阳娜娜", "爱新觉罗玄烨")) {
            assertThat(linkEmpUtils.getFirstName(name) + linkEmpUtils.getLastName(name)).isEqualTo(name);
        }
    }

    /** A corp new to the suite (no permanent code, no company linked to it) installs it through the callback path given. */
    private void newCorpInstallsThrough(String path) throws InterruptedException {
        // Both rows go, so the corp has neither a permanent code nor a linked company before it
        // installs.
        jdbc.update("DELETE FROM wx_permanent_code WHERE corpid = ?", corpId);
        jdbc.update("DELETE FROM link_company WHERE cid = ?", cid);
        String token = (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
        member(token, "boss", 1, 1);
        String authCode = (String) rest.postForObject("/stub/wxwork/auth/code/" + corpId + "/boss", null, Map.class).get("auth_code");
        assertThat(callback(path, "<xml><SuiteId>" + SUITE + "</SuiteId><InfoType>create_auth</InfoType><TimeStamp>1</TimeStamp><AuthCode>" + authCode
                + "</AuthCode></xml>").getBody()).isEqualTo("success");
    }

    @Test
    void happyTrackCreateAuthLinksTheNewCompanyToTheCorp() throws InterruptedException {
        newCorpInstallsThrough("happytrack");
        // The install must create a link from some company to this corp; its id is not known in
        // advance.
        assertThat(poll(() -> one("SELECT cid FROM link_company WHERE link_cid = ?", Long.class, corpId))).isNotNull();
    }

    @Test
    void boboCreateAuthLinksTheNewCompanyToTheCorp() throws InterruptedException {
        newCorpInstallsThrough("bobo");
        assertThat(poll(() -> one("SELECT cid FROM link_company WHERE link_cid = ?", Long.class, corpId))).isNotNull();
    }

    @Test
    void happyTrackCancelAuthUninstallsTheSuite() {
        // cancel_auth is handled before the reply, so the install flag is checked without polling.
        assertThat(callback("happytrack", "<xml><SuiteId>" + SUITE + "</SuiteId><InfoType>cancel_auth</InfoType><TimeStamp>1</TimeStamp><AuthCorpId>"
                + corpId + "</AuthCorpId></xml>").getBody()).isEqualTo("success");
        // install 0 marks the suite as uninstalled for the company.
        assertThat(one("SELECT install FROM application_install WHERE cid = ?", Integer.class, cid)).isEqualTo(0);
    }

    @Test
    void agentDevelopmentSuiteTicketIsStored() throws InterruptedException {
        // A suite id per test, so this test's ticket row cannot be mistaken for another's.
        String agentSuite = "wwagent" + cid;
        assertThat(callback("agent", "<xml><SuiteId>" + agentSuite + "</SuiteId><InfoType>suite_ticket</InfoType><TimeStamp>1</TimeStamp><SuiteTicket>t"
                + cid + "</SuiteTicket></xml>").getBody()).isEqualTo("success");
        assertThat(poll(() -> one("SELECT suite_ticket FROM wx_suite_ticket WHERE suite_id = ?", String.class, agentSuite))).isEqualTo("t" + cid);
    }

    @Test
    void callbackAddressIsVerifiedAndForgedOrUnknownCallsAreRefused() {
        // Verifying the callback address sends echostr as the ciphertext of "echo<cid>", and the
        // endpoint must answer with the plaintext.
        String[] sent = encrypted("echo" + cid);
        String echostr = XmlUtils.xml2Map(sent[1]).get("Encrypt").toString();
        // echostr is passed as a URI template variable so it is encoded; the ciphertext can
        // contain characters such as '+', '/' and '='.
        assertThat(rest.getForObject("/wechat/work/callback/license/" + SUITE + sent[0] + "&echostr={e}", String.class, echostr)).isEqualTo("echo" + cid);

        String[] order = encrypted("<xml><InfoType>license_pay_success</InfoType><AuthCorpId>" + corpId + "</AuthCorpId><OrderId>forged" + cid + "</OrderId></xml>");
        // Swaps the valid signature for "00<cid>", so the body no longer matches and must be
        // refused.
        String forged = order[0].replaceFirst("msg_signature=[^&]+", "msg_signature=00" + cid);
        assertThat(rest.postForEntity("/wechat/work/callback/license/" + SUITE + forged, order[1], String.class).getStatusCode().is2xxSuccessful()).isFalse();
        // An unknown suite id has no key to decrypt with and is answered with 404.
        assertThat(rest.postForEntity("/wechat/work/callback/license/wwunknown" + order[0], order[1], String.class).getStatusCodeValue()).isEqualTo(404);
        // Neither refused call may queue a message: no stored body mentions the forged order.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM esb_mq_msg_body WHERE body_text LIKE ?", Integer.class, "%forged" + cid + "%")).isZero();
    }

    // ------------------------------------------------------------------ licences

    private String order(int accounts, boolean pay) {
        // The order asks for base_count accounts in the /stub licence service, which answers with
        // its order id.
        String orderId = (String) rest.postForObject("/stub/wxwork/license/orders", Map.of("corpid", corpId, "base_count", accounts), Map.class).get("order_id");
        if (pay) {
            // Only a paid order yields codes, so tests pass pay=false to get an unpaid one.
            licences.pay(orderId);
        }
        return orderId;
    }

    private void licencesSwitchedOn() {
        // The switch is on both under company 0 and under this company.
        userStore.kv.put("0:syncActiveKey", "true");
        userStore.kv.put(cid + ":syncActiveKey", "true");
    }

    private void licencePaid(String orderId) {
        // Only the order id is carried; the order's details are read from the licence service.
        assertThat(callback("license", "<xml><ServiceCorpId>wwprovider0001</ServiceCorpId><InfoType>license_pay_success</InfoType><TimeStamp>1</TimeStamp>"
                + "<AuthCorpId>" + corpId + "</AuthCorpId><OrderId>" + orderId + "</OrderId><BuyerUserId>boss</BuyerUserId></xml>").getBody()).isEqualTo("success");
    }

    @Test
    void paidLicenceOrderFillsTheCompanysActiveCodePool() throws InterruptedException {
        licencesSwitchedOn();
        String orderId = order(2, true);
        licencePaid(orderId);
        // Once the order reaches "success", the base_count of 2 must have produced two codes, both
        // unused (use_status 0).
        assertThat(poll(() -> one("SELECT order_status FROM wx_active_order WHERE cid = ? AND order_id = ?", String.class, cid, orderId))).isEqualTo("success");
        assertThat(jdbc.queryForList("SELECT use_status FROM wx_active_code WHERE cid = ? AND order_id = ?", Integer.class, cid, orderId)).containsExactly(0, 0);
    }

    @Test
    void unpaidOrderYieldsNoActiveCodes() throws InterruptedException {
        licencesSwitchedOn();
        String orderId = order(2, false);
        licencePaid(orderId);
        // Waits until the queued message about this order has finished. It must end in "success"
        // although the order is unpaid, and no codes may appear.
        assertThat(poll(() -> one("SELECT r.exec_status FROM esb_mq_msg_record r JOIN esb_mq_msg_body b ON b.bid = r.body_bid "
                + "WHERE r.exec_status IN ('success', 'fail') AND b.body_text LIKE ?", String.class, "%" + orderId + "%"))).isEqualTo("success");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM wx_active_code WHERE order_id = ?", Integer.class, orderId)).isZero();
    }

    private void linkedEmployee(int eid, String userId) {
        // The employee is Active in HR and linked to the member by a link_emp row. The bid
        // "le<eid><cid>" keeps rows unique across eids.
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = eid;
        e.hire.put("hiringStatus", "Active");
        hrStore.employees(cid).put(eid, e);
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, ?, ?)", cid, "le" + eid + cid, corpId, userId, eid);
    }

    @Test
    void userIdBindingActivatesAPaidCodeForEachLinkedMember() throws InterruptedException {
        licencesSwitchedOn();
        licencePaid(order(1, true));
        // Waits for the paid order to fill the pool. The result is ignored, since binding needs a
        // code to hand out.
        poll(() -> jdbc.queryForList("SELECT active_code FROM wx_active_code WHERE cid = ?", String.class, cid));
        linkedEmployee(7, "zhangsan");
        // Binding gives linked employee 7 a code, stores it on the link row and marks the code
        // used (use_status 1).
        rest.postForObject("/userIdBinding", Map.of("cid", cid), Map.class);
        String code = one("SELECT active_code FROM link_emp WHERE cid = ? AND eid = 7", String.class, cid);
        assertThat(code).isNotNull();
        assertThat(one("SELECT use_status FROM wx_active_code WHERE cid = ? AND active_code = ?", Integer.class, cid, code)).isEqualTo(1);
    }

    @Test
    void aCodeTheServerRefusesIsNotMarkedUsed() {
        licencesSwitchedOn();
        // A code on order "unpaid" that the licence service does not know. Activating it is
        // refused.
        jdbc.update("INSERT INTO wx_active_code (cid, bid, status, corp_id, order_id, active_code, use_status, available_time) VALUES (?, ?, 1, ?, 'unpaid', ?, 0, NOW())",
                cid, "ac" + cid, corpId, "ACunpaid" + cid);
        linkedEmployee(8, "lisi");
        rest.postForObject("/userIdBinding", Map.of("cid", cid), Map.class);
        // After the refusal the code stays unused, and the link row gets no code.
        assertThat(one("SELECT use_status FROM wx_active_code WHERE cid = ?", Integer.class, cid)).isEqualTo(0);
        assertThat(one("SELECT active_code FROM link_emp WHERE cid = ? AND eid = 8", String.class, cid)).isNull();
    }

    // ------------------------------------------------------------------ outside services

    /** Sets up the company's mail config and its units Corp (did 1) and Sales (did 2); answers the mail corp id. */
    private String mailCompanyWithSales() {
        // Mail config for a mail corp "mail<cid>". HR holds the root unit Corp (did 1) and Sales
        // (did 2) under it.
        String mailCorp = "mail" + cid;
        jdbc.update("INSERT INTO wx_email_config (cid, bid, status, email_corp_id, email_secrect, email_address) VALUES (?, ?, 1, ?, 's', '@corp.example')",
                cid, "ec" + cid, mailCorp);
        hrStore.saveWorkUnit(cid, null, Map.of("did", 1, "name", "Corp", "parentDid", 0, "unitCode", "U1"), null, null);
        hrStore.saveWorkUnit(cid, null, Map.of("did", 2, "name", "Sales", "parentDid", 1, "unitCode", "U2"), null, null);
        return mailCorp;
    }

    @Test
    void mailJobCreatesTheDepartmentsMailboxesAndGroups() throws InterruptedException {
        String mailCorp = mailCompanyWithSales();
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = 9;
        // Active employee 9 sits in Sales with a company address, so the job should create a
        // mailbox and a Sales group for it.
        e.hire.putAll(Map.of("hiringStatus", "Active", "did", 2, "companyEmailAddress", "wang@corp.example"));
        e.personal.put("fullName", "Wang Wu");
        hrStore.employees(cid).put(9, e);

        runJob("syncWxEmailJobHandler", String.valueOf(cid));
        // The groups are written last in what is checked here, so the poll waits until they are
        // not empty and maps an empty list to null.
        Map<String, List<Map<String, Object>>> held = poll(() -> {
            Map<String, List<Map<String, Object>>> r = rest.getForObject("/stub/exmail/records/" + mailCorp, Map.class);
            return r.get("groups").isEmpty() ? null : r;
        });
        assertThat(held.get("departments")).anySatisfy(d -> assertThat(d).containsEntry("name", "Sales"));
        assertThat(held.get("users")).singleElement().satisfies(u -> assertThat(u).containsEntry("userid", "wang@corp.example"));
        // The Sales group must list the employee's address as its only member.
        assertThat(held.get("groups")).singleElement().satisfies(g -> assertThat(g).containsEntry("groupname", "Sales")
                .containsEntry("userlist", List.of("wang@corp.example")));
    }

    @Test
    void partnerCustomersDepartmentIsCreatedThroughItsGateway() throws InterruptedException {
        // The partner company id is fixed, so its link row may already exist from an earlier run
        // and is only inserted when missing.
        long partnerCid = 60000512L;
        if (jdbc.queryForObject("SELECT COUNT(*) FROM link_company WHERE cid = ?", Integer.class, partnerCid) == 0) {
            jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, link_cname, sync_direction) VALUES (?, 'lcpartner', 1, 'wwpartner60000512', 'Partner', 'WOQU_AS_MAIN')",
                    partnerCid);
        }
        // A department id that differs between runs: cid 12345678 gives 345678 + 100 = 345778. It
        // stays above 100, since cid % 1,000,000 is never negative.
        int did = (int) (cid % 1_000_000) + 100;
        // Publishes an HR insert of that department under parent 1 on the topic the sync listens
        // to. Each field carries its new value as a string.
        rest.postForObject("/stub/mq/HR_DATA_TOPIC/DDORG", Map.of("paramCid", partnerCid, "cid", partnerCid, "categoryId", 1032, "type", "insert",
                "fields", Map.of("did", Map.of("newVal", String.valueOf(did)), "name", Map.of("newVal", "Dept" + cid), "parent_did", Map.of("newVal", "1"))), String.class);
        // The link row holds the id that the partner gateway gave the department.
        String linkDid = poll(() -> one("SELECT link_did FROM link_dept WHERE cid = ? AND did = ?", String.class, partnerCid, did));
        assertThat(linkDid).isNotNull();
        Map<String, Object> simple = rest.getForObject("/stub/partner/work_weixin/department/simplelist?id=" + linkDid, Map.class);
        // The gateway's simple list for that id must return exactly that department.
        assertThat((List<Map<String, Object>>) simple.get("department_id")).singleElement()
                .satisfies(d -> assertThat(String.valueOf(d.get("id"))).isEqualTo(linkDid));
    }

    // ------------------------------------------------------------------ mail departments under the root

    @Test
    void mailJobRenamesATopLevelDepartmentItSyncedBefore() throws InterruptedException {
        String mailCorp = mailCompanyWithSales();
        runJob("syncWxEmailJobHandler", String.valueOf(cid));
        // The first run must record department 2 before the rename, so the second run sees it as
        // already synced.
        assertThat(poll(() -> one("SELECT link_did FROM wx_email_dept WHERE cid = ? AND did = 2", String.class, cid))).isNotNull();
        // The same did 2 under the root gets a new name.
        hrStore.saveWorkUnit(cid, null, Map.of("did", 2, "name", "Marketing", "parentDid", 1, "unitCode", "U2"), null, null);
        runJob("syncWxEmailJobHandler", String.valueOf(cid));
        // Returns the department names only once "Marketing" shows up; until then it returns null
        // so poll keeps waiting.
        List<Object> names = poll(() -> {
            List<Map<String, Object>> ds = ((Map<String, List<Map<String, Object>>>) rest.getForObject("/stub/exmail/records/" + mailCorp, Map.class))
                    .get("departments");
            return ds.stream().anyMatch(d -> "Marketing".equals(d.get("name"))) ? ds.stream().map(d -> d.get("name")).collect(java.util.stream.Collectors.toList()) : null;
        });
        // The department is renamed in place: "Sales" is gone rather than left next to
        // "Marketing".
        assertThat(names).contains("Marketing").doesNotContain("Sales");
    }

    @Test
    void anAddressOneActiveEmployeeHoldsIsInUse() {
        HrMemoryStore.Employee e = new HrMemoryStore.Employee();
        e.eid = 9;
        // A single Active employee holds the address, which is enough for it to count as in use.
        e.hire.putAll(Map.of("hiringStatus", "Active", "companyEmailAddress", "wang@corp.example"));
        hrStore.employees(cid).put(9, e);
        assertThat(employees.isEmailInUsed(cid, "wang@corp.example")).isTrue();
    }

    @Test
    void mailJobDeletesTheMailboxOfALeaverWhoseAddressOnlyLeaversHeld() throws InterruptedException {
        String mailCorp = mailCompanyWithSales();
        // Employees 9 (Active) and 10 (Terminated) share one address. Only the active one keeps
        // the mailbox alive.
        for (int eid : new int[]{9, 10}) {
            HrMemoryStore.Employee e = new HrMemoryStore.Employee();
            e.eid = eid;
            e.hire.putAll(Map.of("hiringStatus", eid == 9 ? "Active" : "Terminated", "did", 2, "companyEmailAddress", "wang@corp.example"));
            e.personal.put("fullName", "Wang Wu");
            hrStore.employees(cid).put(eid, e);
        }
        runJob("syncWxEmailJobHandler", String.valueOf(cid));
        // The first run must create one mailbox for the shared address, not one per employee.
        assertThat(poll(() -> ((Map<String, List<Object>>) rest.getForObject("/stub/exmail/records/" + mailCorp, Map.class)).get("users"))).hasSize(1);
        // Now every holder of the address has left, so the next run must delete the mailbox.
        hrStore.employees(cid).get(9).hire.put("hiringStatus", "Terminated");
        runJob("syncWxEmailJobHandler", String.valueOf(cid));
        assertThat(poll(() -> {
            List<Object> users = ((Map<String, List<Object>>) rest.getForObject("/stub/exmail/records/" + mailCorp, Map.class)).get("users");
            // An empty users list maps to true and anything else to null, so poll waits for the
            // deletion.
            return users.isEmpty() ? true : null;
        })).isTrue();
    }
}
