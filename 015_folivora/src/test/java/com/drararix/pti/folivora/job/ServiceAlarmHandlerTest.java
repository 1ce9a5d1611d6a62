package com.drararix.pti.folivora.job;

import com.drararix.framework.pt.log.model.CommonLogDTO;
import com.drararix.framework.pt.log.util.LogUtil;
import com.drararix.pti.PtiApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * serviceAlarmHandler over Feign-error records of the platform log: one alarm per service, callee
 * and url, with the count and the xls of the details, posted to the robot stand-in.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ServiceAlarmHandlerTest {

    @LocalServerPort
    private int port;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void errorsOfTheLastMinutesAreCountedPerCallAndPostedToTheRobot() throws Exception {
        // Fresh log type and robot key keep other runs' log records and robot messages out of this
        // test.
        String type = "feign-" + UUID.randomUUID(), key = UUID.randomUUID().toString();
        // Uses the same pattern as the time field; two minutes ago lies inside the 30-minute
        // offset.
        String recent = LocalDateTime.now().minusMinutes(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        log(type, "/employee/list", recent);
        log(type, "/employee/list", recent);
        log(type, "/org/list", recent);
        // Outside the window: if it were counted, /employee/list would show 3 instead of 2.
        log(type, "/employee/list", "2020-01-01 00:00:00");
        // Every record has service_name order, so the eq condition keeps all of them.
        // printMappingList supplies the labels the message uses, such as 请求路径 for url and 次数 for
        // count.
        String param = "{\"logType\":\"" + type + "\",\"selectField\":[\"service_name\",\"be_service_name\",\"url\",\"time\"],"
                + "\"conditionItems\":[{\"code\":\"service_name\",\"op\":\"eq\",\"value\":\"order\"}],\"offsetMinutes\":30,"
                + "\"printMappingList\":[{\"url\":\"请求路径\",\"count\":\"次数\"},{\"url\":\"请求路径\",\"time\":\"时间\"}],"
                + "\"weChatUrl\":\"http://localhost:" + port + "/stub/wecom-robot/cgi-bin/webhook/send?key=" + key + "\"}";
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("handler", "serviceAlarmHandler");
        form.add("param", param);
        rest.postForObject("/stub/xxl-job/run", form, Map.class);

        List<Map<String, Map<String, String>>> sent = null;
        // Polls up to 50 times at 200 ms until at least two messages have reached this key.
        for (int i = 0; i < 50 && (sent == null || sent.size() < 2); i++) {
            Thread.sleep(200);
            sent = rest.getForObject("/stub/wecom-robot/cgi-bin/webhook/messages?key=" + key, List.class);
        }
        assertThat(sent).hasSize(2).allSatisfy(m -> assertThat(m.get("markdown").get("content"))
                .contains("开始时间：", "Excel路径：http").containsPattern("环境：local"));
        assertThat(sent).anySatisfy(m -> assertThat(m.get("markdown").get("content")).contains("请求路径：/employee/list", "次数：2"));
    }

    /**
     * Builds a CommonLogDTO of the given type whose info always names caller order and callee
     * hr-core.
     */
    private static void log(String type, String url, String time) {
        Map<String, Object> info = new HashMap<>();
        info.put("service_name", "order");
        info.put("be_service_name", "hr-core");
        info.put("url", url);
        info.put("time", time);
        CommonLogDTO dto = new CommonLogDTO();
        dto.setLogType(type);
        dto.setInfo(info);
        LogUtil.log(dto);
    }
}
