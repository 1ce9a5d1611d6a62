// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpXmlCorpAuth: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/** Suite callback "create_auth" / "change_auth" / "cancel_auth" / "reset_permanent_code". */
@Data
@XStreamAlias("xml")
public class WxCpXmlCorpAuth implements Serializable {
    private static final long serialVersionUID = 1L;

    @XStreamAlias("SuiteId")
    private String suiteId;
    @XStreamAlias("InfoType")
    private String infoType;
    @XStreamAlias("TimeStamp")
    private Long timeStamp;
    @XStreamAlias("AuthCode")
    private String authCode;
    @XStreamAlias("AuthCorpId")
    private String authCorpId;
    @XStreamAlias("State")
    private String state;
}
