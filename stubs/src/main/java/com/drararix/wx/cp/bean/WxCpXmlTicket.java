// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpXmlTicket: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/** Suite callback "suite_ticket". */
@Data
@XStreamAlias("xml")
public class WxCpXmlTicket implements Serializable {
    private static final long serialVersionUID = 1L;

    @XStreamAlias("SuiteId")
    private String suiteId;
    @XStreamAlias("InfoType")
    private String infoType;
    @XStreamAlias("TimeStamp")
    private Long timeStamp;
    @XStreamAlias("SuiteTicket")
    private String suiteTicket;
}
