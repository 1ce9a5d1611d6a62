// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpXmlLicenseRefund: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/** Provider callback "license_refund". */
@Data
@XStreamAlias("xml")
public class WxCpXmlLicenseRefund implements Serializable {
    private static final long serialVersionUID = 1L;

    @XStreamAlias("ServiceCorpId")
    private String serviceCorpId;
    @XStreamAlias("InfoType")
    private String infoType;
    @XStreamAlias("TimeStamp")
    private Long timeStamp;
    @XStreamAlias("AuthCorpId")
    private String authCorpId;
    @XStreamAlias("OrderId")
    private String orderId;
    @XStreamAlias("OrderStatus")
    private Integer orderStatus;
}
