/*
 * Neither field is annotated, so Gson expects the JSON keys daytime and duration.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class DayItems implements Serializable {

    private static final long serialVersionUID = -4430959651572731972L;
    private Long daytime;
    private Long duration;

}
