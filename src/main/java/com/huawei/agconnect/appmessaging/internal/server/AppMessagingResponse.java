package com.huawei.agconnect.appmessaging.internal.server;

import com.huawei.agconnect.appmessaging.internal.util.TimeUtil;

import java.util.List;

/**
 * Answer of the message fetch: {"ret": {...}, "messages": [...], "tag": "...", "testFlag": 0|1,
 * "deletedIds": [...]}. fetchTime is set here when the answer arrives and kept with the cache.
 */
public class AppMessagingResponse {
    /**
     * How long a fetched answer is used before a refresh is started.
     */
    public static final long CACHE_LIFETIME_MS = 24L * 60 * 60 * 1000;

    private ConnectRet ret;

    private List<Message> messages;

    private String tag;

    private int testFlag;

    private List<Long> deletedIds;

    private long fetchTime;

    public ConnectRet getRet() {
        return ret;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public String getTag() {
        return tag;
    }

    public int getTestFlag() {
        return testFlag;
    }

    public List<Long> getDeletedIds() {
        return deletedIds;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    /**
     * @return true when the server marked this device as a test device
     */
    public boolean isTestDevice() {
        return testFlag == 1;
    }

    /**
     * @return true when the answer is older than CACHE_LIFETIME_MS (or has no fetch time)
     */
    public boolean isExpire() {
        return fetchTime <= 0 || TimeUtil.currentTime() - fetchTime > CACHE_LIFETIME_MS;
    }

    /**
     * One message as the server sends it. The trigger names the events that show it (several
     * separated by commas); frequencyType says how often it may be shown (0 without limit, 1 at
     * most frequencyValue times a day, 2 at most frequencyValue times in all).
     */
    public static class Message {
        private long id;

        private String name;

        private int messageType;

        private long startTime;

        private long endTime;

        private int frequencyType;

        private int frequencyValue;

        private String trigger;

        private String title;

        private String body;

        private String imageUrl;

        private String actionUrl;

        private boolean test;

        public long getId() {
            return id;
        }

        public int getMessageType() {
            return messageType;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getFrequencyType() {
            return frequencyType;
        }

        public int getFrequencyValue() {
            return frequencyValue;
        }

        public String getTrigger() {
            return trigger;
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

        public boolean isTest() {
            return test;
        }
    }
}
