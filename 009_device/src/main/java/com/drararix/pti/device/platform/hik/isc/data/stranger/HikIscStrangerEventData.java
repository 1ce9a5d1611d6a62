/*
 * Describes one event as a flat set of source and timing fields plus a nested
 * HikIscStrangerDataData payload, and derives a face image URL from that payload. getFaceUrl walks
 * from data to its face recognition result and then to that result's snap, stopping with an empty
 * string at the first missing link or when the happenTime check fails. HikIscStrangerParamsData
 * holds a list of these events. equals, hashCode and toString cover the ten stored fields but not
 * the derived URL, which is recomputed on each call.
 */
package com.drararix.pti.device.platform.hik.isc.data.stranger;

import com.drararix.commons.lang.Argument;

public class HikIscStrangerEventData {

    /**
     * The nested payload; getFaceUrl reads it, and toString prints its full nested text form
     * inside this event's text.
     */
    private HikIscStrangerDataData data;
    private String eventId;
    private String srcIndex;
    private String srcType;
    private String srcName;
    /**
     * Boxed types here leave a missing value as null; unboxing eventType, status or timeout into a
     * primitive while null throws NullPointerException.
     */
    private Long eventType;
    private Integer status;
    private Integer timeout;
    /**
     * Kept as text; apart from the accessors and the equality, hash and text methods, its only use
     * here is the Argument.isBlank check in getFaceUrl, made before any snapshot is looked at.
     */
    private String happenTime;
    private String srcParentIndex;

    public HikIscStrangerEventData() {
    }

    // Snapshot face URL; empty when the event has no happen time or no recognition snapshot
    public String getFaceUrl(){
        // This check gates the whole lookup on happenTime even though the URL itself comes from
        // the snapshot, so an event with a snapshot but a happenTime that fails Argument.isBlank's
        // test still yields an empty string.
        if (Argument.isBlank(happenTime) || data == null){
            return "";
        }
        // Only the snap's faceUrl is read; the result object and its snap are each null-checked
        // first, so any missing level falls through to the empty string below.
        HikIscStrangerFaceRecognitionResultData faceRecognitionResult = data.getFaceRecognitionResult();
        if (faceRecognitionResult != null && faceRecognitionResult.getSnap() != null){
            // Returns the snap's faceUrl as stored, which can itself be null when the snap has
            // none; the empty-string fallbacks cover only missing parents. Example: data and snap
            // present with faceUrl unset gives null, while data present with no snap gives an
            // empty string.
            return faceRecognitionResult.getSnap().getFaceUrl();
        }
        return "";
    }


    public HikIscStrangerDataData getData() {
        return this.data;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getSrcIndex() {
        return this.srcIndex;
    }

    public String getSrcType() {
        return this.srcType;
    }

    public String getSrcName() {
        return this.srcName;
    }

    public Long getEventType() {
        return this.eventType;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getTimeout() {
        return this.timeout;
    }

    public String getHappenTime() {
        return this.happenTime;
    }

    public String getSrcParentIndex() {
        return this.srcParentIndex;
    }

    public void setData(final HikIscStrangerDataData data) {
        this.data = data;
    }

    public void setEventId(final String eventId) {
        this.eventId = eventId;
    }

    public void setSrcIndex(final String srcIndex) {
        this.srcIndex = srcIndex;
    }

    public void setSrcType(final String srcType) {
        this.srcType = srcType;
    }

    public void setSrcName(final String srcName) {
        this.srcName = srcName;
    }

    public void setEventType(final Long eventType) {
        this.eventType = eventType;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setTimeout(final Integer timeout) {
        this.timeout = timeout;
    }

    public void setHappenTime(final String happenTime) {
        this.happenTime = happenTime;
    }

    public void setSrcParentIndex(final String srcParentIndex) {
        this.srcParentIndex = srcParentIndex;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HikIscStrangerEventData)) return false;
        final HikIscStrangerEventData other = (HikIscStrangerEventData) o;
        // The reverse canEqual call keeps equality symmetric if a subclass narrows which objects
        // it accepts.
        if (!other.canEqual(this)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$eventId = this.getEventId();
        final Object other$eventId = other.getEventId();
        if (this$eventId == null ? other$eventId != null : !this$eventId.equals(other$eventId)) return false;
        final Object this$srcIndex = this.getSrcIndex();
        final Object other$srcIndex = other.getSrcIndex();
        if (this$srcIndex == null ? other$srcIndex != null : !this$srcIndex.equals(other$srcIndex)) return false;
        final Object this$srcType = this.getSrcType();
        final Object other$srcType = other.getSrcType();
        if (this$srcType == null ? other$srcType != null : !this$srcType.equals(other$srcType)) return false;
        final Object this$srcName = this.getSrcName();
        final Object other$srcName = other.getSrcName();
        if (this$srcName == null ? other$srcName != null : !this$srcName.equals(other$srcName)) return false;
        final Object this$eventType = this.getEventType();
        final Object other$eventType = other.getEventType();
        // Every stored field takes part, so two events with the same eventId but a different
        // eventType, status or timeout are unequal.
        if (this$eventType == null ? other$eventType != null : !this$eventType.equals(other$eventType)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$timeout = this.getTimeout();
        final Object other$timeout = other.getTimeout();
        if (this$timeout == null ? other$timeout != null : !this$timeout.equals(other$timeout)) return false;
        final Object this$happenTime = this.getHappenTime();
        final Object other$happenTime = other.getHappenTime();
        if (this$happenTime == null ? other$happenTime != null : !this$happenTime.equals(other$happenTime))
            return false;
        final Object this$srcParentIndex = this.getSrcParentIndex();
        final Object other$srcParentIndex = other.getSrcParentIndex();
        if (this$srcParentIndex == null ? other$srcParentIndex != null : !this$srcParentIndex.equals(other$srcParentIndex))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HikIscStrangerEventData;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $data = this.getData();
        // Ten fields each multiply the running value by 59 before adding, so the int can overflow
        // and wrap; that is harmless because equal events still produce equal hashes.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $eventId = this.getEventId();
        // Changing any field through a setter changes this hash, so an event must not be mutated
        // while it is a key in a hash-based map or an element of a hash-based set.
        result = result * PRIME + ($eventId == null ? 43 : $eventId.hashCode());
        final Object $srcIndex = this.getSrcIndex();
        result = result * PRIME + ($srcIndex == null ? 43 : $srcIndex.hashCode());
        final Object $srcType = this.getSrcType();
        result = result * PRIME + ($srcType == null ? 43 : $srcType.hashCode());
        final Object $srcName = this.getSrcName();
        result = result * PRIME + ($srcName == null ? 43 : $srcName.hashCode());
        final Object $eventType = this.getEventType();
        result = result * PRIME + ($eventType == null ? 43 : $eventType.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $timeout = this.getTimeout();
        result = result * PRIME + ($timeout == null ? 43 : $timeout.hashCode());
        final Object $happenTime = this.getHappenTime();
        result = result * PRIME + ($happenTime == null ? 43 : $happenTime.hashCode());
        final Object $srcParentIndex = this.getSrcParentIndex();
        result = result * PRIME + ($srcParentIndex == null ? 43 : $srcParentIndex.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Calls getData's toString, which in turn prints the face recognition result, its snap and
        // the resource list, so printing one event prints its whole nested tree.
        return "HikIscStrangerEventData(data=" + this.getData() + ", eventId=" + this.getEventId() + ", srcIndex=" + this.getSrcIndex() + ", srcType=" + this.getSrcType() + ", srcName=" + this.getSrcName() + ", eventType=" + this.getEventType() + ", status=" + this.getStatus() + ", timeout=" + this.getTimeout() + ", happenTime=" + this.getHappenTime() + ", srcParentIndex=" + this.getSrcParentIndex() + ")";
    }
}
