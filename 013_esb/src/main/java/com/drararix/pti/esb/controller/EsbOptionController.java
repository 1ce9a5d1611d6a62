/*
 * Serves drop-down options built from enums. list looks up a builder function in OPTION_MAP by the
 * request's type and applies it to the company id. Spring fills the map in
 * afterSingletonsInstantiated once all singletons exist, so requests served after startup see both
 * the "planDataSource" and "type" entries. Each builder turns every enum constant into a NameValue
 * with the description first and the constant name second.
 */
package com.drararix.pti.esb.controller;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.common.PlanTypeEnum;
import com.drararix.pti.esb.sync.cons.enums.PlanDataSource;
import com.drararix.pti.esb.sync.view.request.EsbOptionQueryRequest;
import com.drararix.shared.data.domain.bo.NameValue;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 下拉框选项，直接用枚举进行填充
 */
@Api(value = "ESB-选项", tags = "ESB-选项")
@RequestMapping("/esb")
@Slf4j
@RestController
public class EsbOptionController implements SmartInitializingSingleton {

    /**
     * Keys are the type strings clients send, and values take the cid, though both current
     * builders ignore it. The map is written only in the startup callback and only read
     * afterwards.
     */
    Map<String, Function<Long, List<NameValue>>> OPTION_MAP = new HashMap<>();

    @Override
    public void afterSingletonsInstantiated() {
        OPTION_MAP.put("planDataSource", getPlanDataSource());
        OPTION_MAP.put("type", getPlanType());
    }


    @ApiOperation(value = "选项-list")
    @PostMapping(value = "/option/list")
    public Response<List<NameValue>> list(@RequestBody EsbOptionQueryRequest request) throws Exception {
        Long cid = request.getCid();
        // Any cid that Argument.isNotPositive flags returns the error before the type is looked
        // up.
        if (Argument.isNotPositive(cid)) {
            return Response.error("参数异常");
        }
        String type = request.getType();
        Function<Long, List<NameValue>> func = OPTION_MAP.get(type);
        // An unknown or absent type finds no builder and yields success with no data, not an
        // error.
        if (func == null) {
            return Response.success();
        }
        List<NameValue> data = func.apply(cid);
        return Response.success(data);
    }

    /**
     * Builds a fresh list on every call, in the declaration order of PlanDataSource. For example,
     * a constant X whose desc is D becomes NameValue(D, "X").
     */
    public Function<Long, List<NameValue>> getPlanDataSource() {
        return cid -> {
            List<NameValue> data = new ArrayList<>();
            for (PlanDataSource item : PlanDataSource.values()) {
                data.add(new NameValue(item.getDesc(), item.name()));
            }
            return data;
        };
    }

    /**
     * Same shape as getPlanDataSource, but over PlanTypeEnum and private.
     */
    private Function<Long, List<NameValue>> getPlanType() {
        return cid -> {
            List<NameValue> data = new ArrayList<>();
            for (PlanTypeEnum item : PlanTypeEnum.values()) {
                data.add(new NameValue(item.getDesc(), item.name()));
            }
            return data;
        };
    }

}
