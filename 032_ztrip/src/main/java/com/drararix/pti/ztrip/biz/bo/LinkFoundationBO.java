/*
 * Holds a bid, a title and a key, all as strings, with Lombok accessors.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class LinkFoundationBO {
    private String bid;
    private String title;
    private String key;
}
