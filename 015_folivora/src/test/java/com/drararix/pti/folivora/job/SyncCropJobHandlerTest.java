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

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * syncCropJobHandler on HrSky data in its stand-in: two departments and one employee into the
 * HR core of dongzhiCid, with the department and employee link rows.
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
        for (String table : new String[]{"link_company", "link_dept", "link_emp", "org_sync_record"}) {
            jdbc.update("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        jdbc.update("INSERT INTO link_company (cid, bid, status, link_cid, type_enum) VALUES (?, 'lc1', 0, 'dz', 'DONG_ZHI')", cid);
        store.saveWorkUnit(cid, null, unit(1, null, "总公司", "root"), null, null);
        store.saveWorkUnit(cid, null, unit(9001, 1, "旧部门", "old"), null, null);
        hrSky("getHRSkyDepartDetail", "[{\"ADMINID\":\"8800000\",\"DEPID\":\"A01\",\"DEPTNM\":\"销售部\"},"
                + "{\"ADMINID\":\"A01\",\"DEPID1\":\"B01\",\"DEPT1NM\":\"华东组\"}]");
        hrSky("getHRSkyEmployeeDetail", "[{\"NAME\":\"张伟\",\"MOBILE\":\"13800000001\",\"ECODE\":\"DZ001\",\"GENDER\":\"男\","
                + "\"JOINDATE\":\"2020-01-15\",\"KIND\":\"在职\",\"DEPID2\":\"B01\",\"DEPT2NM\":\"华东组\",\"CERTNO\":\"110101199003071234\"}]");

        run();
        run();
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM org_sync_record WHERE cid = ? AND gmt_end IS NOT NULL", Integer.class, cid) == 2);

        Employee employee = store.employeeByCode(cid, "DZ001");
        assertThat(employee.personal).containsEntry("lastName", "张").containsEntry("firstName", "伟").containsEntry("dateOfBirth", "1990-03-07");
        assertThat(store.workUnitByCode(cid, "dz_two_B01").orgUnit).containsEntry("name", "华东组")
                .containsEntry("parentDid", store.workUnitByCode(cid, "dz_one_A01").did);
        assertThat(HrMemoryStore.status(store.workUnit(cid, 9001))).isEqualTo("expired");
        assertThat(jdbc.queryForList("SELECT link_did FROM link_dept WHERE cid = ? ORDER BY link_did", String.class, cid)).containsExactly("A01", "B01");
        assertThat(jdbc.queryForList("SELECT eid FROM link_emp WHERE cid = ? AND link_eid = 'DZ001'", Integer.class, cid)).containsExactly(employee.eid);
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

    private static Map<String, Object> unit(int did, Integer parentDid, String name, String unitCode) {
        Map<String, Object> unit = new HashMap<>();
        unit.put("did", did);
        unit.put("parentDid", parentDid);
        unit.put("name", name);
        unit.put("unitCode", unitCode);
        return unit;
    }

    private void hrSky(String method, String rows) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        rest.postForObject("/stub/hrsky/api?method=" + method, new HttpEntity<>(rows, headers), Integer.class);
    }

    private void run() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", "syncCropJobHandler");
        assertThat(rest.postForObject("/stub/xxl-job/run", form, Map.class)).containsEntry("code", 200);
    }

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(200);
        }
        assertThat(done.get()).isTrue();
    }
}
