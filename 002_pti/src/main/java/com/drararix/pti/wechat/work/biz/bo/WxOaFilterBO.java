/*
 * Holds a private list of WxOaFilterItem entries and declares no accessors.
 */
package com.drararix.pti.wechat.work.biz.bo;

import java.util.List;

public class WxOaFilterBO {

    private List<WxOaFilterItem> filters;

}
