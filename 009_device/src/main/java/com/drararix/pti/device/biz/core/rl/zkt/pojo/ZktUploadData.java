/*
 * An uploaded record as a type plus key-value fields. The map keeps insertion order and matches
 * keys regardless of case.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import org.springframework.util.LinkedCaseInsensitiveMap;

import lombok.Data;

@Data
public class ZktUploadData {
    private LinkedCaseInsensitiveMap<String> data;
    private String type;
}
