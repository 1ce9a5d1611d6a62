/*
 * Plain data holder; data is the figure's value, read according to dataType.
 */
package com.drararix.pti.watsons.domain.bo;

import lombok.Data;

/**
 * One POS figure of a store: dataType 1 = traffic, 3 = sales; startTime "yyyy-MM-dd HH:mm:ss".
 */
@Data
public class PosDataBO {
    private Integer data;
    private String orderNo;
    private Integer dataType;
    private Integer did;
    private String startTime;
    private String globalTxnId;
}
