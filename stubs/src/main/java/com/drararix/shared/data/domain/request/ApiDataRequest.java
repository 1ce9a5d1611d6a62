// Stand-in for the maker's library class com.drararix.shared.data.domain.request.ApiDataRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.data.domain.query.Criteria;
import java.util.Map;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** A write to the shared data store: one form row, the rows it applies to (criteria) and the write type. */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiDataRequest extends AbstractBase {
    private Long paramCid;
    private Integer paramEid;
    private Form form;
    /** insert, update or delete (batch writes). */
    private String type;
    private Criteria criteria;
    private String event;
    private String effectiveDate;
    private Boolean callBiz;
    private Map<String, Object> params;
    private String dataSources;
    private Boolean ignoreCheck;

    public static ApiDataRequest delete(Form form) {
        ApiDataRequest request = new ApiDataRequest();
        request.setType("delete");
        request.setForm(form);
        return request;
    }
}
