package com.huawei.agconnect.appmessaging.internal;

import android.text.TextUtils;

import com.huawei.agconnect.appmessaging.AGCAppMessagingException;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.appmessaging.internal.storage.MessageCache;
import com.huawei.agconnect.appmessaging.model.AppMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns server messages into AppMessages and finds the images a new answer needs.
 */
public final class MessageConverter {
    private MessageConverter() {
    }

    /**
     * @return the image URLs of the answer's messages that are new or whose image changed against
     *         the cached answer; these are the resources to fetch ahead
     */
    public static Set<String> getRefreshIds(AppMessagingResponse response) {
        Set<String> urls = new HashSet<>();
        if (response == null || response.getMessages() == null) {
            return urls;
        }
        Map<Long, String> cachedImages = new HashMap<>();
        AppMessagingResponse cached = MessageCache.getInstance().load();
        if (cached != null && cached.getMessages() != null) {
            for (AppMessagingResponse.Message message : cached.getMessages()) {
                cachedImages.put(message.getId(), message.getImageUrl());
            }
        }
        for (AppMessagingResponse.Message message : response.getMessages()) {
            String url = message.getImageUrl();
            if (!TextUtils.isEmpty(url) && !url.equals(cachedImages.get(message.getId()))) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * @return the message to show, or null for no message
     * @throws AGCAppMessagingException when the message has nothing to show for its kind
     */
    public static AppMessage toAppMessage(AppMessagingResponse.Message message) throws AGCAppMessagingException {
        if (message == null) {
            return null;
        }
        int type = message.getMessageType();
        boolean hasText = !TextUtils.isEmpty(message.getTitle()) || !TextUtils.isEmpty(message.getBody());
        boolean hasImage = !TextUtils.isEmpty(message.getImageUrl());
        if (type == AppMessage.TYPE_IMAGE ? !hasImage : !hasText) {
            throw new AGCAppMessagingException("message " + message.getId() + " has no content for type " + type,
                AGCAppMessagingException.CODE_INVALID_MESSAGE);
        }
        if (type != AppMessage.TYPE_CARD && type != AppMessage.TYPE_IMAGE && type != AppMessage.TYPE_BANNER) {
            throw new AGCAppMessagingException("message " + message.getId() + " has unknown type " + type,
                AGCAppMessagingException.CODE_INVALID_MESSAGE);
        }
        return new AppMessage(message.getId(), type, message.getTitle(), message.getBody(), message.getImageUrl(),
            message.getActionUrl(), message.getStartTime(), message.getEndTime(), message.isTest());
    }

    /**
     * @return the image URLs of the messages with the given ids in the answer
     */
    public static Set<String> imageUrlsOf(List<AppMessagingResponse.Message> messages, List<Long> ids) {
        Set<String> urls = new HashSet<>();
        if (messages == null || ids == null) {
            return urls;
        }
        for (AppMessagingResponse.Message message : messages) {
            if (ids.contains(message.getId()) && !TextUtils.isEmpty(message.getImageUrl())) {
                urls.add(message.getImageUrl());
            }
        }
        return urls;
    }
}
