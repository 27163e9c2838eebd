package com.elsara.primety;

/**
 * One bookmark: the tab it was saved from ("M", "P" or "B") and its text.
 */
public class Event {
    String eventType;
    String text;

    public Event(String eventType, String text) {
        this.eventType = eventType;
        this.text = text;
    }
}
