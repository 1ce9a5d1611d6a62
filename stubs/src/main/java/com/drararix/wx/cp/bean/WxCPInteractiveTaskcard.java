// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCPInteractiveTaskcard: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/** Body of an "interactive_taskcard" message; each button is a map of key, name, color... */
@Data
public class WxCPInteractiveTaskcard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private String url;
    private String task_id;
    private List<Map<String, String>> btn;
}
