/*
 * String keys passed to Bid.gen when the link services create new rows.
 */
package com.drararix.pti.ztrip.biz.cons;

public interface TableId {

    String LINK_DEPT = "1998";

    String LINK_EMP = "1999";

    String LINK_FORM = "2200";

    String LINK_COST = "2000";

    String LINK_CRM = "2326";

}
