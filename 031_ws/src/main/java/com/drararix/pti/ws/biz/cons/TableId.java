/*
 * Holds string table identifiers for fact orders, order summaries and two contract types.
 */
package com.drararix.pti.ws.biz.cons;

public interface TableId {

    String FACT_ORDER = "1821";
    String FACT_ORDER_SUMMARY = "1822";
    String HR_CONTRACT = "1111";
    String EC_CONTRACT = "1112";


}
