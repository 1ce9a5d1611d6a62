/*
 * Holds a punch-clock query's filter type, start time, end time and user id list in a mutable bean
 * whose equals, hashCode and toString are each built from all four fields in the same order.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import java.util.List;

/**
 * Description：企业微信打卡记录
 */

public class WxCpPunchClockDTO {

    private Integer filter_type;// 打卡过滤类型

    private Long starttime;// 开始时间

    private Long endtime;// 结束时间

    private List<String> useridlist;// 用户id列表

    public Integer getFilter_type() {
        return filter_type;
    }

    public Long getStarttime() {
        return starttime;
    }

    public Long getEndtime() {
        return endtime;
    }

    public List<String> getUseridlist() {
        return useridlist;
    }

    public void setFilter_type(Integer filter_type) {
        this.filter_type = filter_type;
    }

    public void setStarttime(Long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public void setUseridlist(List<String> useridlist) {
        this.useridlist = useridlist;
    }

    /**
     * Two objects are equal only when the other is a WxCpPunchClockDTO whose canEqual accepts this
     * one and every field matches, with two nulls counting as a match. The user id lists are
     * compared with List.equals, so element order and duplicates matter.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxCpPunchClockDTO)) return false;
        final WxCpPunchClockDTO other = (WxCpPunchClockDTO) o;
        if (!other.canEqual(this)) return false;
        final Object this$filter_type = this.getFilter_type();
        final Object other$filter_type = other.getFilter_type();
        if (this$filter_type == null ? other$filter_type != null : !this$filter_type.equals(other$filter_type))
            return false;
        final Object this$starttime = this.getStarttime();
        final Object other$starttime = other.getStarttime();
        if (this$starttime == null ? other$starttime != null : !this$starttime.equals(other$starttime)) return false;
        final Object this$endtime = this.getEndtime();
        final Object other$endtime = other.getEndtime();
        if (this$endtime == null ? other$endtime != null : !this$endtime.equals(other$endtime)) return false;
        final Object this$useridlist = this.getUseridlist();
        final Object other$useridlist = other.getUseridlist();
        if (this$useridlist == null ? other$useridlist != null : !this$useridlist.equals(other$useridlist))
            return false;
        return true;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * with a plain instance, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WxCpPunchClockDTO;
    }

    /**
     * Each field is folded into the running result as result*59 plus the field's hash, and a null
     * field adds 43. With all four fields null the result goes 1, 102, 6061, 357642 and then
     * 21100921. A field added to equals also belongs here, or equal objects could hash
     * differently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $filter_type = this.getFilter_type();
        result = result * PRIME + ($filter_type == null ? 43 : $filter_type.hashCode());
        final Object $starttime = this.getStarttime();
        result = result * PRIME + ($starttime == null ? 43 : $starttime.hashCode());
        final Object $endtime = this.getEndtime();
        result = result * PRIME + ($endtime == null ? 43 : $endtime.hashCode());
        final Object $useridlist = this.getUseridlist();
        result = result * PRIME + ($useridlist == null ? 43 : $useridlist.hashCode());
        return result;
    }

    /**
     * The text is built from the getters, so null fields print as "null" and the list prints with
     * its own toString.
     */
    @Override
    public String toString() {
        return "WxCpPunchClockDTO(filter_type=" + this.getFilter_type() + ", starttime=" + this.getStarttime() + ", endtime=" + this.getEndtime() + ", useridlist=" + this.getUseridlist() + ")";
    }
}
