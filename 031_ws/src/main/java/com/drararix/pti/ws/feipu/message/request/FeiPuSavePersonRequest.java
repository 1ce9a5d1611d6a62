/*
 * Request frame whose params list holds one Params per person, each wrapping a Person with a code,
 * a name and a list of URL strings.
 */
package com.drararix.pti.ws.feipu.message.request;

import java.util.List;

import lombok.Data;

/**
 * 费浦 添加/修改人员 (personnelData.savePersons)
 */
@Data
public class FeiPuSavePersonRequest {

    private Integer id;
    private String method;
    private List<Params> params;

    @Data
    public static class Params {
        private Person person;
    }

    @Data
    public static class Person {
        private String code;
        private String name;
        private List<String> URL;
    }
}
