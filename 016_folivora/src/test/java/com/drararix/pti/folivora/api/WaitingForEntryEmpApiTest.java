package com.drararix.pti.folivora.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.folivora.domain.dto.WaitingForEntryEmpDTO;
import com.drararix.pti.folivora.domain.request.WaitingForEntryEmpQueryRequest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The Feign client of custome-cayenne, created at start, pulling from the service's stand-in.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WaitingForEntryEmpApiTest {

    @Autowired
    private WaitingForEntryEmpApi api;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void pullLatestHandsOutTheNewestRecordsUpToSize() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The order matters: the second element counts as the newest record.
        rest.postForObject("/stub/cayenne/records", new HttpEntity<>("[{\"name\":\"李雷\",\"cardNum\":\"110101199003071234\","
                + "\"birth\":\"1990-03-07\"},{\"name\":\"韩梅梅\",\"cardNum\":\"110101199105081246\",\"birth\":\"1991-05-08\"}]", headers), Integer.class);
        WaitingForEntryEmpQueryRequest request = new WaitingForEntryEmpQueryRequest();
        request.setSize(1);

        Response<List<WaitingForEntryEmpDTO>> first = api.pullLatest(request);
        Response<List<WaitingForEntryEmpDTO>> second = api.pullLatest(request);

        assertThat(first.getData()).extracting(WaitingForEntryEmpDTO::getName).containsExactly("韩梅梅");
        assertThat(second.getData().get(0).getBirth()).hasToString("1990-03-07");
    }
}
