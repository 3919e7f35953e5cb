/*
 * A process-wide static registry that maps each message content class to a provider class.
 * registerProvider fills it from each provider's ABCProvider annotation, and getProvider reads it
 * when the message list chooses how to display a message. Lookup uses the exact runtime class, so
 * a subclass of a registered content type does not match and falls back to the undefined provider.
 * The instance from getInstance holds no state, because every member is static.
 */
package com.norletia.imkit;

import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.plug.provider.IMessageProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 消息列表 UI：登记每种消息内容对应的 provider；未登记的内容用 registerUnDefindProvider 给出的 provider 显示
 */
public class FenleLioKit {
    private static final FenleLioKit INSTANCE = new FenleLioKit();
    private static final Map<Class<? extends ABCMessageContent>, Class<? extends IMessageProvider>> providers = new LinkedHashMap<>();
    private static Class<? extends IMessageProvider> unDefindProvider;

    public static FenleLioKit getInstance() {
        return INSTANCE;
    }

    private FenleLioKit() {
    }

    /**
     * provider 须带 ABCProvider 注解，同一内容类型后登记的替换先登记的
     */
    public static void registerProvider(Class<? extends IMessageProvider> providerClass) {
        ABCProvider provider = providerClass.getAnnotation(ABCProvider.class);
        // A provider class without the annotation is silently ignored.
        if (provider != null) {
            synchronized (providers) {
                providers.put(provider.messageContent(), providerClass);
            }
        }
    }

    public static void registerUnDefindProvider(Class<? extends IMessageProvider> providerClass) {
        unDefindProvider = providerClass;
    }

    /**
     * 内容为 null 或未登记时为未定义 provider（可能为 null）
     */
    public static Class<? extends IMessageProvider> getProvider(ABCMessageContent content) {
        Class<? extends IMessageProvider> providerClass = null;
        if (content != null) {
            synchronized (providers) {
                providerClass = providers.get(content.getClass());
            }
        }
        return providerClass != null ? providerClass : unDefindProvider;
    }
}
