/*
 * Data holder with recipient addresses, a date and company ids; Lombok generates its accessors.
 */
package com.drararix.pti.folivora.biz.xxljob;

import lombok.Data;

import java.time.LocalDate;
import java.util.List;

@Data
public class SendDailySummaryEmailParam {
	//收件人
	private List<String>  emailAddress;
	//推送日期
	private LocalDate     gmtDay;
	//需要推送的公司
	private List<Long>    cidList;
}
