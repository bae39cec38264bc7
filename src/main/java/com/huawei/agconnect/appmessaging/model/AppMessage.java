package com.huawei.agconnect.appmessaging.model;

/**
 * A message ready to be shown: its kind, texts, image and action.
 */
public class AppMessage {
    /** A card in the middle of the screen with title, body, image and action button. */
    public static final int TYPE_CARD = 1;

    /** An image alone, tapping it runs the action. */
    public static final int TYPE_IMAGE = 2;

    /** A strip at the display location with title and body. */
    public static final int TYPE_BANNER = 3;

    private final long id;

    private final int messageType;

    private final String title;

    private final String body;

    private final String imageUrl;

    private final String actionUrl;

    private final long startTime;

    private final long endTime;

    private final boolean testMessage;

    public AppMessage(long id, int messageType, String title, String body, String imageUrl, String actionUrl,
        long startTime, long endTime, boolean testMessage) {
        this.id = id;
        this.messageType = messageType;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
        this.actionUrl = actionUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.testMessage = testMessage;
    }

    public long getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * @return true for a message sent to a test device; its events are not reported
     */
    public boolean isTestMessage() {
        return testMessage;
    }
}
