/*
 * Lombok supplies accessors and equality; it differs from WoquFoundationDTO only by carrying bid.
 */
package com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody;

import lombok.Data;

/**
 * An option item of a platform option set: its key, title and bid.
 */
@Data
public class LinkFoundationBO {
    private String key;
    private String title;
    private String bid;
}
