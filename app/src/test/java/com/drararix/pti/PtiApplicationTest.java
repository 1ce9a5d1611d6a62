/*
 * Starts the whole PtiApplication context with a real web server and checks that an unmapped path
 * comes back as a 404 whose body names that path.
 */
package com.drararix.pti;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * DEFINED_PORT runs the server on the port the configuration sets (8080 when none is set), not a
 * random one, so the test cannot start while another process holds that port.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class PtiApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void theProgramStartsAndItsWebServerAnswers() {
        // No handler matches this path, so the answer comes from Spring Boot's error handling,
        // which shows the embedded server itself is answering requests.
        ResponseEntity<String> answer = rest.getForEntity("/no-such-path", String.class);
        assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(answer.getBody()).contains("/no-such-path");
    }
}
