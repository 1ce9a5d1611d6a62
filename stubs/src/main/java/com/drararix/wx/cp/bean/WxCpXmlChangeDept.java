// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpXmlChangeDept: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/** Suite callback "change_contact" for a department. */
@Data
@XStreamAlias("xml")
public class WxCpXmlChangeDept implements Serializable {
    private static final long serialVersionUID = 1L;

    @XStreamAlias("SuiteId")
    private String suiteId;
    @XStreamAlias("InfoType")
    private String infoType;
    @XStreamAlias("TimeStamp")
    private Long timeStamp;
    @XStreamAlias("AuthCorpId")
    private String authCorpId;
    @XStreamAlias("ChangeType")
    private String changeType;
    @XStreamAlias("Id")
    private String id;
    @XStreamAlias("Name")
    private String name;
    @XStreamAlias("ParentId")
    private String parentId;
}
