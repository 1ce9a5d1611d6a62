package com.drararix.pti.form;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.form.api.EsbFormRelationApi;
import com.drararix.pti.form.domain.dto.EsbFormRelationWqDto;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The Feign client of pti-taikang's form-relation lookup, called against the stand-in that holds the relations.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class EsbFormRelationApiTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private EsbFormRelationApi api;

    @Test
    void otherFormIdIsResolvedToThePlatformForm() {
        String formId = "oa-" + UUID.randomUUID();
        // The form id goes in through the {f} URI variable; the category and form bid are fixed
        // query values.
        rest.postForObject("/stub/taikang/form-relations?formId={f}&categoryId=12&formBid=fb1", null, Integer.class, formId);
        Response<EsbFormRelationWqDto> found = api.findRelationByOther(formId);
        assertThat(found.getData()).isEqualTo(new EsbFormRelationWqDto("12", "fb1"));
        assertThat(api.findRelationByOther(formId + "x").isSuccess()).isFalse();
    }
}
