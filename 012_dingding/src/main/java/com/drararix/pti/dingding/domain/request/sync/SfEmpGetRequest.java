/*
 * Looks up an employee by sfCid and phone, both held as strings.
 */
package com.drararix.pti.dingding.domain.request.sync;

import lombok.Data;

@Data
public class SfEmpGetRequest {
    private String sfCid;
    private String phone;
}
