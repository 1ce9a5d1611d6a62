/*
 * Runs the MDM synchronisation jobs on records posted to /stub/mdm/data and checks what they leave
 * behind. Each test writes JSON records for a config (departments, positions or persons), triggers
 * a job handler through /stub/xxl-job/run, then waits for link rows in the database and for units,
 * jobs, positions or employees in HrMemoryStore under mdm.getCidConfig(). Codes come from id(), a
 * prefix plus eight UUID characters, so tests do not see each other's records. Every check that
 * depends on a job goes through await, which polls for up to ten seconds because the job may still
 * be running after the trigger returns.
 */
package com.drararix.pti.boway;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.api.HrMemoryStore.WorkUnit;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.boway.mdm.configuration.MdmConfig;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The MDM syncs of 004_boway, run from their xxl-job triggers on records put in the MDM stand-in
 * (codes made unique per test).
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class BowayMdmSyncTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private HrMemoryStore store;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private MdmConfig mdm;
    /**
     * Used to read back the messages sent to the robot of this token.
     */
    @Value("${dingtalk.notify.token}")
    private String robotToken;

    @Test
    void deptSyncCreatesTheUnitsAndLinksThem() throws Exception {
        // The parent is listed before the child in the same run.
        String parent = id("D"), child = id("D");
        put("mdm_dept_kq", dept(parent, "", "A") + "," + dept(child, parent, "A"));
        run("syncDeptHandler");
        // did > 0 waits for a link row that has been given a real unit id.
        Map<String, Object> link = await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", child));
        WorkUnit unit = store.workUnit(mdm.getCidConfig(), link.get("did"));
        assertThat(unit.orgUnit).containsEntry("unitCode", child).containsEntry("name", "Dept " + child);
        // the child hangs under its parent created earlier in the same run
        Map<String, Object> parentLink = await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", parent));
        // Both sides go through String.valueOf so the comparison does not depend on the numeric
        // types of the map values.
        assertThat(String.valueOf(unit.orgUnit.get("parentDid"))).isEqualTo(String.valueOf(parentLink.get("did")));
    }

    @Test
    void anInvalidDeptIsExpiredAndUnlinked() throws Exception {
        String code = id("D");
        put("mdm_dept_kq", dept(code, "", "A"));
        run("syncDeptHandler");
        Map<String, Object> link = await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", code));
        // Same code again, now with eff_status I.
        put("mdm_dept_kq", dept(code, "", "I"));
        run("syncDeptHandler");
        WorkUnit unit = store.workUnit(mdm.getCidConfig(), link.get("did"));
        // Polls the status of the unit read once above until it turns expired.
        await(() -> "expired".equals(HrMemoryStore.status(unit)) ? unit : null);
        // The link row must then disappear entirely, so this query has no did filter.
        assertThat(await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ?", code) == null ? "gone" : null)).isEqualTo("gone");
    }

    @Test
    void aFailedUpdateKeepsTheLinkedDid() throws Exception {
        String code = id("D"), next = id("D");
        put("mdm_dept_kq", dept(code, "", "A"));
        run("syncDeptHandler");
        Object did = await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", code)).get("did");
        // the update of a record without its start date fails; the department after it marks the run's end
        put("mdm_dept_kq", dept(code, "", "A").replace(",\"effdt\":\"2020-01-01\"", "") + "," + dept(next, "", "A"));
        run("syncDeptHandler");
        await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", next));
        // The old link row still holds the did from the first run.
        assertThat(one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ?", code)).containsEntry("did", did);
    }

    @Test
    void aNamelessDeptIsRefusedByHrAndReportedToTheRobot() throws Exception {
        String code = id("D");
        // Counted before the run, so alarms left by other tests do not satisfy the check.
        long before = refusals();
        // Replaces the descr "Dept " + code with an empty string, leaving a department without a
        // name.
        put("mdm_dept_kq", dept(code, "", "A").replace("Dept " + code, ""));
        run("syncDeptHandler");
        assertThat(await(() -> refusals() > before ? "sent" : null)).isEqualTo("sent");
        // No unit was created for the refused code.
        assertThat(store.workUnitByCode(mdm.getCidConfig(), code)).isNull();
    }

    @Test
    void jobSyncCreatesTheJobAndLinksIt() throws Exception {
        String code = id("P");
        put("mdm_position_kq", position(code, ""));
        run("syncJobHandler");
        // The link row's bid is expected to start with 2314 and its job_bid to point at a job
        // titled from descr.
        Map<String, Object> link = await(() -> one("SELECT * FROM link_job_description WHERE cid = ? AND job_code = ?", code));
        assertThat((String) link.get("bid")).startsWith("2314");
        assertThat(store.jobs(mdm.getCidConfig()).values()).anyMatch(j -> j.getBid().equals(link.get("job_bid")) && j.getJobTitle().equals("Post " + code));
    }

    @Test
    void positionSyncCreatesThePositionAndLinksIt() throws Exception {
        String code = id("P");
        put("mdm_position_kq", position(code, ""));
        run("syncPostionHandler");
        Map<String, Object> link = await(() -> one("SELECT * FROM link_position WHERE cid = ? AND position_code = ? AND position_bid IS NOT NULL", code));
        assertThat((String) link.get("bid")).startsWith("2313");
        assertThat(store.positions(mdm.getCidConfig()).values()).anyMatch(p -> p.getBid().equals(link.get("position_bid")));
    }

    @Test
    void jobAndPositionSyncsMatchTheCodeExactly() throws Exception {
        // a job listed first whose code holds the synced one, and a position listed first whose code the synced one holds
        String job = id("P"), post = id("P");
        // Worked case: job "Pabcd1234" synced second while "Pabcd12340", whose code contains it,
        // is listed first; both must end up as separate jobs.
        put("mdm_position_kq", position(job + "0", ""));
        run("syncJobHandler");
        await(() -> one("SELECT * FROM link_job_description WHERE cid = ? AND job_code = ?", job + "0"));
        put("mdm_position_kq", position(job, ""));
        run("syncJobHandler");
        assertThat(await(() -> store.jobs(mdm.getCidConfig()).values().stream().filter(j -> j.getJobCode().startsWith(job)
                && j.getJobTitle().equals("Post " + j.getJobCode())).count() == 2 ? "both" : null)).isEqualTo("both");

        // The reverse case for positions: post synced first, then post + "0" whose code contains
        // it; both must exist.
        put("mdm_position_kq", position(post, ""));
        run("syncPostionHandler");
        await(() -> one("SELECT * FROM link_position WHERE cid = ? AND position_code = ? AND position_bid IS NOT NULL", post));
        put("mdm_position_kq", position(post + "0", ""));
        run("syncPostionHandler");
        assertThat(await(() -> store.positions(mdm.getCidConfig()).values().stream().filter(p -> p.getPositionCode().startsWith(post))
                .count() == 2 ? "both" : null)).isEqualTo("both");
    }

    @Test
    void empSyncCreatesThePersonThenDismissesTheLeaver() throws Exception {
        String dept = id("D"), jobNum = id("J");
        // The department has to exist in HR before the person whose dept_id names it.
        store.saveWorkUnit(mdm.getCidConfig(), null, Map.of("unitCode", dept, "name", "Dept " + dept), null, null);
        put("mdm_person_kq", person(jobNum, dept, "A"));
        run("syncEmpHandler");
        Map<String, Object> link = await(() -> one("SELECT * FROM link_emp WHERE cid = ? AND link_eid = ? AND eid > 0", jobNum));
        // The eid column may come back as any Number, hence intValue.
        Employee employee = store.employee(mdm.getCidConfig(), ((Number) link.get("eid")).intValue());
        assertThat(HrMemoryStore.value(employee, "fullName")).isEqualTo("Name " + jobNum);
        assertThat(employee.hire).containsEntry("hiringStatus", "Active");

        // Status T marks the leaver; the test expects hiringStatus Terminated and gmtLeave taken
        // from departure_date.
        put("mdm_person_kq", person(jobNum, dept, "T"));
        run("syncEmpHandler");
        assertThat(await(() -> "Terminated".equals(employee.hire.get("hiringStatus")) ? employee : null).hire).containsEntry("gmtLeave", "2026-01-31");
    }

    @Test
    void empSyncTakesEveryPersonOfOneDepartment() throws Exception {
        String dept = id("D"), first = id("J"), second = id("J");
        store.saveWorkUnit(mdm.getCidConfig(), null, Map.of("unitCode", dept, "name", "Dept " + dept), null, null);
        // Two persons of one department in a single run; both must be linked.
        put("mdm_person_kq", person(first, dept, "A") + "," + person(second, dept, "A"));
        run("syncEmpHandler");
        assertThat(await(() -> one("SELECT * FROM link_emp WHERE cid = ? AND link_eid = ? AND eid > 0", first))).isNotNull();
        assertThat(await(() -> one("SELECT * FROM link_emp WHERE cid = ? AND link_eid = ? AND eid > 0", second))).isNotNull();
    }

    @Test
    void mdmSyncRunsDeptsJobsPositionsAndPeopleThenReparents() throws Exception {
        String parent = id("D"), child = id("D"), post = id("P"), jobNum = id("J");
        // Child listed before its parent, so the child's parent is not there when it is created;
        // the run must reparent afterwards.
        put("mdm_dept_kq", dept(child, parent, "A") + "," + dept(parent, "", "A"));
        put("mdm_position_kq", position(post, child));
        put("mdm_person_kq", person(jobNum, child, "A"));
        run("syncMdmHandler");
        Map<String, Object> childLink = await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", child));
        Map<String, Object> parentLink = await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", parent));
        // The employee link records the department by its MDM code.
        assertThat(await(() -> one("SELECT * FROM link_emp WHERE cid = ? AND link_eid = ? AND eid > 0", jobNum))).containsEntry("link_did", child);
        // dep_id is concatenated into the SQL because one() binds only cid and code.
        assertThat(await(() -> one("SELECT * FROM link_position WHERE cid = ? AND position_code = ? AND dep_id = " + childLink.get("did"), post))).isNotNull();
        WorkUnit unit = store.workUnit(mdm.getCidConfig(), childLink.get("did"));
        // After the run the child's parentDid matches the parent's did.
        assertThat(await(() -> String.valueOf(parentLink.get("did")).equals(String.valueOf(unit.orgUnit.get("parentDid"))) ? unit : null)).isNotNull();
    }

    @Test
    void unlistSyncTakesTheUnlistService() throws Exception {
        String code = id("D");
        put("mdm_dept_kq", dept(code, "", "A"));
        // The unlist handler is expected to create and link the department too.
        run("syncMdmUnListHandler");
        assertThat(await(() -> one("SELECT * FROM link_dept WHERE cid = ? AND link_did = ? AND did > 0", code))).isNotNull();
    }

    private static String id(String prefix) {
        // E.g. "D" plus the first eight characters of a random UUID, such as "D1a2b3c4d".
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    private static String dept(String code, String parent, String status) {
        // descr is "Dept " + code, which tests match on or remove; parent_node_name holds the
        // parent's code, empty for a top department.
        return "{\"dept_id\":\"" + code + "\",\"descr\":\"Dept " + code + "\",\"parent_node_name\":\"" + parent
                + "\",\"effdt\":\"2020-01-01\",\"ls_effdt\":\"9999-12-31\",\"eff_status\":\"" + status + "\"}";
    }

    private static String position(String code, String dept) {
        // descr is "Post " + code; deptid is the department code, empty when none.
        return "{\"position_nbr\":\"" + code + "\",\"descr\":\"Post " + code + "\",\"position_status\":\"A\",\"deptid\":\"" + dept
                + "\",\"effdt\":\"2020-01-01\",\"ls_effdt\":\"9999-12-31\"}";
    }

    private static String person(String jobNum, String dept, String status) {
        // empl_id is "E" + jobNum while link rows are keyed by job_num; departure_date is what
        // ends up as gmtLeave.
        return "{\"empl_id\":\"E" + jobNum + "\",\"job_num\":\"" + jobNum + "\",\"name\":\"Name " + jobNum + "\",\"phone\":\"13800000000\","
                + "\"sex\":\"M\",\"empl_status\":\"" + status + "\",\"departure_date\":\"2026-01-31\",\"dept_id\":\"" + dept
                + "\",\"entry_date\":\"2021-03-01\"}";
    }

    private void put(String configName, String records) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The records are joined with commas by the callers and wrapped here into one JSON array.
        rest.postForObject("/stub/mdm/data/" + configName, new HttpEntity<>("[" + records + "]", headers), String.class);
    }

    private void run(String handler) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", handler);
        form.add("param", "");
        // The trigger response must contain "200", otherwise the job did not start and every later
        // await would time out.
        assertThat(rest.postForObject("/stub/xxl-job/run", form, String.class)).contains("200");
    }

    /** The alarms for refused departments that the DingTalk robot stand-in got. */
    private long refusals() {
        List<?> messages = rest.getForObject("/stub/dingtalk/robot/messages?access_token=" + robotToken, List.class);
        // Only messages that contain both the create-failure marker and the missing-name text
        // count.
        return messages.stream().filter(m -> m.toString().contains("createNewDept--fail") && m.toString().contains("name is required")).count();
    }

    private Map<String, Object> one(String sql, String code) {
        // cid from the MDM config binds the first placeholder, code the second; null when no row
        // matches, which is what await waits on.
        List<Map<String, Object>> rows = jdbc.queryForList(sql, mdm.getCidConfig(), code);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        // Up to 100 tries 100 ms apart, about ten seconds; the first non-null value is returned,
        // otherwise the test fails.
        for (int i = 0; i < 100; i++) {
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not found in time");
    }
}
