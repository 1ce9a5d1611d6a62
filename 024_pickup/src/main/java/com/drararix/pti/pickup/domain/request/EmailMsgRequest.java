/*
 * Plain holder with no validation; receivers is a list, so one message can reach several
 * addressees.
 */
package com.drararix.pti.pickup.domain.request;

import lombok.Data;

import java.util.List;

/**
 * An OA mail message: who gets it, its title and its content.
 */
@Data
public class EmailMsgRequest {

    private Long cid;

    private List<String> receivers;

    private String title;

    private String content;
}
