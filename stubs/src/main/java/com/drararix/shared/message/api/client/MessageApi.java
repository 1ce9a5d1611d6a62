// Stand-in for the maker's remote service com.drararix.shared.message.api.client.MessageApi: called members only, written from the callers.
package com.drararix.shared.message.api.client;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.message.api.request.SendEmailRequest;

/** Mail sending of the platform. */
public interface MessageApi {
    /** Answers the id of the queued mail. */
    Response<String> sendEmail(SendEmailRequest request);
}
