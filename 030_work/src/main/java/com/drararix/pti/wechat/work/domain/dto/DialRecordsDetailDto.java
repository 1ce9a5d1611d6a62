/*
 * Groups dial-record detail items under one date string; each item also carries its own date.
 */
package com.drararix.pti.wechat.work.domain.dto;

import java.util.List;
import lombok.Data;

/**
 * DialRecordsDetailDto
 */
@Data
public class DialRecordsDetailDto {
    private String date;
    private List<DialRecordsItemDetailDto> dataList;
}
