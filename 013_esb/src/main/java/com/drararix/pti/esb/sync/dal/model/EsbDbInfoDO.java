/*
 * Row of esb_db_info that ties one customer database's connection settings to a plan through
 * planBid; the port is kept as a string, not a number.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 客户数据库连接信息 of a plan.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "esb_db_info")
public class EsbDbInfoDO extends BaseDO {

    private String planBid;

    private String databaseType;

    private String ip;

    private String port;

    private String db;

    private String username;

    private String password;
}
