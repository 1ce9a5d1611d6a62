/*
 * Request frame: an id, the method name, and params as a list of string-to-string maps.
 */
package com.drararix.pti.ws.feipu.message.request;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 费浦 删除人员 (personnelData.removePersons)
 */
@Data
public class FeiPuDeletePersonRequest {

    private Integer id;
    private String method;
    private List<Map<String, String>> params;
}
