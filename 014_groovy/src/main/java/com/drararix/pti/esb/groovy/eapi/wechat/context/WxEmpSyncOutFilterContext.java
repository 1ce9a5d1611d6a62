/*
 * Input for the filter step, with the same three fields as the convert context.
 */
package com.drararix.pti.esb.groovy.eapi.wechat.context;

import com.drararix.pti.esb.groovy.IExtendContext;
import lombok.Data;

import java.util.Map;

/**
 * @ClassName WxEmpSyncOutFilterContext
 */
@Data
public class WxEmpSyncOutFilterContext implements IExtendContext {

    private long cid;

    private int eid;

    private Map<String, Object> wqEmpInfo;
}
