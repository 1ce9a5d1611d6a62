/*
 * Holds numeric-string identifiers as shared constants for link, sync record, sync error and data
 * tables.
 */
package com.drararix.pti.folivora.biz.cons;

/**
 * @ClassName TableId
 */
public interface TableId {

    final String DZ_LINK_COMPANY = "1650";
    final String DZ_LINK_DEPT = "1651";
    final String DZ_LINK_EMP = "1652";
    final String DZ_ORG_SYNC_RECORD = "1653";
    final String DZ_ORG_SYNC_ERR = "1654";
    final String DZ_DONGZHI_DATA = "1655";

    final String LINK_COMPANY = "1673";

}
