/*
 * Shared Elasticsearch constants: index-name patterns, field names, aggregation naming patterns, a
 * year format and a fixed time zone. Entries containing %s are String.format patterns, and POSDATA
 * takes two positional arguments.
 */
package com.drararix.pti.watsons.es.cons;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public interface EsConstants {

    /**
     * ES任务设置索引
     * pti_watsons_pos_sync_eid
     */
    String INDEX_NAME_PREFIX_TASK_SETTING = "pti_watsons_pos_sync_%s";

    /**
     * pti_watsons_pos_sync_*
     */
    String INDEX_NAME_PREFIX_TASK_SETTING_ALL = "pti_watsons_pos_sync_*";

    /**
     * POS数据索引
     */
    String INDEX_NAME_POSDATA_SETTING = "pti_posdata_%1$s_%2$s";

    /**
     * pti_posdata_*
     */
    String INDEX_NAME_POSDATA_SETTING_ALL = "pti_posdata_*";

    /**
     * Formats only the year, as four digits.
     */
    DateTimeFormatter FORMAT_YEAR = DateTimeFormatter.ofPattern("yyyy");

    /**
     * Gives a fixed +08:00 offset; a fixed ZoneOffset never shifts for daylight saving.
     */
    ZoneOffset ZONE_OFFSET = ZoneOffset.of("+8");

    /**
     * Turns a field name into its keyword sub-field, so "channel" becomes "channel.keyword", which
     * Elasticsearch matches exactly and can aggregate on.
     */
    String PREFIX_KEYWORD = "%s.keyword";

    /**
     * Bucket aggregation name pattern, so field "channel" gives "by_channel".
     */
    String PREFIX_BUCKET = "by_%s";

    /**
     * Metric aggregation names follow the same scheme, so "price" gives "max_price".
     */
    String PREFIX_METRIC_MAX = "max_%s";

    String PREFIX_METRIC_MIN = "min_%s";

    String PREFIX_METRIC_COUNT = "count_%s";

    String PREFIX_METRIC_AVG = "avg_%s";

    String EsId = "esId";

    /**
     * cid
     */
    String CID = "cid";

    /**
     * eid
     */
    String EID = "eid";

    /**
     * bid
     */
    String BID = "bid";

    /**
     * did
     */
    String DID = "did";

    /**
     * 状态
     */
    String status = "status";

    String DEST_ID = "dest_id";

    /**
     * 用于计算的业务组件ID
     */
    String CALC_BID = "calcBid";

    /**
     * 记录起始时间
     */
    String GMT_START = "gmt_start";

    /**
     * Lower-case boolean connective words.
     */
    String AND = "and";

    String OR = "or";

    String NOT = "not";

    String POINT = ".";

    String KEYWORD = "keyword";

    String RANGE = "range";

}
