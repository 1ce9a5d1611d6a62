/*
 * Two strings per attachment, url and bid, with Lombok accessors.
 */
package com.drararix.pti.dahuaproperty.client;

import lombok.Data;

/**
 * One attachment of a form field value.
 */
@Data
public class Fj {

    private String url;

    private String bid;
}
