/*
 * One logged outbound call: company, trace id, log time, url, method, request and response headers
 * and bodies, response code and message, and duration in a primitive long. The snake_case field
 * names carry over to the Lombok accessors, for example getTrace_id.
 */
package com.drararix.pti.esb.common.log.pojo;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class ThirdRequestLogBO {
    private Long cid;

    private String trace_id;

    private LocalDateTime log_time;

    private String url;

    private String request_header;

    private String request_body;

    private String response_header;

    private String response_body;

    private String response_code;

    private String response_msg;

    private long duration;

    private String request_method;
}
