/*
 * Drives the SuccessFactors synchronisation for one fixed company id, through xxl-job triggers and
 * the /sync HTTP endpoint. Before each test picklist labels and a country list value are posted to
 * /stub/successfactors; each test then posts entities edited from a classpath example person, runs
 * a job handler or syncs one employee, and checks employees, work units, positions or table rows
 * in HrMemoryStore. Ids from id() are a prefix plus a seven-digit random number, replaced into the
 * example so tests on the shared company id do not collide. await polls up to thirty seconds for
 * results that appear after the trigger returns.
 */
package com.drararix.pti.breadtalk.biz;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.api.HrMemoryStore.WorkUnit;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.pti.PtiApplication;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StreamUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The SuccessFactors syncs of tenant 60000068, run from their xxl-job triggers and the HTTP API,
 * on the example person of breadtalk/sf-person.json (ids replaced per test) in the stand-in.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class BreadTalkSyncTest {

    /**
     * Every store lookup in these tests uses this company id.
     */
    private static final Long CID = 60000068L;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private HrMemoryStore store;

    @BeforeEach
    void putPicklists() {
        // Posted before every test, so each test has these picklist labels whatever ran before it.
        post("PicklistLabel", "[{\"optionId\":\"5001\",\"locale\":\"en_GB\",\"label\":\"BreadTalk\"},"
                + "{\"optionId\":\"6001\",\"locale\":\"zh_CN\",\"label\":\"月薪\"},{\"optionId\":\"7001\",\"locale\":\"zh_CN\",\"label\":\"正式\"}]");
        post("PickListValueV2", "{\"PickListV2_id\":\"ISOCountryList\",\"externalCode\":\"SGP\",\"label_en_GB\":\"Singapore\"}");
    }

    @Test
    void fullSyncBuildsTheOrgTreeThePositionAndTheEmployee() throws Exception {
        String code = id("BT"), costCenter = id("CC");
        // Pairs: "BT1001" becomes the employee code and "CC01" the cost center code.
        post("PerPerson", person("BT1001", code, "CC01", costCenter));
        runJob("SyncBreadTalkTaskHandler");

        Employee employee = await(() -> store.employeeByCode(CID, code));
        WorkUnit unit = store.workUnit(CID, employee.hire.get("did"));
        assertThat(unit.orgUnit).containsEntry("name", "Orchard Outlet").containsEntry("description", "成本中心");
        // Unit codes are the cost center plus "_" plus the parent's did, e.g. "CC1234567_5" under
        // parent did 5.
        assertThat((String) unit.orgUnit.get("unitCode")).isEqualTo(costCenter + "_" + unit.orgUnit.get("parentDid"));
        // The position code is "J01_" plus the unit's did, tying the employee's position to its
        // unit.
        assertThat(store.positions(CID).values()).anyMatch(p -> p.getBid().equals(employee.hire.get("positionBid"))
                && p.getPositionCode().equals("J01_" + unit.did));
    }

    @Test
    void incrementalSyncTakesOnlyPeopleChangedInTheLastTwoHours() throws Exception {
        String recent = id("BT"), old = id("BT");
        // Inserts lastModifiedDateTime "/Date(0)/", zero milliseconds since the epoch, far outside
        // the two-hour window.
        post("PerPerson", person("BT1001", old, "\"dateOfBirth\"", "\"lastModifiedDateTime\":\"/Date(0)/\",\"dateOfBirth\""));
        post("PerPerson", person("BT1001", recent));
        runJob("SyncIncrementBreadTalkTaskHandler");

        assertThat(await(() -> store.employeeByCode(CID, recent))).isNotNull();
        // Checked after the recent one appeared, so the run had time to take the old one if it
        // would.
        assertThat(store.employeeByCode(CID, old)).isNull();
    }

    @Test
    void positionSyncCreatesTheSecondEmploymentUnderItsUserId() throws Exception {
        String code = id("BT");
        post("PerPerson", person("BT1001", code));
        rest.getForObject("/sync?eid={eid}", String.class, code); // the main employment must exist first
        // A further employment of the same person, under userId code + "_2".
        post("EmpEmployment", employment(code, code + "_2"));
        runJob("SyncBreadTalkOfPositionTaskHandler");

        Employee second = await(() -> store.employeeByCode(CID, code + "_2"));
        assertThat(second.hire).containsEntry("jobTitle", "Baker");
    }

    @Test
    void positionSyncSkipsAnHrEmployeeWithoutACode() throws Exception {
        // An HR employee with hire info but no employee code; the position job must pass over it
        // and still create the second employment.
        CommonEmployeeDTO codeless = new CommonEmployeeDTO();
        codeless.setHireInfo(new HashMap<>(Map.of("fullName", "No Code")));
        store.saveEmployee(CID, codeless);
        String code = id("BT");
        post("PerPerson", person("BT1001", code));
        rest.getForObject("/sync?eid={eid}", String.class, code);
        post("EmpEmployment", employment(code, code + "_2"));
        runJob("SyncBreadTalkOfPositionTaskHandler");

        assertThat(await(() -> store.employeeByCode(CID, code + "_2"))).isNotNull();
    }

    @Test
    void aResyncKeepsTheUnchangedBankAccount() throws Exception {
        // Account number built from the code, so this test's bank row can be found among others.
        String code = id("BT"), number = "6222" + code;
        // Replaces the empty payment list of the example with one account of that number.
        post("PerPerson", person("BT1001", code, "\"paymentInformationNav\":{\"results\":[]}", "\"paymentInformationNav\":{\"results\":[{"
                + "\"toPaymentInformationDetailV3\":{\"results\":[{\"accountNumber\":\"" + number + "\",\"bankNav\":{\"externalCode\":\"41\"}}]}}]}"));
        rest.getForObject("/sync?eid={eid}", String.class, code);
        rest.getForObject("/sync?eid={eid}", String.class, code);
        // The bid of the bank row synced for that account.
        Object bid = store.table(CID, "employee_bank").values().stream().filter(r -> number.equals(r.get("account_opening_account")))
                .findFirst().orElseThrow().get("bid");
        // Gives the row a parent_bid, then resyncs; the unchanged account must keep its row.
        store.saveRow(CID, "employee_bank", Map.of("bid", bid, "parent_bid", "pb1"));
        rest.getForObject("/sync?eid={eid}", String.class, code);

        assertThat(store.table(CID, "employee_bank")).containsKey(String.valueOf(bid));
    }

    @Test
    void theApiSyncsOneEmployeeOnDemand() throws Exception {
        String code = id("BT");
        post("PerPerson", person("BT1001", code));

        // The endpoint answers "success" and the employee is in the store when it returns, without
        // polling.
        assertThat(rest.getForObject("/sync?eid={eid}", String.class, code)).isEqualTo("success");
        assertThat(store.employeeByCode(CID, code)).isNotNull();
        // /deleteBank only has to answer with 200 here.
        assertThat(rest.getForEntity("/deleteBank", String.class).getStatusCode()).isEqualTo(HttpStatus.OK);
    }

    @Test
    void aUnitTakesTheSuccessFactorsStatusOfItsExactCode() throws Exception {
        String department = id("DP");
        // Two units with codes department and department + "0"; the inactive status is posted for
        // the exact code only.
        post("PerPerson", person("BT1001", id("BT"), "DP01", department));
        post("PerPerson", person("BT1001", id("BT"), "DP01", department + "0"));
        post("FODepartment", "{\"externalCode\":\"" + department + "\",\"status\":\"I\"}");
        runJob("SyncBreadTalkTaskHandler");

        // The "_" after the code keeps the prefixes apart: "DP1234567_" matches only the first
        // unit, "DP12345670_" only the second.
        await(() -> unit(department + "_") != null && "expired".equals(unit(department + "_").orgUnit.get("organizationUnitStatus")) ? 1 : null);
        assertThat(unit(department + "0_").orgUnit).containsEntry("organizationUnitStatus", "effective");
    }

    @Test
    void aPositionTakesTheSuccessFactorsStatusOfItsJobCode() throws Exception {
        String job = id("JC");
        // "J01" becomes job, so the position code is job + "_" + did; the inactive job code should
        // leave it with dataValid 0.
        post("PerPerson", person("BT1001", id("BT"), "J01", job));
        post("FOJobCode", "{\"externalCode\":\"" + job + "\",\"status\":\"I\"}");
        runJob("SyncBreadTalkTaskHandler");

        assertThat(await(() -> store.positions(CID).values().stream().filter(p -> p.getPositionCode().startsWith(job + "_")
                && Integer.valueOf(0).equals(p.getDataValid())).findFirst().orElse(null))).isNotNull();
    }

    private static String id(String prefix) {
        // Upper bound exclusive, so the number always has seven digits.
        return prefix + ThreadLocalRandom.current().nextInt(1_000_000, 10_000_000);
    }

    private WorkUnit unit(String codePrefix) {
        // The first unit whose code starts with the prefix, or null, which await treats as not yet
        // there.
        return store.workUnits(CID).values().stream().filter(w -> String.valueOf(w.orgUnit.get("unitCode")).startsWith(codePrefix))
                .findFirst().orElse(null);
    }

    /** The example person with each pair (text, replacement) replaced. */
    private static String person(String... replace) throws Exception {
        // Read fresh on each call, so edits of one call never leak into another.
        String json = StreamUtils.copyToString(new ClassPathResource("breadtalk/sf-person.json").getInputStream(), StandardCharsets.UTF_8);
        // Arguments are taken two at a time as (text, replacement); String.replace changes every
        // literal occurrence, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < replace.length; i += 2) {
            json = json.replace(replace[i], replace[i + 1]);
        }
        return json;
    }

    /** The person's employment as an EmpEmployment record of a further user id. */
    @SuppressWarnings("unchecked")
    private static String employment(String personId, String userId) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> person = mapper.readValue(person("BT1001", personId), Map.class);
        // The first entry of employmentNav.results is the main employment that is copied.
        Map<String, Object> employment = ((List<Map<String, Object>>) ((Map<String, Object>) person.get("employmentNav")).get("results")).get(0);
        employment.put("personIdExternal", personId);
        employment.put("userId", userId);
        // Returns that employment re-pointed at the person and the new userId.
        return mapper.writeValueAsString(employment);
    }

    private void post(String entity, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject("/stub/successfactors/" + entity, new HttpEntity<>(json, headers), String.class);
    }

    private void runJob(String handler) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", handler);
        form.add("param", "");
        // Unlike the job trigger of the MDM test, the response is not checked; a failed trigger
        // shows as an await timeout.
        rest.postForObject("/stub/xxl-job/run", form, String.class);
    }

    private static <T> T await(Supplier<T> result) throws InterruptedException {
        // 150 tries 200 ms apart make the thirty seconds of the failure message.
        for (int i = 0; i < 150; i++) {
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no result within 30 s");
    }
}
