/*
 * Groups a list of customer entries under a single date string.
 */
package com.drararix.pti.wechat.work.domain.dto;

import java.util.List;
import lombok.Data;

/**
 * CustomerListDto
 */
@Data
public class CustomerListDto {
    private String date;
    private List<CustomerDTO> dataList;
}
