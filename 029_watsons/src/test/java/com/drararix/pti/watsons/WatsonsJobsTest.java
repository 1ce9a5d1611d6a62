/*
 * Integration tests of a customer module's scheduled jobs and HTTP APIs on a running app. Jobs are
 * started by handler name through the job-runner stub endpoint. Their input files are written
 * under the SFTP stub's root, mostly as password-protected ZIPs holding one CSV each, or as plain
 * GBK CSVs for the DC jobs. Results are read back from the database, the Elasticsearch stub's
 * indices, the in-memory HR, message, shared-data and workflow stores, and the files the jobs
 * write under the SFTP root. Each test instance draws its own date string, which goes into file
 * names and into employee and department codes so runs don't collide. Plan rows of type DEPT or
 * EMP are inserted before the file syncs that use them, and job results are checked through poll,
 * which retries for about ten seconds.
 */
package com.drararix.pti.watsons;

import static org.assertj.core.api.Assertions.assertThat;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.pti.PtiApplication;
import com.drararix.shared.data.api.SharedDataStore;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.message.api.client.MessageStore;
import com.drararix.stubs.elasticsearch.ElasticsearchStubController;
import com.drararix.stubs.sftp.SftpServerStub;
import com.drararix.workflow.ru.api.WorkflowStore;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The customer's jobs as their users start them: the xxl-job handlers through the console
 * stand-in, on files put on the SFTP stand-in, and the APIs WFS and the POS system call.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WatsonsJobsTest {

    /**
     * One fixed company for all tests; only the dates and codes vary. Setting and DC tests also
     * use a second company, 60000008.
     */
    private static final long CID = 60000129L;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private SftpServerStub sftp;
    @Autowired
    private ElasticsearchStubController es;
    @Autowired
    private HrMemoryStore hr;
    @Autowired
    private MessageStore messages;
    @Autowired
    private SharedDataStore sharedData;
    @Autowired
    private WorkflowStore workflow;

    /** A date of its own per test (yyyyMMdd), so runs don't read each other's files. */
    private final String date = String.valueOf(ThreadLocalRandom.current().nextInt(2100_01_01, 2199_12_28));

    /**
     * Handler and param go in as URI template variables, so a param holding SQL, a mail address or
     * spaces is URL-encoded instead of breaking the query string.
     */
    private void runJob(String handler, String param) {
        rest.postForObject("/stub/xxl-job/run?handler={h}&param={p}", null, String.class, handler, param);
    }

    private void putZip(String dir, String name, String csv) throws Exception {
        // Paths are given absolute, like "/app/...". Dropping the leading slash keeps resolve
        // under the SFTP root, because resolving an absolute path would replace the root entirely.
        Path folder = Files.createDirectories(sftp.root().resolve(dir.substring(1)));
        // A fresh temp directory per call, so each entry can have the same name, data.csv, without
        // clashing.
        Path entry = Files.createTempDirectory("watsons").resolve("data.csv");
        Files.write(entry, csv.getBytes(StandardCharsets.UTF_8));
        ZipParameters zp = new ZipParameters();
        // Files are encrypted with ZIP standard encryption under a fixed password.
        zp.setEncryptFiles(true);
        zp.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // Deleted first, so the archive holds only this entry even if an earlier run left a zip of
        // the same name.
        Files.deleteIfExists(folder.resolve(name));
        new ZipFile(folder.resolve(name).toFile(), "watsons-zip".toCharArray()).addFile(entry.toFile(), zp);
    }

    /**
     * Reads once, then re-reads up to 100 times, 100 ms apart, until done holds. It returns the
     * last value even if done never held, so the caller's assertion reports the real state.
     * Example: if done first holds on the third read, it returns after about 200 ms.
     */
    private static <T> T poll(Callable<T> read, Predicate<T> done) throws Exception {
        T value = read.call();
        for (int i = 0; i < 100 && !done.test(value); i++) {
            Thread.sleep(100);
            value = read.call();
        }
        return value;
    }

    /** The exec statuses of an employee code's sync records, once one has finished or failed. */
    private List<String> empRecordOutcome(String code) throws Exception {
        // Stops as soon as any record has finished or failed. A test expecting only sync_finished
        // then fails quickly on sync_fail instead of waiting out the full ten seconds.
        return poll(() -> jdbc.queryForList("SELECT exec_status FROM esb_other_emp_record WHERE emp_code = ?", String.class, code),
                l -> l.contains("sync_finished") || l.contains("sync_fail"));
    }

    private void plan(String bid, long cid, String type) {
        // The INSERT…SELECT FROM DUAL WHERE NOT EXISTS makes this idempotent by bid. Many tests
        // reuse the same plan bids, and a repeat call adds no second row. The plan's name is the
        // bid itself.
        jdbc.update("INSERT INTO esb_plan (cid, bid, status, name, type, gmt_create, gmt_modified, lock_version) "
                + "SELECT ?, ?, 0, ?, ?, NOW(), NOW(), 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM esb_plan WHERE bid = ?)", cid, bid, bid, type, bid);
    }

    @Test
    void posDataIsIndexedPerCompanyAndYear() {
        // The startTime 2031-03-04 decides both the index year, 2031, and the stored month, "03".
        // orderNo is stored under order_no.
        Map<?, ?> resp = rest.postForObject("/watson/pos/data", Map.of("cid", CID, "posDataBOList", List.of(Map.of("data", 7,
                "orderNo", "pos" + date, "dataType", 3, "did", 11, "startTime", "2031-03-04 10:15:00", "globalTxnId", "g" + date))), Map.class);
        assertThat(resp.get("success")).isEqualTo(true);
        // Index name pattern: pti_posdata_<cid>_<year>. It is read without polling because the API
        // call has already returned with success.
        assertThat(es.indices.get("pti_posdata_" + CID + "_2031").values())
                .anySatisfy(doc -> assertThat(doc).containsEntry("order_no", "pos" + date).containsEntry("data", 7).containsEntry("month", "03"));
    }

    /** What the HREC stand-in received on a path, as its GET shows it. */
    private List<Map<String, Object>> hrecReceived(String path) {
        // The stub's GET returns a map from each request path to the list of bodies it received
        // there.
        return (List<Map<String, Object>>) rest.getForObject("/stub/watsons-hrec/received", Map.class).get(path);
    }

    @Test
    void wfsCallsArePassedToHrecWithATokenAndRecorded() {
        // The statusCode "200" in data is the answer HREC gave to the forwarded order.
        Map<?, ?> order = rest.postForObject("/watson/sync/order", Map.of("cid", CID, "orderList", List.of(Map.of("empCode", "E" + date))), Map.class);
        assertThat(((Map<?, ?>) order.get("data")).get("statusCode")).isEqualTo("200");
        assertThat(hrecReceived("/order")).anySatisfy(b -> assertThat(b.toString()).contains("E" + date));
        // The two schedule calls are recorded under the interface types "book" and
        // "scheduleresult", as the query below expects.
        rest.postForObject("/watson/sync/schedule", Map.of("cid", CID, "scheduleList", List.of(Map.of("empCode", "B" + date))), Map.class);
        rest.postForObject("/watson/schedule/result", Map.of("cid", CID, "scheduleList", List.of(Map.of("empCode", "R" + date))), Map.class);
        assertThat(hrecReceived("/schedule")).anySatisfy(b -> assertThat(b.toString()).contains("B" + date));
        assertThat(hrecReceived("/schedule/result")).anySatisfy(b -> assertThat(b.toString()).contains("R" + date));
        // The query is not scoped by company or date, so rows from earlier runs match too;
        // contains is enough. The HREC status is kept in err_msg, hence the LIKE '%200%'.
        assertThat(jdbc.queryForList("SELECT interface_type FROM watsons_interface_info WHERE err_msg LIKE '%200%' AND result = 'success'", String.class))
                .contains("order", "book", "scheduleresult");
    }

    @Test
    void bookingHeartbeatRecordsItsResult() throws Exception {
        // The table keeps rows from earlier runs, so the test counts first and waits for the count
        // to grow rather than for a fixed number.
        int before = jdbc.queryForObject("SELECT COUNT(*) FROM watsons_interface_info WHERE interface_type = 'bookingheart'", Integer.class);
        runJob("bookingHeartbeatHandler", "");
        assertThat(poll(() -> jdbc.queryForObject("SELECT COUNT(*) FROM watsons_interface_info WHERE interface_type = 'bookingheart' AND result = 'success'", Integer.class),
                n -> n > before)).isGreaterThan(before);
    }

    @Test
    void salesFileGoesFromSftpToElasticsearchForKnownStores() throws Exception {
        // A random six-digit store code, registered as a work unit under the root unit (did 1), so
        // the job can map the file's LOC column to a did.
        String store = String.valueOf(ThreadLocalRandom.current().nextInt(100_000, 999_999));
        Integer did = hr.saveWorkUnit(CID, null, Map.of("unitCode", store, "name", "S" + store, "parentDid", 1), Map.of(), Map.of()).did;
        // Two rows: one for the registered store, and one for store 424242, which has no work unit
        // here. The first row's DATE at midnight plus TIME 9:15 should give gmt_bill 2032-05-06
        // 09:15:00, and the year 2032 picks the index.
        putZip("/app/znpbsftp/sales", "ITF_LDM2AIS_SALES_" + date + ".ZIP", "LOC,DATE,TIME,CH,DEPT,TXN\n"
                + store + ",2032-05-06 00:00:00,9:15,POS,D1,T" + date + "\n424242,2032-05-06 00:00:00,10:20,POS,D2,X\n");
        // The job param is the same date that is in the file name.
        runJob("syncWatsonsHandler", date);
        Collection<Map<String, Object>> docs = poll(() -> es.indices.getOrDefault("pti_watsons_pos_sync_2032", Map.of()).values(),
                d -> d.stream().anyMatch(m -> ("T" + date).equals(m.get("global_txn_id"))));
        assertThat(docs).filteredOn(m -> ("T" + date).equals(m.get("global_txn_id"))).singleElement()
                .satisfies(m -> assertThat(m).containsEntry("did", did).containsEntry("data_type", 3).containsEntry("gmt_bill", "2032-05-06 09:15:00"));
        // Exactly one file-info row per processed file name.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM watsons_file_info WHERE file_name = ?", Integer.class,
                "ITF_LDM2AIS_SALES_" + date + ".ZIP")).isEqualTo(1);

        putZip("/app/znpbsftp/ppc", "ITF_LDM2AIS_PPC_" + date + ".ZIP", store + ",2032-05-07 00:00:00,9:00,17\n");
        runJob("syncWatsonsDaliyPpcHandler", date);
        assertThat(poll(() -> es.indices.get("pti_watsons_pos_sync_2032").get("ITF_LDM2AIS_PPC_" + date + "_1"), m -> m != null))
                .containsEntry("did", did).containsEntry("data_type", 1).containsEntry("data", 17);
    }

    @Test
    void deptThenEmpFilesAreSyncedThroughThePlans() throws Exception {
        // Both plans are needed because this one runner handles the dept file and then the emp
        // file. The emp row names the new dept code as its department.
        plan("600001290001", CID, "DEPT");
        plan("600001290002", CID, "EMP");
        String dept = "D" + date;
        // Semicolon-separated files: the header only sets the column count (18 for depts, 14 for
        // employees). 在职 is the employed status.
        putZip("/app/znpbsftp/org", "dept_" + date + ".zip", "h;h;h;h;h;h;h;h;h;h;h;h;h;h;h;h;h;h\n"
                + dept + ";1;Store " + date + ";addr;2020-01-01;;SH;M1;Mkt;;;;;;SH;;S;A\n");
        putZip("/app/znpbsftp/emp", "emp_" + date + ".zip", "h;h;h;h;h;h;h;h;h;h;h;h;h;h\n"
                + "E" + date + ";Li Lei;Clerk;" + dept + ";在职;2020-01-01;;;Y;138" + date + ";FT;L1;P;PPZ\n");
        runJob("normalRunner", date);
        assertThat(empRecordOutcome("E" + date)).containsExactly("sync_finished");
        // esb_dept_relation maps the file's dept code to the HR did it was synced to.
        Integer did = jdbc.queryForObject("SELECT did FROM esb_dept_relation WHERE cid = ? AND other_dept_code = ?", Integer.class, CID, dept);
        assertThat(hr.workUnit(CID, did).orgUnit).containsEntry("name", "Store " + date);
        assertThat(hr.employeeByCode(CID, "E" + date)).isNotNull();
    }

    @Test
    void deptHandlerSyncsTheDaysDeptFileAndHangsASubUnitUnderItsParentRunAfterRun() throws Exception {
        plan("600001290001", CID, "DEPT");
        // W's parent field is "1", while X's parent is W's code, so X has to end up under whatever
        // did W got.
        putZip("/app/znpbsftp/org", "dept_" + date + ".zip", "h;h;h;h;h;h;h;h;h;h;h;h;h;h;h;h;h;h\n"
                + "W" + date + ";1;Shop " + date + ";addr;2020-01-01;;SH;M1;Mkt;;;;;;SH;;S;A\n"
                + "X" + date + ";W" + date + ";Corner " + date + ";addr;2020-01-01;;SH;M1;Mkt;;;;;;SH;;S;A\n");
        // Each run adds one finished record per dept. A count of 2 for X therefore shows that the
        // second run also finished it.
        String finished = "SELECT COUNT(*) FROM esb_other_dept_record WHERE cid = ? AND dept_code = ? AND exec_status = 'sync_finished'";
        runJob("watsonsDeptRunHandler", date);
        // The result is ignored; this only waits for the first run before starting the second.
        poll(() -> jdbc.queryForObject(finished, Integer.class, CID, "X" + date), n -> n == 1);
        runJob("watsonsDeptRunHandler", date);
        assertThat(poll(() -> jdbc.queryForObject(finished, Integer.class, CID, "X" + date), n -> n == 2)).isEqualTo(2);
        String relation = "SELECT did FROM esb_dept_relation WHERE cid = ? AND other_dept_code = ?";
        Integer did = jdbc.queryForObject(relation, Integer.class, CID, "W" + date);
        assertThat(hr.workUnit(CID, did).orgUnit).containsEntry("name", "Shop " + date);
        // The HR store keeps parentDid as a string, hence String.valueOf.
        assertThat(hr.workUnit(CID, jdbc.queryForObject(relation, Integer.class, CID, "X" + date)).orgUnit).containsEntry("parentDid", String.valueOf(did));
    }

    @Test
    void empHandlerSyncsTheDaysEmpFile() throws Exception {
        plan("600001290002", CID, "EMP");
        putZip("/app/znpbsftp/emp", "emp_" + date + ".zip", "h;h;h;h;h;h;h;h;h;h;h;h;h;h\n"
                + "V" + date + ";Han Mei;Clerk;BA100321;在职;2020-01-01;;;Y;137" + date + ";FT;L1;P;PPZ\n");
        runJob("watsonsEmpRunHandler", date);
        assertThat(empRecordOutcome("V" + date)).containsExactly("sync_finished");
        assertThat(hr.employeeByCode(CID, "V" + date)).isNotNull();
    }

    @Test
    void empHandlerMergesTwoActiveRowsOfACodeWithoutJoiningABlankProjectName() throws Exception {
        plan("600001290002", CID, "EMP");
        // Two active rows for one code. Only the first has a project column ("Freelance BA"); the
        // second's is blank. After merging, hiringType must be that value alone, with nothing
        // joined on from the blank row.
        putZip("/app/znpbsftp/emp", "emp_" + date + ".zip", "h;h;h;h;h;h;h;h;h;h;h;h;h;h\n"
                + "U" + date + ";Lin Tao;Clerk;BA100321;在职;2020-01-01;;;Y;136" + date + ";FT;L1;Freelance BA;PPZ\n"
                + "U" + date + ";Lin Tao;Clerk;BA100321;在职;2020-01-01;;;Y;136" + date + ";FT;L1;;PPZ\n");
        runJob("watsonsEmpRunHandler", date);
        // Polls until the employee exists, then reads the merged field.
        assertThat(HrMemoryStore.value(poll(() -> hr.employeeByCode(CID, "U" + date), e -> e != null), "hiringType")).isEqualTo("Freelance BA");
    }

    @Test
    void empHandlerDismissesALeaverAndFinishesTheRecord() throws Exception {
        plan("600001290002", CID, "EMP");
        // The status 离职 (left) with an end date of 2024-06-30 must mark the employee Terminated
        // and still finish the sync record.
        putZip("/app/znpbsftp/emp", "emp_" + date + ".zip", "h;h;h;h;h;h;h;h;h;h;h;h;h;h\n"
                + "T" + date + ";Wu Gang;Clerk;BA100321;离职;2020-01-01;2024-06-30;;Y;135" + date + ";FT;L1;P;PPZ\n");
        runJob("watsonsEmpRunHandler", date);
        assertThat(empRecordOutcome("T" + date)).containsExactly("sync_finished");
        assertThat(hr.employeeByCode(CID, "T" + date).hire).containsEntry("hiringStatus", "Terminated");
    }

    /** Runs the emp handler on a file of one leaver for the given day and gives the dimission type HR got. */
    private Object dismissedType(String day) throws Exception {
        // Code and mobile number are built from the day, so a second call with another day uses
        // its own file and employee.
        putZip("/app/znpbsftp/emp", "emp_" + day + ".zip", "h;h;h;h;h;h;h;h;h;h;h;h;h;h\n"
                + "R" + day + ";Zhou Li;Clerk;BA100321;离职;2020-01-01;2024-06-30;;Y;134" + day + ";FT;L1;P;PPZ\n");
        runJob("watsonsEmpRunHandler", day);
        assertThat(empRecordOutcome("R" + day)).containsExactly("sync_finished");
        return hr.employeeByCode(CID, "R" + day).hire.get("dimissionType");
    }

    @Test
    void empHandlerReloadsTheDimissionSettingsWhenTheCompanyAsksAfterAnotherCompanyDid() throws Exception {
        // Setting rows are keyed by company and plan_setting_key; refreshCache=true asks a run to
        // reload its settings.
        String setting = "INSERT INTO esb_plan_setting (cid, bid, status, gmt_create, plan_setting_key, plan_setting_value) VALUES (?, ?, 0, NOW(), ?, ?)";
        // Both companies start with no settings. The cached setting entry in Redis for this
        // company is dropped, so the first run reads from the table.
        jdbc.update("DELETE FROM esb_plan_setting WHERE cid IN (60000008, ?)", CID);
        rest.postForObject("/esb/common/deleteRedisByKey?redisKey=pti:pickup:cidSetting:" + CID, null, Map.class);
        try {
            // The other company asks for a refresh and runs its own DC emp sync first. This
            // company's later runs must still load and reload their own settings.
            plan("600000080002", 60000008L, "EMP");
            jdbc.update(setting, 60000008L, "s8" + date, "refreshCache", "true");
            // Maps the DC file's dept code to the root unit, did 1, so the leaver row has a
            // department.
            jdbc.update("INSERT INTO esb_dept_relation (cid, bid, status, gmt_create, did, other_dept_code) VALUES (60000008, ?, 0, NOW(), 1, ?)", "d" + date, "DC" + date);
            // DC files are plain CSVs, not zipped, encoded in GBK and stored under dc/emp.
            Files.write(Files.createDirectories(sftp.root().resolve("dc/emp")).resolve("ITF_LDM2AISC_DC_EMP_" + date + ".csv"),
                    ("h\nDL" + date + ";王五;Clerk;DC" + date + ";离职;2020-01-01;2024-06-30;2024-06-30;Y;139" + date + ";L1;;FT\n").getBytes("GBK"));
            runJob("dcEmpRunHandler", date);
            assertThat(empRecordOutcome("DL" + date)).containsExactly("sync_finished");

            plan("600001290002", CID, "EMP");
            jdbc.update(setting, CID, "s1" + date, "dimissionType", "D1");
            // The first run for this company must pick up D1 from the table.
            assertThat(dismissedType(date)).isEqualTo("D1");
            // Only the value changes in the table. The refreshCache row for this company is what
            // makes the next run reload it.
            jdbc.update("UPDATE esb_plan_setting SET plan_setting_value = 'D2' WHERE bid = ?", "s1" + date);
            jdbc.update(setting, CID, "s2" + date, "refreshCache", "true");
            // The date plus one gives a different file and employee code, so the second run cannot
            // reuse the first run's record.
            assertThat(dismissedType(String.valueOf(Long.parseLong(date) + 1))).isEqualTo("D2");
        } finally {
            // Clears the settings and the cache key even on failure, so other tests see no
            // leftover dimission setting.
            jdbc.update("DELETE FROM esb_plan_setting WHERE cid IN (60000008, ?)", CID);
            rest.postForObject("/esb/common/deleteRedisByKey?redisKey=pti:pickup:cidSetting:" + CID, null, Map.class);
        }
    }

    @Test
    void approvedMakeUpFlowsAreUploadedAsCsv() throws Exception {
        CommonEmployeeDTO emp = new CommonEmployeeDTO();
        emp.getHireInfo().put("employeeCode", "M" + date);
        // A make-up punch form: applicant eid, a JSON pair of start and end times, reason code
        // "3", store code, and an approved audit status.
        Form makeUp = new Form().addField("applicant", hr.saveEmployee(CID, emp).eid).addField("makeup_time", "[\"2033-03-10 09:00\",\"2033-03-10 18:00\"]")
                .addField("add_attend_reason", "3").addField("zzbm", "BA1").addField("gmt_create", "2033-03-12 10:00:00").addField("wf_audit_status", "pass");
        // The category id selects which kind of form the report job reads.
        makeUp.setCategoryId(10101L);
        WHistoryProcInstDto inst = new WHistoryProcInstDto();
        inst.setCid(CID);
        // The workflow instance points at the shared-data form through its bid, which is how the
        // job reaches the form fields.
        inst.setFormDataBid(String.valueOf(sharedData.insert(CID, makeUp).get("bid")));
        inst.setStartTime(new java.util.Date(1994_000_000_000L));
        inst.setEndTime(new java.util.Date(1994_100_000_000L));
        workflow.instances.add(inst);
        // The output file is named after today's date, not after the job's param, which sets the
        // reporting window.
        Path csv = Files.createDirectories(sftp.root().resolve("app/znpbsftp/ais/incentive"))
                .resolve("AISC2WDC_STAFF_FORM_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".CSV");
        // Deleted first, so the poll below cannot see a file from an earlier run.
        Files.deleteIfExists(csv);
        runJob("watsonsMakeUpReportRunHandler", "2033-04-15");
        // The JSON time pair becomes one quoted CSV field, and reason code 3 is written as 忘记打卡
        // (forgot to clock in).
        assertThat(poll(() -> Files.exists(csv) ? Files.readString(csv) : "", t -> t.contains("M" + date)))
                .contains("\"2033-03-10 09:00,2033-03-10 18:00\"").contains("M" + date + ";忘记打卡");
    }

    @Test
    void dcDeptFileIsSyncedUnderTheConfiguredRoot() throws Exception {
        plan("600000080001", 60000008L, "DEPT");
        // DC org files are plain GBK CSVs. The row's parent is "DC", and the new unit must be
        // created under the root configured for it.
        Path dir = Files.createDirectories(sftp.root().resolve("dc/org"));
        Files.write(dir.resolve("ITF_LDM2AISC_DC_ORG_" + date + ".csv"), ("code;parent;name;start\nDC" + date + ";DC;仓库" + date + ";2020-01-01\n")
                .getBytes("GBK"));
        runJob("dcDeptRunHandler", date);
        // Polls until the relation row for the new dept code exists.
        List<Integer> did = poll(() -> jdbc.queryForList("SELECT did FROM esb_dept_relation WHERE cid = 60000008 AND other_dept_code = ?", Integer.class,
                "DC" + date), l -> !l.isEmpty());
        assertThat(hr.workUnit(60000008L, did.get(0)).orgUnit).containsEntry("name", "仓库" + date);

        plan("600000080002", 60000008L, "EMP");
        Path emp = Files.createDirectories(sftp.root().resolve("dc/emp"));
        // the second row's trailing columns are empty
        Files.write(emp.resolve("ITF_LDM2AISC_DC_EMP_" + date + ".csv"), ("h\nDE" + date + ";王五;Clerk;DC" + date + ";在职;2020-01-01;;;Y;139" + date
                + ";L1;;FT\nDF" + date + ";赵六;Clerk;DC" + date + ";在职;2020-01-01;;;Y;138" + date + ";L1;;\n").getBytes("GBK"));
        runJob("dcEmpRunHandler", date);
        // Both rows, including the one with empty trailing columns, must finish.
        for (String code : List.of("DE" + date, "DF" + date)) {
            assertThat(empRecordOutcome(code)).containsExactly("sync_finished");
        }
    }

    @Test
    void historyReportsEndWithTheirOkFilesOnSftp() throws Exception {
        // The history job names its output after today's date.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        Path att = Files.createDirectories(sftp.root().resolve("app/znpbsftp/ais/AISC/att_rep"));
        Path his = Files.createDirectories(sftp.root().resolve("app/znpbsftp/ais/AISC/his_cla"));
        // Deleted so the poll below only passes on a .OK file this run wrote.
        Files.deleteIfExists(att.resolve("AISC2WDC_ATT_REP_" + today + ".OK"));
        // yesterday's shift of an employee, as the history-shift service holds it
        CommonEmployeeDTO emp = new CommonEmployeeDTO();
        emp.getHireInfo().put("employeeCode", "H" + date);
        String day = java.time.LocalDate.now().minusDays(1).toString();
        // One shift for yesterday, loaded into the history-shift stub for this company, for the
        // job to export.
        rest.postForObject("/stub/task-his/" + CID, List.of(Map.of("eid", hr.saveEmployee(CID, emp).eid, "belongDate", day, "depCode", "BA1",
                "depName", "Store 1", "employeeCode", "H" + date, "fullName", "His " + date, "taskName", "收银", "taskInterval", "09:00-18:00",
                "taskDurationStr", "8")), List.class);
        // The CSV carries a _1 suffix after the date. It is deleted first for the same reason as
        // the .OK file.
        Path csv = his.resolve("AISC2WDC_HIS_CLA_" + today + "_1.CSV");
        Files.deleteIfExists(csv);
        runJob("watsonsHisRepRunHandler", "");
        // Waits for both marker files; b -> b ends the wait once both exist.
        assertThat(poll(() -> Files.exists(his.resolve("AISC2WDC_HIS_CLA_" + today + ".OK")) && Files.exists(att.resolve("AISC2WDC_ATT_REP_" + today + ".OK")),
                b -> b)).isTrue();
        // Expected order: store code, store name, an empty field, employee code, an empty field,
        // full name, date, task, interval, duration, then a trailing separator.
        assertThat(poll(() -> Files.exists(csv) ? Files.readString(csv) : "", t -> t.contains("H" + date)))
                .contains("BA1;Store 1;;H" + date + ";;His " + date + ";" + day + ";收银;09:00-18:00;8;");
    }

    @Test
    void approvedLeavesOfTheWindowAreUploadedAsCsv() throws Exception {
        CommonEmployeeDTO emp = new CommonEmployeeDTO();
        emp.getHireInfo().put("employeeCode", "L" + date);
        emp.getPersonalInfo().put("fullName", "Leave " + date);
        Integer eid = hr.saveEmployee(CID, emp).eid;
        // An approved one-day leave, read by the report job through its category id.
        Form leave = new Form().addField("applicant", eid).addField("gmt_start", "2033-03-10 09:00:00").addField("gmt_end", "2033-03-10 18:00:00")
                .addField("duration_day", "1").addField("zz_code", "BA1").addField("wf_audit_status", "pass");
        leave.setCategoryId(10000L);
        sharedData.insert(CID, leave);
        Path dir = Files.createDirectories(sftp.root().resolve("app/znpbsftp/ais/incentive"));
        Path csv = dir.resolve("AISC2WDC_FORM_LEAVE_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".CSV");
        Files.deleteIfExists(csv);
        // The param is the reporting window date; the file name still uses today.
        runJob("watsonsLeaveInfoReportRunHandler", "2033-04-15");
        // 同意 is the approval text the CSV must carry.
        assertThat(poll(() -> Files.exists(csv) ? Files.readString(csv) : "", t -> t.contains("L" + date)))
                .contains("L" + date + ";").contains("Leave " + date).contains("同意");
    }

    @Test
    void approvedOvertimeFlowsAreUploadedAsCsv() throws Exception {
        CommonEmployeeDTO emp = new CommonEmployeeDTO();
        emp.getHireInfo().put("employeeCode", "9" + date);
        emp.getPersonalInfo().put("fullName", "Overtime " + date);
        // An approved overtime form that also carries the employee code as a field of its own.
        Form ot = new Form().addField("applicant", hr.saveEmployee(CID, emp).eid).addField("employee_code", "9" + date).addField("zzbm", "BA1")
                .addField("gmt_start", "2033-03-11 19:00:00").addField("gmt_end", "2033-03-11 21:00:00").addField("wf_audit_status", "pass");
        ot.setCategoryId(600000255L);
        sharedData.insert(CID, ot);
        Path dir = Files.createDirectories(sftp.root().resolve("app/znpbsftp/ais/AISC/report/app_ot"));
        Path csv = dir.resolve("AISC2WDC_ATT_OT_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".CSV");
        Files.deleteIfExists(csv);
        runJob("watsonsFlowRunHandler", "2033-04-15");
        // The CSV labels the row 加班_新规则 (overtime, new rule).
        assertThat(poll(() -> Files.exists(csv) ? Files.readString(csv) : "", t -> t.contains("9" + date))).contains("Overtime " + date).contains("加班_新规则");
    }

    @Test
    void interfaceMailGoesToTheGivenRecipientsOnlyWhenOrdersFailed() throws Exception {
        // An order row with result 'error' gives the mail job a failure to report. The job param
        // is the recipient address.
        jdbc.update("INSERT INTO watsons_interface_info (cid, bid, status, date_time, interface_type, result, err_msg) VALUES (?, ?, 0, NOW(), 'order', 'error', 'down')", CID, "m" + date);
        runJob("interfaceEmailRunHandler", "ops" + date + "@x.com");
        // Exactly one mail may reach this run's unique address.
        assertThat(poll(() -> messages.mails.stream().filter(m -> m.toString().contains("ops" + date)).count(), n -> n > 0)).isEqualTo(1);
        // Removes the error row, so later runs don't also find a failed order.
        jdbc.update("DELETE FROM watsons_interface_info WHERE bid = ?", "m" + date);
    }

    @Test
    void syncMailReportsTheDaysOrgAndStaffTasks() throws Exception {
        // This mail is expected on every run, with no failures needed; only the recipient address
        // makes it traceable.
        runJob("syncEmailRunHandler", "hr" + date + "@x.com");
        assertThat(poll(() -> messages.mails.stream().filter(m -> m.toString().contains("hr" + date)).count(), n -> n > 0)).isEqualTo(1);
    }

    @Test
    void baseRunnerRunsItsParameterAsSql() throws Exception {
        // The UPDATE matches no row (id -1), so the inserted row below keeps position code 'c'.
        runJob("watsonBaseRunner", "UPDATE watsons_position_info SET position_code = 'C" + date + "' WHERE id = -1");
        runJob("watsonBaseRunner", "INSERT INTO watsons_position_info (cid, bid, status, position_name, position_code) VALUES (" + CID + ", 'p" + date + "', 0, 'n', 'c')");
        assertThat(poll(() -> jdbc.queryForList("SELECT position_code FROM watsons_position_info WHERE bid = ?", String.class, "p" + date), l -> !l.isEmpty()))
                .containsExactly("c");
    }
}
