package com.dallato.kyupdate.core.eventbus;

/**
 * Event posted on EventBus by the version checker; the event type tells events apart
 * (99: the storage permission was asked for, data = granted).
 */
public class CommonEvent<T> {
    private int eventType;
    private boolean successful;
    private T data;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
