/*
 * Creates a group chat called name, owned by owner, with the members in useridlist.
 */
package com.drararix.pti.dingding.dd.req.chat;

import com.drararix.pti.dingding.dd.common.CommonReq;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ChatCreateReq extends CommonReq {
    private String name;
    private String owner;
    private List<String> useridlist;
}
