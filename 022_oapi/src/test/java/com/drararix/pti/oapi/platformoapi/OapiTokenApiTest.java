/*
 * Integration tests run against the started application. The first registers an app through the
 * /stub/pti-oapi/apps route and drives OapiTokenApi.getToken three times: it gets a first token,
 * gets the same token again, and is refused with a wrong secret. The second scans four package
 * roots for interfaces annotated @FeignClient. It then checks that each one is a bean in the
 * context, so a client left out of scanning fails the test by name.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.oapi.domain.dto.token.TokenGetDTO;
import com.drararix.pti.oapi.domain.request.token.TokenGetRequest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * DEFINED_PORT starts the embedded server on the configured port rather than a random one, so
 * calls aimed at that fixed port reach it.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class OapiTokenApiTest {

    @Autowired
    private OapiTokenApi oapiTokenApi;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private ApplicationContext context;

    @Test
    void getTokenThroughTheClientIssuesRenewsAndRefuses() {
        // A random corpId keeps this run's app apart from apps registered by earlier runs.
        String corpId = "corp-" + UUID.randomUUID();
        // Registers the same corpId, appKey and appSecret that the request below sends; the
        // Integer reply is not checked.
        rest.postForObject("/stub/pti-oapi/apps", Map.of("corpId", corpId, "appKey", "k1", "appSecret", "s1"), Integer.class);
        TokenGetRequest request = new TokenGetRequest();
        request.setCorpId(corpId);
        request.setAppKey("k1");
        request.setAppSecret("s1");

        Response<TokenGetDTO> first = oapiTokenApi.getToken(request);
        assertTrue(first.isSuccess());
        // Pins the lifetime the issuer reports; changing it fails this line.
        assertEquals(7200, first.getData().getExpiresIn());
        // A second request with the same credentials returns the same token rather than issuing a
        // new one.
        assertEquals(first.getData().getToken(), oapiTokenApi.getToken(request).getData().getToken());

        // Same corpId and appKey with a wrong secret: the call returns a Response whose isSuccess
        // is false instead of throwing.
        request.setAppSecret("wrong");
        assertFalse(oapiTokenApi.getToken(request).isSuccess());
    }

    @Test
    void everyClientOfTheLibrariesIsABean() {
        // Passing false turns off the default @Component filters, so only the Feign filter added
        // below selects candidates.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition definition) {
                // The default accepts only concrete independent classes, which would drop every
                // Feign interface; this accepts interfaces instead.
                return definition.getMetadata().isInterface();
            }
        };
        scanner.addIncludeFilter(new AnnotationTypeFilter(FeignClient.class));
        // Collecting class names into a set counts an interface found under two roots only once.
        Set<String> clients = Stream.of("com.drararix.pti.oapi", "com.drararix.pti.pickup.api", "com.drararix.pti.taikang.api",
                "com.drararix.pti.dahua.api").flatMap(p -> scanner.findCandidateComponents(p).stream())
                .map(d -> d.getBeanClassName()).collect(Collectors.toSet());
        // Expected number of Feign interfaces across the four roots, written as a sum of parts;
        // adding or removing a client must change it.
        assertEquals(55 + 1 + 12 + 1 + 2, clients.size());
        // a Feign client's bean is named by its interface (a controller in the program may implement one too)
        clients.forEach(client -> assertTrue(context.containsBean(client), client));
    }
}
