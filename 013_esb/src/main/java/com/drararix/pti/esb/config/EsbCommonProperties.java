/*
 * Holds the shared tuning values of the ESB core under the esb-core.common prefix. These are the
 * request-source tag, the page sizes of the third-party sync and move features, the thread-pool
 * sizes of the two fetch components, the look-back day count of the move feature and the notice
 * robot URL. Spring creates one instance, writes each configured key through the matching setter,
 * and leaves the field initializer in place for any key that is not given. Other components read
 * the values through the getters, and EsbCoreAutoConfig registers the class and logs its toString
 * once at startup.
 */
package com.drararix.pti.esb.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Keys bind by relaxed naming, so esb-core.common.sync-page-size sets syncPageSize and
 * esb-core.common.move-before-day sets moveBeforeDay; a value that cannot be converted to Integer
 * makes binding fail at startup.
 */
@ConfigurationProperties(prefix = "esb-core.common")
public class EsbCommonProperties {

    /**
     * 执行同步的请求来源
     */
    private String apiType = "inner-api";

    /**
     * 第三方适配器 应用的分页请求的每页大小
     */
    private Integer syncPageSize = 100;

    /**
     * 第三方适配器 打卡数据的每页大小
     */
    private Integer syncClockPageSize;

    /**
     * 移动组件, 移动功能的请求条数
     */
    private Integer movePageSize = 500;

    /**
     * 非企微, 拉取组件的核心线程池大小
     */
    private Integer fetchOtherThreadCorePoolSize = 5;

    /**
     * 非企微, 拉取组件的最大线程池大小
     */
    private Integer fetchOtherThreadMaxPoolSize = 5;

    /**
     * 企微, 拉取组件的核心线程池大小
     */
    private Integer fetchWqThreadCorePoolSize = 5;

    /**
     * 企微, 拉取组件的最大线程池大小
     */
    private Integer fetchWqThreadMaxPoolSize = 5;

    /**
     * 移动功能, 移动数据的开始时间点, 即当前日期前 moveBeforeDay 天
     */
    private Integer moveBeforeDay = 3;

    /**
     * 通知到的企微机器人的地址(后面的key需要替换为自己的)
     */
    private String noticeQwRobotUrl = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY";

    public String getApiType() {
        return apiType;
    }

    public Integer getSyncPageSize() {
        return syncPageSize;
    }

    /**
     * Unlike the other page sizes this one has no initializer, so it returns null until
     * esb-core.common.sync-clock-page-size is configured, and unboxing that null result throws
     * NullPointerException.
     */
    public Integer getSyncClockPageSize() {
        return syncClockPageSize;
    }

    public Integer getMovePageSize() {
        return movePageSize;
    }

    public Integer getFetchOtherThreadCorePoolSize() {
        return fetchOtherThreadCorePoolSize;
    }

    public Integer getFetchOtherThreadMaxPoolSize() {
        return fetchOtherThreadMaxPoolSize;
    }

    public Integer getFetchWqThreadCorePoolSize() {
        return fetchWqThreadCorePoolSize;
    }

    public Integer getFetchWqThreadMaxPoolSize() {
        return fetchWqThreadMaxPoolSize;
    }

    public Integer getMoveBeforeDay() {
        return moveBeforeDay;
    }

    public String getNoticeQwRobotUrl() {
        return noticeQwRobotUrl;
    }

    /**
     * The setters are the binding path: Spring Boot's JavaBean binding writes configured values
     * through them, so a field without a setter would keep its initializer whatever the
     * configuration says.
     */
    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public void setSyncPageSize(Integer syncPageSize) {
        this.syncPageSize = syncPageSize;
    }

    public void setSyncClockPageSize(Integer syncClockPageSize) {
        this.syncClockPageSize = syncClockPageSize;
    }

    public void setMovePageSize(Integer movePageSize) {
        this.movePageSize = movePageSize;
    }

    public void setFetchOtherThreadCorePoolSize(Integer fetchOtherThreadCorePoolSize) {
        this.fetchOtherThreadCorePoolSize = fetchOtherThreadCorePoolSize;
    }

    public void setFetchOtherThreadMaxPoolSize(Integer fetchOtherThreadMaxPoolSize) {
        this.fetchOtherThreadMaxPoolSize = fetchOtherThreadMaxPoolSize;
    }

    public void setFetchWqThreadCorePoolSize(Integer fetchWqThreadCorePoolSize) {
        this.fetchWqThreadCorePoolSize = fetchWqThreadCorePoolSize;
    }

    public void setFetchWqThreadMaxPoolSize(Integer fetchWqThreadMaxPoolSize) {
        this.fetchWqThreadMaxPoolSize = fetchWqThreadMaxPoolSize;
    }

    public void setMoveBeforeDay(Integer moveBeforeDay) {
        this.moveBeforeDay = moveBeforeDay;
    }

    public void setNoticeQwRobotUrl(String noticeQwRobotUrl) {
        this.noticeQwRobotUrl = noticeQwRobotUrl;
    }

    /**
     * Prints every field as it is, the robot URL with its query string included; printConfigInfo
     * writes this string to the info log at startup.
     */
    @Override
    public String toString() {
        return "EsbCommonProperties(apiType=" + this.getApiType() + ", syncPageSize=" + this.getSyncPageSize() + ", syncClockPageSize=" + this.getSyncClockPageSize() + ", movePageSize=" + this.getMovePageSize() + ", fetchOtherThreadCorePoolSize=" + this.getFetchOtherThreadCorePoolSize() + ", fetchOtherThreadMaxPoolSize=" + this.getFetchOtherThreadMaxPoolSize() + ", fetchWqThreadCorePoolSize=" + this.getFetchWqThreadCorePoolSize() + ", fetchWqThreadMaxPoolSize=" + this.getFetchWqThreadMaxPoolSize() + ", moveBeforeDay=" + this.getMoveBeforeDay() + ", noticeQwRobotUrl=" + this.getNoticeQwRobotUrl() + ")";
    }
}
