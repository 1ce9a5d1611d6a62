/*
 * Combines a list of eids with a SearchRequest into one AbstractQuery, and defines equality,
 * hashing and text form over just those two parts. How the SearchRequest part compares and prints
 * depends on its own equals, hashCode and toString, which are called as they are.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.shared.search.request.SearchRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("打卡记录查询请求")
public class WxCheckInDataSearchRequest extends AbstractQuery {
    @ApiModelProperty("eids")
    private List<Integer> eids;
    @ApiModelProperty("eids")
    private SearchRequest searchRequest;

    public List<Integer> getEids() {
        return this.eids;
    }

    public SearchRequest getSearchRequest() {
        return this.searchRequest;
    }

    /**
     * The list is kept by reference, not copied, so changing it afterwards alters this request's
     * equality and hash.
     */
    public void setEids(List<Integer> eids) {
        this.eids = eids;
    }

    public void setSearchRequest(SearchRequest searchRequest) {
        this.searchRequest = searchRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxCheckInDataSearchRequest)) return false;
        WxCheckInDataSearchRequest other = (WxCheckInDataSearchRequest) o;
        if (!other.canEqual(this)) return false;
        Object this$eids = this.getEids();
        Object other$eids = other.getEids();
        if (this$eids == null ? other$eids != null : !this$eids.equals(other$eids)) return false;
        Object this$searchRequest = this.getSearchRequest();
        Object other$searchRequest = other.getSearchRequest();
        // A null searchRequest matches only another null; otherwise SearchRequest.equals decides.
        if (this$searchRequest == null ? other$searchRequest != null : !this$searchRequest.equals(other$searchRequest))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxCheckInDataSearchRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $eids = this.getEids();
        // An empty eids list hashes to 1, so with a null searchRequest the result is (59+1)*59+43
        // = 3583.
        result = result * PRIME + ($eids == null ? 43 : $eids.hashCode());
        Object $searchRequest = this.getSearchRequest();
        result = result * PRIME + ($searchRequest == null ? 43 : $searchRequest.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The nested part of the text comes from SearchRequest.toString, or the word null when it
        // is unset.
        return "WxCheckInDataSearchRequest(eids=" + this.getEids() + ", searchRequest=" + this.getSearchRequest() + ")";
    }
}
