/*
 * Request filter for options: a cid and a type string.
 */
package com.drararix.pti.esb.sync.view.request;

import lombok.Data;

@Data
public class EsbOptionQueryRequest {
    private Long cid;

    private String type;
}
