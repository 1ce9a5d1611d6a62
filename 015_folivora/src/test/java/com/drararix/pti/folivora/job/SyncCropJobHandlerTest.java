package com.drararix.pti.folivora.job;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.biz.mapstruct.DzObjConverter;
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

import java.util.Map;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * syncCropJobHandler on HrSky data in its stand-in: two departments and two employees into the
 * HR core of dongzhiCid, with the department and employee link rows; one leaves before the second run.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class SyncCropJobHandlerTest {

    @Value("${dongzhiCid}")
    private Long cid;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private HrMemoryStore store;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void syncCreatesDepartmentsAndEmployeeAndDisablesTheDepartmentHrSkyLacks() throws Exception {
        linkCompany();
        // A top-level department A01 under ADMINID 8800000 and a sub-department B01 under A01; the
        // store codes them dz_one_A01 and dz_two_B01.
        post("/stub/hrsky/api?method=getHRSkyDepartDetail", "[{\"ADMINID\":\"8800000\",\"DEPID\":\"A01\",\"DEPTNM\":\"销售部\"},"
                + "{\"ADMINID\":\"A01\",\"DEPID1\":\"B01\",\"DEPT1NM\":\"华东组\"}]");
        String zhang = "{\"NAME\":\"张伟\",\"MOBILE\":\"13800000001\",\"ECODE\":\"DZ001\",\"GENDER\":\"男\","
                + "\"JOINDATE\":\"2020-01-15\",\"KIND\":\"在职\",\"DEPID2\":\"B01\",\"DEPT2NM\":\"华东组\",\"CERTNO\":\"110101199003071234\"}";
        // The second employee is a copy with a new name, code, mobile and ID-number suffix, 1234
        // becoming 2345.
        post("/stub/hrsky/api?method=getHRSkyEmployeeDetail", "[" + zhang + "," + zhang.replace("张伟", "李娜").replace("DZ001", "DZ002")
                .replace("13800000001", "13800000002").replace("1234", "2345") + "]");
        run();
        // Waits for the first run to finish; posting the shorter list earlier could let that run
        // see only one employee.
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM org_sync_record WHERE cid = ? AND gmt_end IS NOT NULL", Integer.class, cid) == 1);
        // DZ002 leaves HrSky: the second run dismisses him and removes his link
        post("/stub/hrsky/api?method=getHRSkyEmployeeDetail", "[" + zhang + "]");
        run();
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM org_sync_record WHERE cid = ? AND gmt_end IS NOT NULL", Integer.class, cid) == 2);

        Employee employee = store.employeeByCode(cid, "DZ001");
        // 张伟 splits into lastName 张 and firstName 伟, and the ID digits 19900307 give the birth
        // date 1990-03-07.
        assertThat(employee.personal).containsEntry("lastName", "张").containsEntry("firstName", "伟").containsEntry("dateOfBirth", "1990-03-07");
        assertThat(store.workUnitByCode(cid, "dz_two_B01").orgUnit).containsEntry("name", "华东组")
                .containsEntry("parentDid", store.workUnitByCode(cid, "dz_one_A01").did);
        // The old department 9001 from linkCompany is absent from HrSky, so the sync marks it
        // expired.
        assertThat(HrMemoryStore.status(store.workUnit(cid, 9001))).isEqualTo("expired");
        assertThat(jdbc.queryForList("SELECT link_did FROM link_dept WHERE cid = ? ORDER BY link_did", String.class, cid)).containsExactly("A01", "B01");
        // After DZ002 drops out, only DZ001 keeps a link row, and its eid matches the HR core
        // employee.
        assertThat(jdbc.queryForList("SELECT link_eid FROM link_emp WHERE cid = ?", String.class, cid)).containsExactly("DZ001");
        assertThat(jdbc.queryForList("SELECT eid FROM link_emp WHERE cid = ? AND link_eid = 'DZ001'", Integer.class, cid)).containsExactly(employee.eid);
        assertThat(store.employeeByCode(cid, "DZ002").hire).containsEntry("hiringStatus", "Terminated");
    }

    @Test
    void aLeaverHrSkyStillListsAndASubDepartmentItDropsAreRemoved() throws Exception {
        linkCompany();
        String section = "{\"ADMINID\":\"8800000\",\"DEPID\":\"C01\",\"DEPTNM\":\"工程部\"}";
        post("/stub/hrsky/api?method=getHRSkyDepartDetail", "[" + section + ",{\"ADMINID\":\"C01\",\"DEPID1\":\"D01\",\"DEPT1NM\":\"安装组\"}]");
        String wang = "{\"NAME\":\"王芳\",\"MOBILE\":\"13800000101\",\"ECODE\":\"DZ101\",\"GENDER\":\"女\",\"JOINDATE\":\"2021-05-10\","
                + "\"KIND\":\"在职\",\"DEPID2\":\"C01\",\"DEPT2NM\":\"工程部\",\"CERTNO\":\"110101199105061234\"}";
        post("/stub/hrsky/api?method=getHRSkyEmployeeDetail", "[" + wang + "]");
        run();
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM org_sync_record WHERE cid = ? AND gmt_end IS NOT NULL", Integer.class, cid) == 1);
        // HrSky drops the sub-department and still lists Wang, now as having left
        post("/stub/hrsky/api?method=getHRSkyDepartDetail", "[" + section + "]");
        post("/stub/hrsky/api?method=getHRSkyEmployeeDetail", "[" + wang.replace("在职", "离职") + "]");
        run();
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM org_sync_record WHERE cid = ? AND gmt_end IS NOT NULL", Integer.class, cid) == 2);

        assertThat(store.employeeByCode(cid, "DZ101").hire).containsEntry("hiringStatus", "Terminated");
        assertThat(HrMemoryStore.status(store.workUnitByCode(cid, "dz_two_D01"))).isEqualTo("expired");
        assertThat(HrMemoryStore.status(store.workUnitByCode(cid, "dz_one_C01"))).isNotEqualTo("expired");
    }

    @Test
    void employeeNamesSurviveTheRoundTripThroughTheHrCore() {
        LinkEmpBO bo = new LinkEmpBO();
        bo.setGender("1");
        bo.setFirstName("张");
        bo.setLastName("伟");
        LinkEmpBO back = DzObjConverter.woquEmpDTO2LinkEmpBO(DzObjConverter.linkEmpBO2WoquEmpDTO(bo));
        assertThat(back.getFirstName()).isEqualTo("张");
        assertThat(back.getLastName()).isEqualTo("伟");
    }

    /**
     * Deletes this cid's rows from the four tables so counts of finished sync records start at
     * zero. It then inserts the DONG_ZHI company link and posts department 9001 under the root did
     * 1.
     */
    private void linkCompany() {
        for (String table : new String[]{"link_company", "link_dept", "link_emp", "org_sync_record"}) {
            jdbc.update("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, type_enum) VALUES (?, 'lc1', 0, 'dz', 'DONG_ZHI')", cid);
        // an old department under the company's root (did 1), through the HR admin door
        post("/stub/hr/" + cid + "/work-units", "[{\"orgUnit\":{\"did\":9001,\"parentDid\":1,\"name\":\"旧部门\",\"unitCode\":\"old\"}}]");
    }

    private void post(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject(path, new HttpEntity<>(json, headers), String.class);
    }

    /**
     * Only checks that the runner accepted the job; finishing is detected through org_sync_record.
     */
    private void run() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", "syncCropJobHandler");
        assertThat(rest.postForObject("/stub/xxl-job/run", form, Map.class)).containsEntry("code", 200);
    }

    /**
     * Polls up to 100 times at 200 ms, about 20 seconds, then asserts the condition once more so a
     * timeout fails the test.
     */
    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(200);
        }
        assertThat(done.get()).isTrue();
    }
}
