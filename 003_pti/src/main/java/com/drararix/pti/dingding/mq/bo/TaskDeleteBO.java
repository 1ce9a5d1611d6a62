/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these fields.
 */
package com.drararix.pti.dingding.mq.bo;

import lombok.Data;

import java.util.List;

/**
 * @ClassName TaskDeleteBO
 * @Description 删除钉钉任务的封封参数
 */
@Data
public class TaskDeleteBO {

    private Long cid;
    private String bizId;

    /**
     * One object carries many eid values against a single cid and bizId.
     */
    private List<Integer> eidList;

}
