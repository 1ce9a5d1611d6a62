/*
 * Carries device lookup filters as a Lombok @Data bean extending AbstractQuery, with getters,
 * setters, equals and toString generated and no logic of its own.
 */
package com.drararix.pti.device.dal.query.device;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.util.List;

@Data
public class DeviceQuery extends AbstractQuery {
    /**
     * Several filters come as single-value and list pairs, such as amTag/amTags, bid/bids and
     * devNo/devNos, and all stay null until set.
     */
    private Integer lockVersion;
    private String amType;
    private String amTag;
    private List<String> amTags;
    private String devNo;

    private String devNoLike;

    private String timeDeviceBid;

    private List<String> timeDeviceBids;

    private String bid;
    private List<String> bids;
    private List<String> devNos;

    private String online;

    private String orderBy;

    private String where;

}
