/*
 * Holds one detail entry of a dial record: a date string, a numeric code and a message.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * DialRecordsItemDetailDto
 */
@Data
public class DialRecordsItemDetailDto {
    private String date;
    private Integer code;
    private String message;
}
