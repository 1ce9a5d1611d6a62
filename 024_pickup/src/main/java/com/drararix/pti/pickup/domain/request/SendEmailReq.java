/*
 * Holds the company cid, a recipient list, a subject and body text; no field is validated here.
 */
package com.drararix.pti.pickup.domain.request;

import lombok.Data;

import java.util.List;

/**
 * An email to send for the customer.
 */
@Data
public class SendEmailReq {

    private Long cid;

    private List<String> to;

    private String subject;

    private String content;
}
