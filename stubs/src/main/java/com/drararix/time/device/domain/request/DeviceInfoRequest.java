// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.DeviceInfoRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.shared.search.request.SearchRequest;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DeviceInfoRequest extends AbstractQuery {
    private SearchRequest searchRequest;
    private String name;
    private String nameLike;
    private String bid;
    private List<String> bids;
    private String deviceType;
}
