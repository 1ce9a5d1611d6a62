/*
 * Result body with a status code, a message and an order list, with accessors generated by Lombok.
 */
package com.drararix.pti.watsons.domain.dto;

import lombok.Data;

import java.util.List;

@Data
public class OrderResult {
    private String StatusCode;
    private String Msg;
    private List<OrderInfo> ResultList;
}
