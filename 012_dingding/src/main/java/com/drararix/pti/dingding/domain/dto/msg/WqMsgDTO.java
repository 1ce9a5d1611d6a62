/*
 * One message to an employee of a company, with a title, type, url, content and a list of message
 * lines.
 */
package com.drararix.pti.dingding.domain.dto.msg;

import java.util.List;
import lombok.Data;

@Data
public class WqMsgDTO {
    private String url;
    private String type;
    private String content;
    private List<String> message;
    private String title;
    private Long cid;
    private Integer eid;
}
