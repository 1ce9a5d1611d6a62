/*
 * Pairs an employee code and a sex value with an order number.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

@Data
public class WatsonsSexInfo {
    private String empCode;
    private String sex;
    private String orderNo;
}
