/*
 * Request body naming the company whose employees are to be synced.
 */
package com.drararix.pti.waifu.domain.request;

import lombok.Data;

@Data
public class SyncEmployRequest {
    private Long cid;
}
