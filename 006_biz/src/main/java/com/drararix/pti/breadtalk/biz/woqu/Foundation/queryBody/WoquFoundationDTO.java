/*
 * The same key and title as LinkFoundationBO, without bid.
 */
package com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody;

import lombok.Data;

/**
 * An option item as the option API returns it; only key and title are read.
 */
@Data
public class WoquFoundationDTO {
    private String key;
    private String title;
}
