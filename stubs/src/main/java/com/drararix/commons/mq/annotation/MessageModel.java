// Stand-in for the maker's library enum com.drararix.commons.mq.annotation.MessageModel: called members only, written from the callers.
package com.drararix.commons.mq.annotation;

/** CLUSTERING: one listener of a consumer group gets each message; BROADCASTING: every listener does. */
public enum MessageModel {
    CLUSTERING,
    BROADCASTING
}
