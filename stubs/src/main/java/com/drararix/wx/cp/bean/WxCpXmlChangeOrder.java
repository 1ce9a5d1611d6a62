// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpXmlChangeOrder: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/** Suite callback "change_order". */
@Data
@XStreamAlias("xml")
public class WxCpXmlChangeOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    @XStreamAlias("SuiteId")
    private String suiteId;
    @XStreamAlias("InfoType")
    private String infoType;
    @XStreamAlias("TimeStamp")
    private Long timeStamp;
    @XStreamAlias("PaidCorpId")
    private String paidCorpId;
    @XStreamAlias("OldOrderId")
    private String oldOrderId;
    @XStreamAlias("NewOrderId")
    private String newOrderId;
}
