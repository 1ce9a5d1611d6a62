/*
 * Integration tests that run the payroll sync against the app on its defined port, with all input
 * seeded over HTTP: the HR legal entity and the payroll employee list go through the /stub
 * endpoints, and the sync setting goes through the app's own setting API. Each test then starts
 * the sync in one of two ways, as a job handler through the job-runner stub or as a direct
 * /syncData call. Results are read from the third_employ_ref mapping table, the in-memory HR
 * store, a Redis status flag and the payroll stub's sign-in log. The setup disables every other
 * company's setting because the sync walks all enabled ones, so two setups running at once would
 * switch off each other's setting.
 */
package com.drararix.pti.waifu;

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
 * One company with a payroll sync setting and a legal entity; the payroll
 * stand-in holds a leader and a member who reports to him.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WaifuSyncTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private HrMemoryStore store;
    @Autowired
    private RedisTemplate redisTemplate;

    private long cid;

    @BeforeEach
    void company() {
        // A random id in [10,000,000, 90,000,000), upper bound exclusive, keeps this test's
        // company apart from rows and store entries that earlier tests and runs left behind.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        // the legal entity through the HR admin door; the root unit (did 1) is the company's own
        rest.postForObject("/stub/hr/" + cid + "/rows/legal_entity", List.of(Map.of("bid", "le" + cid, "startDate", "2020-01-01")), List.class);
        // only this company's setting is enabled: the sync walks every enabled setting
        jdbc.update("UPDATE corp_sync_setting SET enable = 0");
        // The account field is a JSON string holding account and password. The sync-job test later
        // expects exactly this pair in the payroll stub's sign-in log.
        Map<?, ?> saved = rest.postForObject("/setting/insert", Map.of("syncType", 1, "cid", cid,
                "thirdSysAccount", "{\"account\":\"acme" + cid + "\",\"password\":\"pw\"}"), Map.class);
        // If the insert failed, no setting would be enabled at all and every sync test would fail
        // later for a less obvious reason.
        assertThat(saved.get("success")).isEqualTo(true);
        // M reports to L through both admin_leader and pro_leader and sits under two org levels,
        // Sales then East. L has only a first level and carries both a workCity and contract_type
        // "2", so a test can tell which field the contract type came from.
        rest.postForObject("/stub/payroll/employees", List.of(
                Map.of("pk", "M" + cid, "emp_no", "M" + cid, "name", "Member", "status", "1", "enter_date", "20240101",
                        "org_first", "Sales", "org_sec", "East", "admin_leader", "L" + cid, "pro_leader", "L" + cid, "mp", "139" + cid),
                Map.of("pk", "L" + cid, "emp_no", "L" + cid, "name", "Leader", "status", "1", "enter_date", "20230101",
                        "org_first", "Sales", "mp", "138" + cid, "workCity", "上海", "contract_type", "2")), Integer.class);
    }

    @Test
    void settingApiListsTheSavedSetting() {
        // The page may also list other companies' settings, hence anySatisfy. The id is read
        // through Number because JSON may bind it as Integer or Long.
        Map<?, ?> page = (Map<?, ?>) rest.getForObject("/findPagination", Map.class).get("data");
        assertThat((List<Map<String, Object>>) page.get("list")).anySatisfy(s -> assertThat(((Number) s.get("cid")).longValue()).isEqualTo(cid));
    }

    @Test
    void syncJobAddsEmployeesDepartmentsAndReportLines() throws Exception {
        // The job-runner stub takes form fields: the handler name and a JSON param that scopes the
        // run to this company.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", "waifu-syncDataJob");
        form.add("param", "{\"cid\":" + cid + "}");
        rest.postForObject("/stub/xxl-job/run", form, Map.class);
        // The results are polled because the test does not assume the job has finished when the
        // run call returns. The leader's HR eid is looked up through the mapping row keyed by his
        // payroll pk.
        Integer leader = poll(() -> jdbc.queryForList("SELECT eid FROM third_employ_ref WHERE cid = ? AND third_emp_gid = ?",
                Integer.class, cid, "L" + cid).stream().findFirst().orElse(null));
        // the status flag is TRUE again once the run ends; the report line is set by then
        HrMemoryStore.Employee member = poll(() -> Boolean.TRUE.equals(redisTemplate.opsForValue().get("waifuSync-status"))
                && store.employeeByCode(cid, "M" + cid) != null && HrMemoryStore.value(store.employeeByCode(cid, "M" + cid), "directReportTo") != null
                ? store.employeeByCode(cid, "M" + cid) : null);
        // the member, walked before or after his leader, gets his report lines on a retry pass
        assertThat(String.valueOf(HrMemoryStore.value(member, "directReportTo"))).isEqualTo(String.valueOf(leader));
        // the contract type is the payroll record's own, not a work-city code
        assertThat(HrMemoryStore.value(store.employeeByCode(cid, "L" + cid), "contractType")).isEqualTo("2");
        // Both payroll org levels must show up as work units named after them.
        assertThat(store.workUnits(cid).values()).extracting(w -> w.orgUnit.get("name")).contains("Sales", "East");
        // The sign-in log shows that the account and password from the setting's JSON were used to
        // log in.
        assertThat(rest.getForObject("/stub/payroll/sign-ins", List.class)).contains(Map.of("account", "acme" + cid, "password", "pw"));
    }

    @Test
    void syncApiRunsTheSyncAndCountsFailures() {
        // This employee has no org fields at all. Expected summary: 0 successes, 1 failure, 0
        // dimission failures, so this employee is the one failure.
        rest.postForObject("/stub/payroll/employees", List.of(Map.of("pk", "N" + cid, "emp_no", "N" + cid, "name", "No Dept",
                "status", "1", "enter_date", "20240101")), Integer.class);
        // /syncData returns the summary text in data as soon as the call returns, so no polling is
        // needed.
        Map<?, ?> result = rest.postForObject("/syncData", Map.of("cid", cid), Map.class);
        assertThat(result.get("data")).isEqualTo("同步结束：成功人数0,失败人数1,离职失败0");
    }

    @Test
    void syncGoesOnPastABlankSecondLevelAndAChangedEmployeeNumber() {
        // An empty org_sec must neither fail the employee nor create a second level. The mapping
        // row's dep_level12_id stays null.
        rest.postForObject("/stub/payroll/employees", List.of(Map.of("pk", "P" + cid, "emp_no", "P" + cid, "name", "Plain",
                "status", "1", "enter_date", "20240101", "org_first", "Sales", "org_sec", "")), Integer.class);
        // 失败人数0 means zero failures.
        assertThat((String) rest.postForObject("/syncData", Map.of("cid", cid), Map.class).get("data")).contains("失败人数0");
        assertThat(jdbc.queryForList("SELECT dep_level12_id FROM third_employ_ref WHERE cid = ? AND third_emp_gid = ?",
                cid, "P" + cid)).singleElement().satisfies(r -> assertThat(r.get("dep_level12_id")).isNull());
        // the payroll system renumbers him: the mapping row is found, the employee by the new number is not
        rest.postForObject("/stub/payroll/employees", List.of(Map.of("pk", "P" + cid, "emp_no", "Q" + cid, "name", "Plain",
                "status", "1", "enter_date", "20240101", "org_first", "Sales")), Integer.class);
        // Same pk but new emp_no: the summary counts exactly one failure.
        assertThat(rest.postForObject("/syncData", Map.of("cid", cid), Map.class).get("data")).isEqualTo("同步结束：成功人数0,失败人数1,离职失败0");
    }

    /**
     * Calls the probe up to 100 times, 100 ms apart (about 10 s), and returns the first non-null
     * value. After that it makes one last call and returns its result even if null, so the
     * caller's assertion fails on null rather than on an exception.
     */
    static <T> T poll(Callable<T> probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            T v = probe.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(100);
        }
        return probe.call();
    }
}
