/*
 * A plain carrier posted on EventBus: messageEvent names the kind of event, such as
 * INTERNET_SPEED, and valueEvent holds its text, for example "244.14 KB/S".
 */
package com.belteto.digitalsignage.util;

public class MessageEvent {

    /**
     * Set by the speed test so subscribers can tell its events apart from others.
     */
    public static final String INTERNET_SPEED = "INTERNET_SPEED";

    private String messageEvent;
    private String valueEvent;

    public String getMessageEvent() {
        return messageEvent;
    }

    public void setMessageEvent(String messageEvent) {
        this.messageEvent = messageEvent;
    }

    public String getValueEvent() {
        return valueEvent;
    }

    public void setValueEvent(String valueEvent) {
        this.valueEvent = valueEvent;
    }
}
