/*
 * Pairs a traveller's userId with the fullname.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class TravellerBO {
    private String userId;
    private String fullname;
}
