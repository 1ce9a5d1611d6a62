/*
 * Tests the HTTP APIs that other services call, against the running application on its configured
 * port. Before each test a random company id and a matching corp id are installed with the contact
 * suite. Each test posts JSON through TestRestTemplate and reads the "success" or "data" entry of
 * the response envelope. It seeds or checks rows through JdbcTemplate, and it prepares or inspects
 * WeChat Work-side data through the /stub endpoints served by the same application. Every row is
 * keyed by the random id, so tests can share one database.
 */
package com.drararix.pti.wechat.work;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.WxIsvSyncCorp;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.shared.user.api.UserStore;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cache.CacheManager;
import org.springframework.jdbc.core.JdbcTemplate;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The API interfaces of 030_work ("pti-wechat-work") as other services call them, for one company that installed the
 * contact suite (wwsuite0001 of the settings) in a WeChat Work corp held by the stand-in.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WechatWorkApisTest {

    /**
     * The suite id installed by InstalledSuite, sent wherever an API needs a suiteId.
     */
    private static final String SUITE = InstalledSuite.SUITE;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private UserStore userStore;
    @Autowired
    private WxIsvSyncCorp syncCorp;
    @Autowired
    private CacheManager cacheManager;

    private long cid;
    private String corpId;

    @BeforeEach
    void installSuite() {
        // A random id per test keeps each test's rows apart in the shared database. Tests that use
        // cid + 1 as an unknown company rely on that id not being taken, which is likely but not
        // guaranteed.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 80_000_000);
        // E.g. cid 12345678 gives corp id "wwcorp12345678", so the corp is as unique as the
        // company.
        corpId = "wwcorp" + cid;
        InstalledSuite.install(jdbc, cid, corpId);
    }

    /**
     * The raw Map.class binding returns the JSON envelope as a map, leaving callers to cast its
     * entries.
     */
    private Map<String, Object> post(String path, Object body) {
        return rest.postForObject(path, body, Map.class);
    }

    /**
     * Throws NullPointerException if the response has no body; a missing "data" entry reads as
     * null.
     */
    private Object data(String path, Object body) {
        return post(path, body).get("data");
    }

    /**
     * Any secret works against the /stub gettoken endpoint. The token is used to create
     * departments and members for this corp directly before calling the API under test.
     */
    private String corpToken() {
        return (String) rest.getForObject("/stub/wxwork/cgi-bin/gettoken?corpid=" + corpId + "&corpsecret=s", Map.class).get("access_token");
    }

    @Test
    void applicationListShowsTheInstalledSuite() {
        // Page 1 of size 10 is plenty, since a fresh company has only the one installed suite.
        Map<?, ?> page = (Map<?, ?>) data("/application/pagination", Map.of("cid", cid, "nowPageIndex", 1, "pageSize", 10));
        assertThat((List<Map<String, Object>>) page.get("list")).singleElement()
                .satisfies(a -> assertThat(a).containsEntry("installed", true).containsEntry("contact", true));
    }

    @Test
    void checkInConfigIsSavedForTheInstalledCorpAndReadBack() {
        // Saving is only possible because installSuite set up a corp for this company.
        assertThat(post("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "OFF")).get("success")).isEqualTo(true);
        Map<?, ?> config = (Map<?, ?>) data("/wx/checkindata/getSyncCheckInConfigDetail", Map.of("cid", cid));
        assertThat(config.get("corpId")).isEqualTo(corpId);
        assertThat(config.get("autoSyncAttLog")).isEqualTo("OFF");
        // a wrong switch value is refused, and a company without the suite cannot save at all
        assertThat(rest.postForEntity("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid, "autoSyncAttLog", "MAYBE"), Map.class)
                .getStatusCode().is5xxServerError()).isTrue();
        // cid + 1 has no installed suite, so saving also fails with a 5xx.
        assertThat(rest.postForEntity("/wx/checkindata/saveOrUpdateSyncCheckInConfig", Map.of("cid", cid + 1, "autoSyncAttLog", "OFF"), Map.class)
                .getStatusCode().is5xxServerError()).isTrue();
    }

    @Test
    void punchMachineConfigIsSavedOncePerCompany() {
        // The second save must overwrite the first: the reading afterwards says OFF, and the row
        // count stays at 1 instead of 2.
        post("/wx/sardwarePunchClock/saveOrUpdateSyncPunchMachineConfig", Map.of("cid", cid, "autoSyncAttLog", "ON"));
        post("/wx/sardwarePunchClock/saveOrUpdateSyncPunchMachineConfig", Map.of("cid", cid, "autoSyncAttLog", "OFF"));
        assertThat((Map<String, Object>) data("/wx/sardwarePunchClock/getSyncPunchMachineConfig", Map.of("cid", cid)))
                .containsEntry("autoSyncAttLog", "OFF");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM wx_punch_machine_config WHERE cid = ?", Integer.class, cid)).isEqualTo(1);
    }

    @Test
    void corpAndEmployeeIdsAreLookedUpForOtherServices() {
        // The link rows have status 1 and tie the company to corpId; the employee row links member
        // "wangwu" to eid 7.
        jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, link_cname) VALUES (?, ?, 1, ?, 'Corp')", cid, "lc" + cid, corpId);
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, 'wangwu', 7)", cid, "le" + cid, corpId);
        // The company id comes back as a string, hence String.valueOf(cid).
        assertThat((Map<String, Object>) data("/getCompanyInfoByCorpId", Map.of("corpId", corpId)))
                .containsEntry("cid", String.valueOf(cid)).containsEntry("cname", "Corp");
        // "nobody" has no link row and is left out of the map, not mapped to null.
        assertThat((Map<String, Object>) data("/getEidsByCorpIdAndUserIds", Map.of("corpId", corpId, "userIds", List.of("wangwu", "nobody"))))
                .containsExactly(Map.entry("wangwu", 7));
    }

    @Test
    void syncRuleIsSavedAndTheCompanyIsKnownAsWechatOnceRecorded() {
        // setSyncRule answers with the stored rule, so its flags can be checked straight away.
        Map<String, Object> rule = (Map<String, Object>) data("/setSyncRule", Map.of("cid", cid, "deleteOrg", true, "deleteUser", false, "rootDid", 1));
        assertThat(rule).containsEntry("deleteOrg", true).containsEntry("deleteUser", false);
        assertThat((Map<String, Object>) data("/getSyncRule", Map.of("cid", cid))).containsEntry("deleteOrg", true);
        // Before any company row exists the answer is false. The insert of a 'wangwang' company
        // with binding_state 1 turns it true.
        assertThat(data("/isFromWechat", Map.of("cid", cid))).isEqualTo(false);
        jdbc.update("INSERT INTO company (cid, bid, status, name, binding_state, company_type) VALUES (?, ?, 1, 'Corp', 1, 'wangwang')", cid, "co" + cid);
        assertThat(data("/isFromWechat", Map.of("cid", cid))).isEqualTo(true);
    }

    @Test
    void departmentNameIsCheckedAgainstTheCorpsTopDepartments() {
        // The company is of type 'bobo' (trial), the only kind this check accepts.
        jdbc.update("INSERT INTO company (cid, bid, status, name, binding_state, company_type) VALUES (?, ?, 1, 'Corp', 1, 'bobo')", cid, "cb" + cid);
        // Sales is created under department 1 in WeChat Work, so it is one of the corp's top
        // departments.
        post("/stub/wxwork/cgi-bin/department/create?access_token=" + corpToken(), Map.of("name", "Sales", "parentid", 1));
        assertThat(data("/departmentNameVerificationApi", Map.of("cid", cid, "departmentName", "Sales"))).isEqualTo(true);
        assertThat(data("/departmentNameVerificationApi", Map.of("cid", cid, "departmentName", "Legal"))).isEqualTo(false);
        // only trial (bobo) companies are checked
        assertThat(post("/departmentNameVerificationApi", Map.of("cid", cid + 1, "departmentName", "Sales")).get("success")).isEqualTo(false);
    }

    @Test
    void companyListPagesTheCompaniesOfOneEnvironment() {
        jdbc.update("INSERT INTO company (cid, bid, status, name, binding_state, company_type, environment) VALUES (?, ?, 1, 'Listed', 1, 'bobo', ?)",
                cid, "cl" + cid, "env" + cid);
        // The environment name is unique per test, so only this test's company can appear in the
        // list.
        Map<?, ?> page = (Map<?, ?>) data("/aone/companyList", Map.of("environment", "env" + cid, "nowPageIndex", 1, "pageSize", 10));
        assertThat((List<Map<String, Object>>) page.get("list")).singleElement().satisfies(c -> assertThat(c).containsEntry("companyName", "Listed"));
    }

    @Test
    void companyListShowsWhetherEachCompanyIsBound() {
        // One bound company (binding_state 1) and one unbound (0) under the same environment; each
        // must show its matching label.
        jdbc.update("INSERT INTO company (cid, bid, status, name, binding_state, company_type, environment) VALUES (?, ?, 1, 'Bound', 1, 'bobo', ?), (?, ?, 1, 'Free', 0, 'bobo', ?)",
                cid, "cb" + cid, "env" + cid, cid + 1, "cf" + cid, "env" + cid);
        Map<?, ?> page = (Map<?, ?>) data("/aone/companyList", Map.of("environment", "env" + cid, "nowPageIndex", 1, "pageSize", 10));
        assertThat((List<Map<String, Object>>) page.get("list")).extracting(c -> c.get("companyName") + ":" + c.get("useStatus"))
                .containsExactlyInAnyOrder("Bound:已绑定", "Free:未绑定");
    }

    @Test
    void appMessageIsSentToTheEmployeesWechatAccount() {
        // The message goes through the ordinary application that ordinaryApp sets up for the corp.
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        jdbc.update("INSERT INTO link_emp (cid, bid, status, link_cid, link_eid, eid) VALUES (?, ?, 1, ?, 'msg1', 41)", cid, "lg" + cid, corpId);
        // eid 41 is linked to member "msg1", so the message must be addressed to "msg1" in WeChat
        // Work.
        assertThat(data("/wechat/message/sendMessage", Map.of("cid", cid, "eids", List.of(41), "subject", "Payslip", "messageContent", "December")))
                .isEqualTo(true);
        assertThat((List<Map<String, Object>>) rest.getForObject("/stub/wxwork/messages/" + corpId, List.class))
                .singleElement().satisfies(m -> assertThat(m).containsEntry("touser", "msg1"));
    }

    @Test
    void authInfoOfTheInstalledCorpComesFromWechatWork() {
        // Renames department 1, the corp's root, to "Corp <cid>" so the name can be found in the
        // auth info.
        post("/stub/wxwork/cgi-bin/department/update?access_token=" + corpToken(), Map.of("id", 1, "name", "Corp " + cid));
        Map<?, ?> info = (Map<?, ?>) data("/wx/getAuthInfo", Map.of("corpId", corpId, "suiteId", SUITE));
        assertThat(info.toString()).contains("Corp " + cid);
        // An unknown corp gives null data, not an error.
        assertThat(data("/wx/getAuthInfo", Map.of("corpId", corpId + "x", "suiteId", SUITE))).isNull();
    }

    /** The corp as a telemarketing customer of the suite, its admin the member "admin". */
    private void customer() {
        // The customer row has cid 0 and is keyed by corp id and suite; its admin member is
        // "admin".
        jdbc.update("INSERT INTO customer (cid, bid, status, gmt_create, corp_name, corp_id, suite_id, admin_user_id, admin_name) VALUES (0, ?, 1, NOW(), ?, ?, ?, 'admin', 'Admin')",
                "cu" + cid, "Customer " + cid, corpId, SUITE);
    }

    @Test
    void customersAreListedAndOnlyKnownCustomersCanBeDialled() {
        customer();
        // The search by corp name finds exactly this test's customer.
        assertThat((List<Map<String, Object>>) data("/teleMarket/customerList", Map.of("suiteId", SUITE, "search", "Customer " + cid)))
                .singleElement().satisfies(c -> assertThat(c.toString()).contains(corpId));
        // isNotEqualTo(true) accepts either false or a missing "success" for a corp with no
        // customer row.
        assertThat(post("/teleMarket/dial", Map.of("suiteId", SUITE, "corpId", corpId + "x", "callerUserId", "a", "calleeUserId", "b")).get("success"))
                .isNotEqualTo(true);
    }

    @Test
    void dialToACustomersAdminIsPlacedAndCountedInTheCallersRecords() {
        customer();
        // The admin member must exist in WeChat Work before it can be dialled.
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + corpToken(), Map.of("userid", "admin", "name", "Admin", "department", List.of(1)));
        assertThat(post("/teleMarket/dial", Map.of("suiteId", SUITE, "corpId", corpId, "callerUserId", "sales" + cid, "calleeUserId", "admin")).get("success"))
                .isEqualTo(true);
        // The /stub dial log for the corp must hold exactly one call, from the sales member to the
        // admin.
        assertThat((List<Map<String, Object>>) rest.getForObject("/stub/wxwork/dials/" + corpId, List.class)).singleElement()
                .satisfies(d -> assertThat(d).containsEntry("caller", "sales" + cid).containsEntry("callee", "admin"));
        // The caller's records count one call for the customer, under its corp and name.
        assertThat((List<Map<String, Object>>) data("/teleMarket/dialRecords", Map.of("suiteId", SUITE, "userId", "sales" + cid))).singleElement()
                .satisfies(r -> assertThat(r).containsEntry("corpId", corpId).containsEntry("companyName", "Customer " + cid).containsEntry("times", 1));
    }

    @Test
    void jsSdkSignatureSignsTheUrlWithTheCorpsTicket() throws Exception {
        String url = "http://localhost/page" + cid;
        Map<?, ?> sig = (Map<?, ?>) data("/signature/gen", Map.of("cid", cid, "url", url));
        String ticket = (String) rest.getForObject("/stub/wxwork/cgi-bin/get_jsapi_ticket?access_token=" + corpToken(), Map.class).get("ticket");
        // Rebuilds the signing string with its fields in a fixed order (ticket, nonce, timestamp,
        // url), using the nonce and timestamp the API returned. Its SHA-1 must equal the API's
        // signature.
        String plain = "jsapi_ticket=" + ticket + "&noncestr=" + sig.get("nonceStr") + "&timestamp=" + sig.get("timestamp") + "&url=" + url;
        assertThat(sig.get("signature")).isEqualTo(sha1(plain));
        // cid + 1 has no corp, so no ticket can be had and success is false.
        assertThat(post("/signature/gen", Map.of("cid", cid + 1, "url", url)).get("success")).isEqualTo(false);
    }

    @Test
    void jsSdkSignatureGetsANewTokenWhenTheCachedTokenOfTheUrlsApplicationExpired() {
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        // Maps the ticket URL to application wwsuite0002 for this corp, so its token is read from
        // that application's cache entry.
        jdbc.update("INSERT INTO access_token_url (cid, bid, status, url, corp_id, suit_id) VALUES (?, ?, 1, 'cgi-bin/get_jsapi_ticket', ?, 'wwsuite0002')",
                cid, "au" + cid, corpId);
        // The cache key is the corp id followed by the suite id. The value "expired<cid>" is a
        // token WeChat Work will not accept, so the call only succeeds if a fresh token is
        // fetched.
        cacheManager.getCache("wx_access_token").put(corpId + "wwsuite0002", "expired" + cid);
        assertThat(post("/signature/gen", Map.of("cid", cid, "url", "http://localhost/page" + cid)).get("success")).isEqualTo(true);
    }

    private static String sha1(String s) throws Exception {
        // BigInteger(1, ...) reads the digest as a positive number, which drops leading zero
        // bytes. %040x pads the hex back to the full 40 digits SHA-1 gives.
        return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))));
    }

    @Test
    void agentConfigSignsTheUrlWithTheCorpsAgentTicket() throws Exception {
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        String url = "http://localhost/agent" + cid;
        Map<?, ?> sig = (Map<?, ?>) data("/wx/agentConfig", Map.of("cid", cid, "url", url));
        String ticket = (String) rest.getForObject("/stub/wxwork/cgi-bin/ticket/get?type=agent_config&access_token=" + corpToken(), Map.class).get("ticket");
        // The agent id comes back as a string: the 1000002 of the ordinary application.
        assertThat(sig.get("agentid")).isEqualTo("1000002");
        assertThat(sig.get("signature")).isEqualTo(sha1("jsapi_ticket=" + ticket + "&noncestr=" + sig.get("nonceStr") + "&timestamp=" + sig.get("timestamp") + "&url=" + url));
    }

    @Test
    void userIdsAndOpenIdsAreConvertedThroughTheCorpsApplication() {
        InstalledSuite.ordinaryApp(jdbc, cid, corpId);
        post("/stub/wxwork/cgi-bin/user/create?access_token=" + corpToken(), Map.of("userid", "chen", "name", "Chen", "department", List.of(1)));
        // One known member and one unknown are converted in a single batch.
        List<Map<String, Object>> converted = (List<Map<String, Object>>) data("/user/userId2OpenId", Map.of("corpId", corpId, "userIds", List.of("chen", "ghost")));
        assertThat(converted).hasSize(2);
        // Results follow the order of the input, so index 0 is "chen".
        String openId = (String) converted.get(0).get("openId");
        assertThat(openId).isNotBlank();
        // an unknown member carries WeChat Work's error instead of failing the batch
        assertThat(converted.get(1)).containsEntry("userId", "ghost").containsEntry("errorCode", 60111);
        // Converting the open id back must give the original member.
        assertThat((List<Map<String, Object>>) data("/user/openId2UserId", Map.of("corpId", corpId, "openIds", List.of(openId))))
                .singleElement().satisfies(c -> assertThat(c).containsEntry("userId", "chen"));
    }

    @Test
    void publicCompanySetupSwitchesTheH5SignButtonForTheCompany() {
        // savekvconfig writes "true" under the key "<cid>:hide_sign_btn_h5" in the user store's kv
        // map, and savekvconfigfalse writes "false".
        assertThat(data("/publiccompanyapi/savekvconfig", Map.of("targetCid", cid))).isEqualTo(true);
        assertThat(userStore.kv).containsEntry(cid + ":hide_sign_btn_h5", "true");
        assertThat(data("/publiccompanyapi/savekvconfigfalse", Map.of("targetCid", cid))).isEqualTo(true);
        assertThat(userStore.kv).containsEntry(cid + ":hide_sign_btn_h5", "false");
    }

    @Test
    void publicCompanyResourceStatusTurnsTheCompanysAppItemOff() {
        // Seeds one resource item for the company, enabled, with the flag held as the string
        // "true".
        rest.postForObject("/stub/resources/" + cid, List.of(Map.of("id", "r" + cid, "identity", "wechat_work", "name", "WeChat Work", "sceneKey", "APPLICATION", "enabled", "true")), List.class);
        assertThat(data("/publiccompanyapi/updateresourcegrouprelstatus", Map.of("targetCid", cid, "enabled", false))).isEqualTo(true);
        // Turning the item off stores the string "false", not a boolean.
        assertThat(rest.getForObject("/stub/resources/" + cid, List.class)).singleElement().satisfies(i -> assertThat((Map<String, Object>) i).containsEntry("enabled", "false"));
    }

    @Test
    void memberListFailsWhenAnAllowedMemberCannotBeRead() {
        // Allows a member id that does not exist in WeChat Work, so reading the allowed members
        // fails.
        jdbc.update("UPDATE wx_permanent_code SET allow_user = 'ghost' WHERE corpid = ?", corpId);
        // The failure surfaces as LinkException and is not skipped.
        assertThatThrownBy(() -> syncCorp.listLinkEmp(corpId, SUITE)).isInstanceOf(LinkException.class);
    }
}
