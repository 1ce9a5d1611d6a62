/*
 * Declares the device callback contract as five POST endpoints under /inner/sdk/pti/device.
 * Register, update and delete each take a request for a single device and return an untyped
 * Response. checkOnline and checkOnlineBatch report online status for one device or for many
 * devices at once.
 */
package com.drararix.pti.device.callback;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.callback.req.CheckOnlineBatchRequest;
import com.drararix.pti.device.callback.req.CheckOnlineRequest;
import com.drararix.pti.device.callback.req.DeleteRequest;
import com.drararix.pti.device.callback.req.RegisterRequest;
import com.drararix.pti.device.callback.req.UpdateRequest;
import com.drararix.pti.device.callback.resp.OnlineDto;
import com.drararix.pti.device.commons.cons.CallbackUri;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;

/**
 * Whatever CallbackUri declares is inherited as well. Each annotation string below is the exact
 * path for its endpoint.
 */
public interface CallbackApi extends CallbackUri {


    @PostMapping(value = "/inner/sdk/pti/device/register")
    Response register(RegisterRequest request);

    @PostMapping(value = "/inner/sdk/pti/device/update")
    Response update(UpdateRequest request);

    @PostMapping(value = "/inner/sdk/pti/device/delete")
    Response delete(DeleteRequest request);

    @PostMapping(value = "/inner/sdk/pti/device/checkOnline")
    Response<Boolean> checkOnline(CheckOnlineRequest request);

    /**
     * This is the batch counterpart of checkOnline: it takes a list of serial numbers and answers
     * with a list of OnlineDto.
     */
    @PostMapping(value = "/inner/sdk/pti/device/checkOnlineBatch")
    Response<List<OnlineDto>> checkOnlineBatch(CheckOnlineBatchRequest request);

}
