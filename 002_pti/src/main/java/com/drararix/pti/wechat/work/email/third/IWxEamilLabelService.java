/*
 * Declares tag management calls, each returning a Response: list all tags, create one (yielding an
 * Integer), rename or delete by tag id, fetch one tag, and add or remove users and departments on
 * tags.
 */
package com.drararix.pti.wechat.work.email.third;

import com.drararix.commons.web.response.Response;

import java.util.List;
import java.util.Map;

/**
 * 标签管理 接口定义类
 */
public interface IWxEamilLabelService {

    Response<List<Map<String, String>>> tagList();

    Response<Boolean> tagDeltagusers(List<String> toTag, List<Integer> toDept);

    Response<Boolean> tagAddtagusers(List<String> toTag, List<Integer> toDept);

    Response<List<Map<String, String>>> tagGet(Integer tagid);

    Response<Boolean> tagDelete(Integer tagid);

    Response<Boolean> tagUpdate(Integer tagid, String tagname);

    Response<Integer> tagCreate(String tagname);
}
