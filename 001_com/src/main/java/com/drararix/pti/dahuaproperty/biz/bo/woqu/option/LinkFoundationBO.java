/*
 * Holds key, title and bid strings with Lombok accessors, equality and toString.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.option;

import lombok.Data;

@Data
public class LinkFoundationBO {

    private String key;

    private String title;

    private String bid;
}
