/*
 * Drives the application's sync jobs end to end through HTTP on the running server. Each test
 * seeds departments, employees, CRM accounts or forms with POSTs to /stub endpoints and starts a
 * job handler by name with run. It then polls the link tables and the records kept by those
 * endpoints with await until the expected rows appear. JUnit makes a new instance for each test,
 * so n is drawn afresh each time and rows left by earlier runs cannot satisfy a check. A few tests
 * call the services directly to check token renewal, swapping a collaborator by reflection and
 * putting it back afterwards.
 */
package com.drararix.pti.ztrip.job;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvFindService;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.configuration.WoqucrmConfig;
import com.drararix.pti.ztrip.crm.IApiObjectService;
import com.drararix.pti.ztrip.crm.IAppAuthorizationService;
import com.drararix.pti.ztrip.crm.domain.resp.CorpAccessTokenResp;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The z-trip / CRM jobs of 032_ztrip, started as xxl-job runs and an MQ message, on HR units, employees and travel forms put in
 * through the /stub doors, against the travel-platform and CRM stand-ins; each uses fresh dids, eids, codes and account numbers.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ZtripJobsTest {

    /**
     * Company id from configuration. It is the path segment of the HR and shared-data posts and
     * the single parameter bound by count, so every SQL passed to count needs exactly one
     * placeholder, for cid.
     */
    @Value("${shanglv.cidConfig}")
    private Long cid;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private ShanglvConfig shanglvConfig;
    @Autowired
    private IShanglvFindService findService;
    @Autowired
    private IApiObjectService apiObjectService;
    @Autowired
    private IAppAuthorizationService appAuthorizationService;
    @Autowired
    private WoqucrmConfig woqucrmConfig;

    /**
     * nextInt excludes the upper bound, so n always has six digits; for n = 123456 the mobile
     * "139" + n + "01" is 13912345601, eleven digits.
     */
    private final int n = ThreadLocalRandom.current().nextInt(100000, 900000);

    @Test
    void syncZtripJobPushesDepartmentsAndEmployeesAndLinksOnlyWhatThePlatformAccepts() throws Exception {
        dept(n, "研发部" + n, "RD" + n);
        employee(n, n, "E" + n, "李雷", "139" + n + "01");
        // The second employee gets a null name, so employee leaves fullName out of the personal
        // info.
        employee(n + 1, n, "E" + (n + 1), null, "139" + n + "02");

        run("syncZtripJobHandler", null);

        // The job may still be running after run returns, so the link row is polled for rather
        // than read once.
        await(() -> count("SELECT COUNT(*) FROM link_emp WHERE cid = ? AND eid = " + n) == 1);
        assertThat(jdbc.queryForMap("SELECT code, dept_type FROM link_dept WHERE cid = ? AND did = ?", cid, n))
                .containsEntry("code", "RD" + n).containsEntry("dept_type", 1);
        // orgs comes back as a map or list, so it is matched through its toString form, where an
        // entry reads orgId=RD<n>.
        assertThat(records("user")).anyMatch(u -> ("E" + n).equals(u.get("empCode"))
                && String.valueOf(u.get("orgs")).contains("orgId=RD" + n) && "0".equals(u.get("status")));
        // the platform refuses a user without a name: no link row for it
        assertThat(count("SELECT COUNT(*) FROM link_emp WHERE cid = ? AND eid = " + (n + 1))).isZero();
    }

    @Test
    void formJobSavesPlanWithCrmCostCentreAndTheMessageRevokesIt() throws Exception {
        dept(n, "市场部" + n, "MK" + n);
        crmAccount("C-" + n, "客户" + n);
        // Copied into a HashMap because Map.of is immutable and applicant__info must still be
        // added.
        Map<String, Object> fields = new HashMap<>(Map.of("code", "F" + n, "status", 0, "dep", n, "custom01", "C-" + n,
                "cfcs__name", "上海", "mdcs__name", "北京", "transportation__name", "飞机",
                "gmt_start", "2026-12-20 09:00:00", "gmt_end", "2026-12-22 18:00:00"));
        // The applicant eid becomes the form's user_id, dep (the department did) gives org_id
        // MK<n>, and custom01 carries the CRM account number that turns into cost_id.
        fields.put("applicant__info", "[{\"eid\":" + n + ",\"name\":\"韩梅梅\"}]");
        rest.postForObject("/stub/shared-data/" + cid, List.of(Map.of("categoryId", 10002, "fields", fields)), List.class);

        run("syncZtripJobFormHandler", null);

        await(() -> count("SELECT COUNT(*) FROM link_form WHERE cid = ? AND plan_no = 'F" + n + "'") == 1);
        assertThat(jdbc.queryForMap("SELECT travel_status, cost_id, org_id, user_id FROM link_form WHERE cid = ? AND plan_no = ?", cid, "F" + n))
                .containsEntry("travel_status", "VALID").containsEntry("cost_id", "C-" + n).containsEntry("org_id", "MK" + n)
                .containsEntry("user_id", String.valueOf(n));
        // Saving the form also creates the cost-centre link for its CRM account.
        assertThat(count("SELECT COUNT(*) FROM link_cost WHERE cid = ? AND code = 'C-" + n + "'")).isEqualTo(1);

        // The body is a pre-built JSON string; without the JSON content type the String converter
        // would send it as text/plain.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject("/stub/mq/SHARED_DATA_TOPIC/FORM_PUBLIC_OUT",
                new HttpEntity<>("{\"opt\":\"revoke\",\"formDTO\":{\"dataMap\":{\"code\":\"F" + n + "\"}}}", headers), String.class);

        // Revoking must reach both sides: the platform's plan record and the local link row each
        // end up INVALID.
        await(() -> records("travel-plan").stream().anyMatch(p -> ("F" + n).equals(p.get("planNo")) && "INVALID".equals(p.get("status"))));
        await(() -> count("SELECT COUNT(*) FROM link_form WHERE cid = ? AND plan_no = 'F" + n + "' AND travel_status = 'INVALID'") == 1);
    }

    @Test
    void crmJobPushesNewAccountsAsCostCentres() throws Exception {
        crmAccount("K-" + n, "新客户" + n);

        run("syncCrmJobHandler", null);

        await(() -> count("SELECT COUNT(*) FROM link_cost WHERE cid = ? AND code = 'K-" + n + "'") == 1);
        assertThat(records("cost-center")).anyMatch(c -> ("K-" + n).equals(c.get("code")) && ("新客户" + n).equals(c.get("name")));
    }

    @Test
    void crmJobPushesEveryAccountOfTheWindowPastTheFirstPageOfAHundred() throws Exception {
        // 101 accounts is one past a hundred, so the count of 101 only passes if accounts beyond
        // the first hundred are pushed too.
        for (int i = 0; i < 101; i++) {
            crmAccount("P-" + n + "-" + i, "批量客户" + i);
        }

        run("syncCrmJobHandler", null);

        await(() -> count("SELECT COUNT(*) FROM link_cost WHERE cid = ? AND code LIKE 'P-" + n + "-%'") == 101);
    }

    @Test
    void optionJobLinksNewCrmAccounts() throws Exception {
        crmAccount("O-" + n, "选项客户" + n);

        run("syncZtripOptionJobHandler", null);

        await(() -> count("SELECT COUNT(*) FROM link_crm WHERE cid = ? AND account_no = 'O-" + n + "'") == 1);
    }

    @Test
    void woquToCrmJobCreatesDepartmentAndUserInTheCrm() throws Exception {
        dept(n, "销售部" + n, "SA" + n);
        employee(n, n, "S" + n, "王芳", "137" + n + "01");

        run("syncWoquToCrmJobHandler", null);

        await(() -> count("SELECT COUNT(*) FROM link_emp_crm WHERE cid = ? AND eid = " + n) == 1);
        // The CRM department id is read from the link table and then matched against the CRM's own
        // department list.
        Integer crmDid = jdbc.queryForObject("SELECT crmdid FROM link_dept_crm WHERE cid = ? AND did = ?", Integer.class, cid, n);
        // The CRM department name is the unit name followed by its code, e.g. 销售部123456SA123456.
        assertThat(crm("departments")).anyMatch(d -> ("销售部" + n + "SA" + n).equals(d.get("name")) && crmDid.equals(d.get("id")));
        // the job links the user before it enables it: wait for the enabled user
        await(() -> crm("users").stream().anyMatch(u -> ("137" + n + "01").equals(u.get("mobile")) && List.of(crmDid).equals(u.get("departmentIds"))
                && Integer.valueOf(1).equals(u.get("status"))));

        // a renamed department is updated in place
        dept(n, "大客户部" + n, "SA" + n);
        // Run again after the rename, the same crmDid must carry the new name; a second department
        // would fail the check.
        run("syncWoquToCrmJobHandler", null);
        await(() -> crm("departments").stream().anyMatch(d -> ("大客户部" + n + "SA" + n).equals(d.get("name")) && crmDid.equals(d.get("id"))));
    }

    @Test
    void aRejectedTravelTokenIsDroppedAndTheCallRetriedWithANewOne() {
        rest.postForObject("/stub/ztrip/records/travel-type", Map.of("code", "T" + n, "name", "出差" + n), Map.class);
        // The cache key is the client secret, so the stale value replaces whatever token the
        // service held.
        cacheManager.getCache("ztrip_token").put(shanglvConfig.getClientSecret(), "stale-" + n);

        assertThat(findService.getTravelPlanTypeList().getData()).anyMatch(t -> ("T" + n).equals(t.getCode()));
        // A value other than the stale one shows the refused token was evicted and a new one
        // stored.
        assertThat(cacheManager.getCache("ztrip_token").get(shanglvConfig.getClientSecret()).get()).isNotEqualTo("stale-" + n);
    }

    @Test
    void aRejectedCrmTokenIsStillRenewedAfterAnEarlierCallUsedUpItsRetries() {
        crmAccount("R-" + n, "续期客户" + n);
        // The service bean may be an AOP proxy, so its target is unwrapped before its private
        // field is read or written.
        Object service = AopTestUtils.getTargetObject(apiObjectService);
        IAppAuthorizationService auth = (IAppAuthorizationService) ReflectionTestUtils.getField(service, "iAppAuthorizationService");
        // The spy wraps the unproxied target, so calls after the seven stubbed answers reach the
        // real token logic.
        IAppAuthorizationService spy = Mockito.spy(AopTestUtils.<IAppAuthorizationService>getTargetObject(auth));
        CorpAccessTokenResp stale = new CorpAccessTokenResp();
        stale.setCorpAccessToken("stale-" + n);
        // the first call is refused six times (the try and five retries), the second call once
        Mockito.doReturn(stale, stale, stale, stale, stale, stale, stale).doCallRealMethod().when(spy).getCorpAccessToken();
        // The field is put back in finally because the Spring context, and with it this bean, is
        // shared with the other tests.
        ReflectionTestUtils.setField(service, "iAppAuthorizationService", spy);
        try {
            assertThat(apiObjectService.getObjectDataByAccountNo("R-" + n).isSuccess()).isFalse();
            assertThat(apiObjectService.getObjectDataByAccountNo("R-" + n).getData().getAccountNo()).isEqualTo("R-" + n);
        } finally {
            ReflectionTestUtils.setField(service, "iAppAuthorizationService", auth);
        }
    }

    @Test
    void aCrmLookupOfAnAccountTheCrmDoesNotHoldAnswersWithoutARecord() {
        // An unknown account number must give a successful reply with null data, not a failure.
        assertThat(apiObjectService.getObjectDataByAccountNo("N-" + n)).matches(r -> r.isSuccess() && r.getData() == null);
    }

    @Test
    void aCrmTokenRefusedOnceIsNotKeptForTheNextWoquToCrmRun() throws Exception {
        dept(n, "采购部" + n, "PU" + n);
        String code = woqucrmConfig.getPerAuthCode();
        // Clearing the cached token and the auth code makes the next token request come back with
        // a null token.
        appAuthorizationService.removeCorpAccessToken();
        woqucrmConfig.setPerAuthCode(null);
        try {
            assertThat(appAuthorizationService.getCorpAccessToken().getCorpAccessToken()).isNull();
        } finally {
            // The code is restored before the job runs, so the job can only create the department
            // if the null token was not cached.
            woqucrmConfig.setPerAuthCode(code);
        }

        run("syncWoquToCrmJobHandler", null);

        await(() -> crm("departments").stream().anyMatch(d -> ("采购部" + n + "PU" + n).equals(d.get("name"))));
    }

    /** A department and an employee of the company, put in through the HR doors. */
    private void dept(int did, String name, String code) {
        // Posting the same did again with a new name updates that unit, which the rename step of
        // the CRM test relies on.
        rest.postForObject("/stub/hr/" + cid + "/work-units", List.of(Map.of("orgUnit",
                Map.of("did", did, "name", name, "unitCode", code, "organizationUnitStatus", "effective"))), List.class);
    }

    private void employee(int eid, int did, String code, String name, String mobile) {
        Map<String, Object> personal = new HashMap<>(Map.of("gender", "female"));
        if (name != null) {
            personal.put("fullName", name);
        }
        // The email is built from the mobile number, so each employee's address is as unique as
        // its mobile.
        rest.postForObject("/stub/hr/" + cid + "/employees", List.of(Map.of("eid", eid,
                "hireInfo", Map.of("did", did, "employeeCode", code, "hiringStatus", "Active", "jobGrade", "M5"), "personalInfo", personal,
                "contactEmpInfo", Map.of("mobileNumber", mobile, "personalEmailAddress", mobile + "@example.com"))), List.class);
    }

    private void crmAccount(String accountNo, String name) {
        // create_time is epoch milliseconds five seconds before now, so the account is already in
        // the past when a job reads it.
        rest.postForObject("/stub/crm/accounts", Map.of("account_no", accountNo, "name", name,
                "create_time", System.currentTimeMillis() - 5000), Integer.class);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> records(String kind) {
        return rest.getForObject("/stub/ztrip/records/" + kind, List.class);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> crm(String kind) {
        return rest.getForObject("/stub/crm/" + kind, List.class);
    }

    private int count(String sql) {
        return jdbc.queryForObject(sql, Integer.class, cid);
    }

    /**
     * Starts a job handler by name through the /stub/xxl-job/run form; every caller here passes a
     * null param.
     */
    private void run(String handler, String param) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", handler);
        form.add("param", param);
        rest.postForObject("/stub/xxl-job/run", form, String.class);
    }

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        // Up to 100 checks 100 ms apart, about ten seconds in all; the loop stops early once the
        // condition holds.
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(100);
        }
        // A final check after the loop turns a timeout into a failing assertion.
        assertThat(done.get()).isTrue();
    }
}
