/*
 * Lombok @Data bean for one bank record: eid, bid, account fields, parent bid.
 */
package com.drararix.pti.breadtalk.biz.sf.person.dto;

import lombok.Data;

@Data
public class BankInfoDTO {

    private Integer eid;

    private String bid;

    private String account_opening_account;

    private String bank_account;

    private String parent_bid;
}
