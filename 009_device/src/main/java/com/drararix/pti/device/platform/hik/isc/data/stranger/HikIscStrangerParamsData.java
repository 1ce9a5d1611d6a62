/*
 * Top-level holder for a batch: an ability string, a sendTime string and a list of
 * HikIscStrangerEventData entries, each of which nests its own payload down to a snapshot. Values
 * are set through setters on a no-arg instance. equals, hashCode and toString cover all three
 * fields and therefore reach every nested event, payload and snapshot in the list.
 */
package com.drararix.pti.device.platform.hik.isc.data.stranger;

import java.util.List;

public class HikIscStrangerParamsData {

    private String ability;
    private String sendTime;
    /**
     * May be null or empty; nothing here checks either, so code that walks getEvents must handle
     * both. The setter stores the given list reference without copying it.
     */
    private List<HikIscStrangerEventData> events;

    public HikIscStrangerParamsData() {
    }

    public String getAbility() {
        return this.ability;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public List<HikIscStrangerEventData> getEvents() {
        return this.events;
    }

    public void setAbility(final String ability) {
        this.ability = ability;
    }

    public void setSendTime(final String sendTime) {
        this.sendTime = sendTime;
    }

    public void setEvents(final List<HikIscStrangerEventData> events) {
        this.events = events;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HikIscStrangerParamsData)) return false;
        final HikIscStrangerParamsData other = (HikIscStrangerParamsData) o;
        if (!other.canEqual(this)) return false;
        final Object this$ability = this.getAbility();
        final Object other$ability = other.getAbility();
        if (this$ability == null ? other$ability != null : !this$ability.equals(other$ability)) return false;
        final Object this$sendTime = this.getSendTime();
        final Object other$sendTime = other.getSendTime();
        if (this$sendTime == null ? other$sendTime != null : !this$sendTime.equals(other$sendTime)) return false;
        final Object this$events = this.getEvents();
        final Object other$events = other.getEvents();
        // List.equals calls each event's equals in order, so two batches match only when every
        // event, down to its snap fields, matches at the same position.
        if (this$events == null ? other$events != null : !this$events.equals(other$events)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HikIscStrangerParamsData;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $ability = this.getAbility();
        result = result * PRIME + ($ability == null ? 43 : $ability.hashCode());
        final Object $sendTime = this.getSendTime();
        result = result * PRIME + ($sendTime == null ? 43 : $sendTime.hashCode());
        final Object $events = this.getEvents();
        // List.hashCode combines each event's hashCode, so hashing a large batch visits every
        // nested object once.
        result = result * PRIME + ($events == null ? 43 : $events.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints events through the list's toString, which prints each event's full nested form,
        // so the text grows with the number of events.
        return "HikIscStrangerParamsData(ability=" + this.getAbility() + ", sendTime=" + this.getSendTime() + ", events=" + this.getEvents() + ")";
    }
}
