/*
 * Runs the whole application on its fixed port and drives the sync, pass-through and message paths
 * over HTTP. Each test registers form definitions and rows for its own random cid through the
 * /stub routes, calls the controller routes, then reads what each platform recorded and what was
 * written back to the company's rows. The tests cover both platforms gaining and losing a unit and
 * an employee, and linking to an existing DiDi member. They also cover parent-before-child unit
 * order, the Meituan apply round trip, recovery from a refused cached DiDi token, and a queued
 * form task reaching its listener.
 */
package com.drararix.pti.waifu;

import com.drararix.pti.PtiApplication;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The DiDi / Meituan sync and pass-through APIs against the platform stand-ins, and the form MQ listener.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ExtendWith(OutputCaptureExtension.class)
class WaifuPlatformsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own cid in
     * [10,000,000, 90,000,000), keeping its rows and names apart from other tests.
     */
    private final long cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);

    /**
     * Defines the given category with the shared field list, then stores one row with the given
     * fields and returns the stored row, whose bid the callers read.
     */
    private Map<String, Object> row(long category, Map<String, Object> fields) {
        // The same twenty codes are declared for every category, so unit, employee and contact
        // rows can each use any of them.
        List<Map<String, String>> fieldList = java.util.stream.Stream.of("bid", "cid", "status", "organization_unit_status", "gmt_create", "did", "eid", "name", "unit_code", "parent_did",
                "mt_org_id", "dd_org_id", "full_name", "employee_code", "company_email_address", "hiring_status", "mt_user_id",
                "dd_user_id", "mobile_number", "parent_bid").map(c -> Map.of("fieldCode", c)).collect(java.util.stream.Collectors.toList());
        // The definition is posted again before every row, so a category is defined whichever test
        // or row comes first.
        rest.postForObject("/stub/form-definitions/" + cid, List.of(Map.of("categoryId", category, "fields", fieldList)), List.class);
        // The reply is a list, and only its first stored row is returned.
        return (Map<String, Object>) rest.postForObject("/stub/shared-data/" + cid, List.of(Map.of("categoryId", category, "fields", fields)), List.class).get(0);
    }

    /**
     * Reads back the first stored row of a category; with one row per category, as in the first
     * test, that is the only one.
     */
    private Map<String, Object> stored(long category) {
        return (Map<String, Object>) rest.getForObject("/stub/shared-data/" + cid + "/" + category, List.class).get(0);
    }

    @Test
    void orgAndEmployeeGoToBothPlatformsAndLeaveThem() {
        // Suffixing name and unit_code with the cid keeps them unique to this run.
        String org = (String) row(1001L, Map.of("did", 7, "name", "Sales" + cid, "unit_code", "S" + cid, "parent_did", 0,
                "status", 0, "organization_unit_status", "effective")).get("bid");
        String emp = (String) row(1200L, Map.of("eid", 71, "did", 7, "full_name", "Li Si", "employee_code", "E" + cid,
                "company_email_address", "li@example.com", "hiring_status", "2", "status", 0)).get("bid");
        // This category 1203 row points back to the employee by parent_bid; its mobile number is
        // what reaches Meituan as phone.
        row(1203L, Map.of("eid", 71, "mobile_number", "137" + cid, "parent_bid", emp));

        // The unit is synced before the employee because, as the next test shows, Meituan skips an
        // employee whose unit it doesn't know.
        assertThat(rest.postForObject("/blk/org/addOrUpdate", Map.of("cid", cid, "bids", List.of(org)), Map.class).get("data"))
                .isEqualTo(Map.of("meituan", 1, "didi", 1));
        // The path must match SyncDataApi's mapping letter for letter.
        assertThat(rest.postForObject("/blk/emp/addOrUpate", Map.of("cid", cid, "bids", List.of(emp)), Map.class).get("data"))
                .isEqualTo(Map.of("meituan", 1, "didi", 1));
        // The sync wrote each platform's user id back onto the employee row, and the records below
        // are matched against those ids.
        Map<String, Object> saved = stored(1200L);
        // The record list may hold entries from other tests, so one matching entry suffices.
        assertThat(rest.getForObject("/stub/meituan/records/staff", List.class)).anySatisfy(s ->
                assertThat((Map<String, Object>) s).containsEntry("staffId", saved.get("mt_user_id")).containsEntry("phone", "137" + cid));
        assertThat(rest.getForObject("/stub/didi/records/member", List.class)).anySatisfy(m ->
                assertThat((Map<String, Object>) m).containsEntry("id", saved.get("dd_user_id")).containsEntry("realname", "Li Si"));

        assertThat(rest.postForObject("/blk/emp/delete", Map.of("cid", cid, "bids", List.of(emp)), Map.class).get("data"))
                .isEqualTo(Map.of("meituan", 1, "didi", 1));
        // After the delete, both platform ids on the row are null.
        assertThat(stored(1200L)).containsEntry("mt_user_id", null).containsEntry("dd_user_id", null);
    }

    @Test
    void employeeSyncLinksAKnownDidiMemberAndSkipsAnUnknownUnit() {
        // Same unit setup as the first test with its own names; syncing it first gives unit 7 a
        // record on both platforms.
        String org = (String) row(1001L, Map.of("did", 7, "name", "Ops" + cid, "unit_code", "O" + cid, "parent_did", 0,
                "status", 0, "organization_unit_status", "effective")).get("bid");
        rest.postForObject("/blk/org/addOrUpdate", Map.of("cid", cid, "bids", List.of(org)), Map.class);
        // DiDi already holds a member with the first employee's phone; the second employee's unit has no record
        Map<?, ?> known = (Map<?, ?>) rest.postForObject("/didi/commonPostInvoke", Map.of("url", "/river/Member/single",
                "params", Map.of("data", "{\"phone\":\"136" + cid + "\",\"realname\":\"Old\"}")), Map.class).get("data");
        // This employee is in the synced unit 7; the next one is in unit 99, which was never
        // synced.
        String linked = (String) row(1200L, Map.of("eid", 81, "did", 7, "full_name", "Wang Wu", "employee_code", "W" + cid,
                "company_email_address", "wang@example.com", "hiring_status", "2", "status", 0)).get("bid");
        String stray = (String) row(1200L, Map.of("eid", 82, "did", 99, "full_name", "Zhao Liu", "employee_code", "Z" + cid,
                "company_email_address", "zhao@example.com", "hiring_status", "2", "status", 0)).get("bid");
        // This phone equals the existing DiDi member's, which is what makes the sync link the two
        // instead of creating a member.
        row(1203L, Map.of("eid", 81, "mobile_number", "136" + cid, "parent_bid", linked));
        row(1203L, Map.of("eid", 82, "mobile_number", "135" + cid, "parent_bid", stray));

        // Expected {meituan=1, didi=2}: Meituan skips the employee in unit 99, while DiDi takes
        // both, one of them by linking.
        assertThat(rest.postForObject("/blk/emp/addOrUpate", Map.of("cid", cid, "bids", List.of(linked, stray)), Map.class).get("data"))
                .isEqualTo(Map.of("meituan", 1, "didi", 2));
        // The existing member keeps its id but now carries the employee's realname in place of
        // Old.
        assertThat(rest.getForObject("/stub/didi/records/member", List.class)).anySatisfy(m ->
                assertThat((Map<String, Object>) m).containsEntry("id", known.get("id")).containsEntry("realname", "Wang Wu"));
        // The linked member's id is written back to the employee row as dd_user_id.
        assertThat((List<Map<String, Object>>) rest.getForObject("/stub/shared-data/" + cid + "/1200", List.class))
                .anySatisfy(e -> assertThat(e).containsEntry("bid", linked).containsEntry("dd_user_id", known.get("id")));
    }

    @Test
    void twoUnitsGoToBothPlatformsParentFirst() {
        // the child is stored first but made later: both syncs send the older parent first
        String child = (String) row(1001L, Map.of("did", 9, "name", "Team" + cid, "unit_code", "T" + cid, "parent_did", 8,
                "status", 0, "organization_unit_status", "effective", "gmt_create", "2026-01-02 09:00:00")).get("bid");
        // The parent's gmt_create is earlier than the child's, though the child row was stored
        // first.
        String parent = (String) row(1001L, Map.of("did", 8, "name", "Head" + cid, "unit_code", "H" + cid, "parent_did", 0,
                "status", 0, "organization_unit_status", "effective", "gmt_create", "2026-01-01 09:00:00")).get("bid");
        // Bids are sent child first; counts of 2 and 2 show that both units reached both
        // platforms.
        assertThat(rest.postForObject("/blk/org/addOrUpdate", Map.of("cid", cid, "bids", List.of(child, parent)), Map.class).get("data"))
                .isEqualTo(Map.of("meituan", 2, "didi", 2));
        // Picks the parent row out of the category's rows to read the platform ids written back to
        // it.
        Map<String, Object> head = ((List<Map<String, Object>>) rest.getForObject("/stub/shared-data/" + cid + "/1001", List.class)).stream()
                .filter(u -> parent.equals(u.get("bid"))).findFirst().orElseThrow();
        // The child's parentId at Meituan is the parent's Meituan id, which can only be known if
        // the parent was created first.
        assertThat(rest.getForObject("/stub/meituan/records/org", List.class)).anySatisfy(o -> assertThat((Map<String, Object>) o)
                .containsEntry("name", "Team" + cid).containsEntry("parentId", head.get("mt_org_id")));
        List<Map<String, Object>> budgets = rest.getForObject("/stub/didi/records/budget", List.class);
        // DiDi keeps the units as budget centers; entries from other tests are filtered out by the
        // cid in their text.
        assertThat(budgets).filteredOn(b -> String.valueOf(b).contains(String.valueOf(cid)))
                .extracting(b -> b.get("name")).containsExactlyInAnyOrder("Head" + cid, "Team" + cid);
        Map<String, Object> headAtDidi = budgets.stream().filter(b -> ("Head" + cid).equals(b.get("name"))).findFirst().orElseThrow();
        // The parent is sent with no parent_id key at all, and its DiDi id is the one written back
        // as dd_org_id.
        assertThat(headAtDidi).doesNotContainKey("parent_id").containsEntry("id", head.get("dd_org_id"));
        // The child's parent_id is the parent's DiDi id.
        assertThat(budgets).anySatisfy(b -> assertThat(b).containsEntry("name", "Team" + cid).containsEntry("parent_id", headAtDidi.get("id")));
    }

    @Test
    void meituanApplyCallsCarryTheirMethod() {
        String no = "A" + cid;
        // outCarApplyList appears twice: the outer key is the controller's payload field, the
        // inner one is the list that payload carries.
        Map<?, ?> synced = rest.postForObject("/meituan/sqt/outCarApplyInvoke", Map.of("url", "/car/apply/sync",
                "outCarApplyList", Map.of("outCarApplyList", List.of(Map.of("outApplyNo", no, "applyCount", 1,
                        "scheduleList", List.of(Map.of("departCity", "Shanghai")))))), Map.class);
        // Only the sync reply's status is checked; the cancel reply below is not.
        assertThat(synced.get("status")).isEqualTo(0);
        rest.postForObject("/meituan/sqt/invalidApplyInvoke", Map.of("url", "/car/apply/cancel",
                "outApplyNoList", Map.of("outApplyNoList", List.of(no))), Map.class);
        Map<?, ?> page = (Map<?, ?>) rest.postForObject("/meituan/sqt/outCarApplyRecordInvoke", Map.of("url", "/car/apply/query/detail/page",
                "outCarApplyRecordReq", Map.of("pageNum", 1, "pageSize", 10, "outApplyNoList", List.of(no))), Map.class).get("data");
        // Exactly one record comes back, marked invalid by the cancel, with the schedule sent at
        // sync intact.
        assertThat((List<Map<String, Object>>) page.get("records")).singleElement().satisfies(a -> {
            assertThat(a.get("applyStatus")).isEqualTo("invalid");
            assertThat(a.get("scheduleList")).isEqualTo(List.of(Map.of("departCity", "Shanghai")));
        });
    }

    @Test
    void didiCallAfterAnExpiredTokenIsResignedAndServed() {
        // Plants a token the platform refuses under the key the test treats as the cached DiDi
        // token, so the first call below must recover by signing again.
        redisTemplate.opsForValue().set("pti.waifu.didi.token", "expired-token");
        // Type 2 is the PROJECT code of DDDeptType.
        Map<?, ?> added = rest.postForObject("/didi/commonPostInvoke", Map.of("url", "/river/BudgetCenter/add",
                "params", Map.of("name", "Proj" + cid, "type", 2)), Map.class);
        // errno 0 on this first call shows the refusal was handled inside the client and not
        // passed back.
        assertThat(added.get("errno")).isEqualTo(0);
        // The GET by name finds exactly the one center just added, with the same id.
        Map<?, ?> found = (Map<?, ?>) rest.postForObject("/didi/commonGetInvoke", Map.of("url", "/river/BudgetCenter/get",
                "params", Map.of("name", "Proj" + cid)), Map.class).get("data");
        assertThat((List<Map<String, Object>>) found.get("records")).singleElement()
                .satisfies(b -> assertThat(b.get("id")).isEqualTo(((Map<?, ?>) added.get("data")).get("id")));
    }

    @Test
    void formTaskMessageIsTakenByTheListener(CapturedOutput output) throws Exception {
        // Publishes a body carrying the cid-based taskId through the /stub/mq route for WF_TOPIC
        // and tag WF_CREATE_TASK_FS_MSG.
        rest.postForObject("/stub/mq/WF_TOPIC/WF_CREATE_TASK_FS_MSG", "{\"taskId\":\"" + cid + "\"}", Map.class);
        String line = "tag=WF_CREATE_TASK_FS_MSG, data = {\"taskId\":\"" + cid + "\"}";
        // The listener runs apart from the test thread, so the test polls captured stdout every
        // 100 ms, up to 50 times (about five seconds), for its log line.
        for (int i = 0; i < 50 && !output.getOut().contains(line); i++) {
            Thread.sleep(100);
        }
        // Fails if the line never appeared within that wait.
        assertThat(output.getOut()).contains(line);
    }
}
