/*
 * Receivers, title, content and url describe the to-do shown to users. No field carries a
 * constraint, so any may arrive null.
 */
package com.drararix.pti.pickup.domain.request;

import lombok.Data;

import java.util.List;

/**
 * An OA to-do: dataId and moduleCode name it again when takeMsgDone closes it.
 */
@Data
public class TodoMsgRequest {

    private Long cid;

    private String dataId;

    private String moduleCode;

    private List<String> receivers;

    private String title;

    private String content;

    private String url;
}
