package com.norletia.im.control;

import android.text.TextUtils;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.im.MessageContentManager;
import com.norletia.im.core.listener.ABCISendMessageCallback;
import com.norletia.im.core.listener.ABCOnConversationListener;
import com.norletia.im.core.listener.ABCOnMessageNotifyListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.db.dao.ABCConversationDao;
import com.norletia.im.db.dao.ABCDaoSession;
import com.norletia.im.db.dao.ABCMessageDao;
import com.norletia.im.mo.ABCSearchConversationResult;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话与消息的本地存储（greenDAO）。会话主键为 “会话类型值_会话id”，会话的最后一条消息、时间随消息入库更新，
 * 未读数为会话中他人发来的、计数（ABCMessageTag.ISCOUNTED）且未读的消息条数。所有方法在调用线程同步执行并回调。
 */
public class ConversationControllerImpl implements ConversationController {
    private static final String TAG = "ConversationController";
    private static final int LATEST_COUNT = 20;

    private ABCDaoSession daoSession;
    private final List<ABCOnMessageNotifyListener> messageNotifyListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    /**
     * 离线同步期间收到消息的会话，同步结束时统一通知
     */
    private final Set<String> syncedConversations = new LinkedHashSet<>();

    public ConversationControllerImpl(ABCDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public static String conversationKey(ConversationType type, String conversationId) {
        return (type == null ? ConversationType.PRIVATE : type).getValue() + "_" + conversationId;
    }

    private ABCMessageDao messageDao() {
        return daoSession.getMessageDao();
    }

    private ABCConversationDao conversationDao() {
        return daoSession.getConversationDao();
    }

    private String curUid() {
        return ABCIMClient.getInstance().getCurUid();
    }

    @Override
    public void addMessageNotifyListener(ABCOnMessageNotifyListener listener) {
        if (listener != null && !messageNotifyListeners.contains(listener)) {
            messageNotifyListeners.add(listener);
        }
    }

    @Override
    public void addConversationListener(ABCOnConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    @Override
    public void removeConversationListener(ABCOnConversationListener l) {
        conversationListeners.remove(l);
    }

    @Override
    public long saveMessage(ABCMessage message) {
        messageDao().insertOrReplace(message);
        return message.getMessageId();
    }

    @Override
    public void release() {
        messageNotifyListeners.clear();
        conversationListeners.clear();
        syncedConversations.clear();
        daoSession.clearIdentityScopes();
    }

    @Override
    public void sendMessage(ConversationType type, String sendid, String recId, ABCMessageContent content, long timeOut, final ABCResultCallback<ABCMessage> callback) {
        ABCMessage message = ABCMessage.obtain(recId, type, content);
        message.setSender(sendid);
        ABCIMClient.getInstance().sendMessage(message, new ABCISendMessageCallback() {
            @Override
            public void onReadyAttached(ABCMessage message) {
            }

            @Override
            public void onAttached(ABCMessage message) {
            }

            @Override
            public void onSuccess(ABCMessage message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(ABCMessage message, ABCErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    // ---------------------------------------------------------------- 会话

    @Override
    public ABCConversation getConversation(ConversationType type, String sendid) {
        ABCConversation conversation = conversationDao().load(conversationKey(type, sendid));
        return fill(conversation);
    }

    /**
     * 附上最后一条消息与未读数
     */
    private ABCConversation fill(ABCConversation conversation) {
        if (conversation == null) {
            return null;
        }
        ABCMessage last = conversation.getMessageId() > 0 ? loadMessage(conversation.getMessageId()) : null;
        if (last == null) {
            last = getLastMessage(conversation.getConversationType(), conversation.getConversationId());
        }
        conversation.setMessage(last);
        conversation.setUnreadMessageCount(countUnread(conversation.getConversationType(), conversation.getConversationId()));
        return conversation;
    }

    @Override
    public void getUnreadCount(String extra, ABCResultCallback<Integer> callback) {
        long count = unreadQuery()
                .where(ABCMessageDao.Properties.ConversationType.eq(ConversationType.SYSTEM.getValue()),
                        ABCMessageDao.Properties.Target.eq(extra))
                .count();
        if (callback != null) {
            callback.onSuccess((int) count);
        }
    }

    @Override
    public void getConversations(ABCResultCallback<List<ABCConversation>> callback) {
        List<ABCConversation> conversations = new ArrayList<>();
        for (ABCConversation conversation : conversationDao().loadAll()) {
            conversations.add(fill(conversation));
        }
        Collections.sort(conversations);
        if (callback != null) {
            callback.onSuccess(conversations);
        }
    }

    @Override
    public boolean hasConversation(ConversationType type, String sendId) {
        return conversationDao().load(conversationKey(type, sendId)) != null;
    }

    @Override
    public void createConversation(ConversationType type, String sendId, ABCResultCallback<ABCConversation> callback) {
        ABCConversation conversation = conversationDao().load(conversationKey(type, sendId));
        if (conversation == null) {
            conversation = ABCConversation.obtain(sendId, type, null, null);
            conversation.setId(conversationKey(type, sendId));
            conversation.setSenderUserId(sendId);
            conversation.setTime(System.currentTimeMillis());
            conversationDao().insert(conversation);
            notifyConversation(conversation, true);
        }
        if (callback != null) {
            callback.onSuccess(fill(conversation));
        }
    }

    /**
     * 保存调用方给出的会话。库中已有同一会话且其最后一条消息更新时，保留库中的最后一条消息与时间，
     * 以免用较早取得的会话对象覆盖新消息。
     */
    @Override
    public void updateConversation(ABCConversation conversation, ABCResultCallback<ABCConversation> callback) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            if (callback != null) {
                callback.onError(ABCErrorCode.UNKNOWN);
            }
            return;
        }
        if (conversation.getConversationType() == null) {
            conversation.setConversationType(ConversationType.PRIVATE);
        }
        String key = conversationKey(conversation.getConversationType(), conversation.getConversationId());
        conversation.setId(key);
        ABCConversation stored = conversationDao().load(key);
        boolean isNew = stored == null;
        if (!isNew && stored != conversation && stored.getTime() > conversation.getTime()) {
            conversation.setMessageId(stored.getMessageId());
            conversation.setTime(stored.getTime());
        }
        if (TextUtils.isEmpty(conversation.getSenderUserId()) && conversation.getConversationType() == ConversationType.PRIVATE) {
            conversation.setSenderUserId(conversation.getConversationId());
        }
        if (conversation.getTarget() == null) {
            conversation.setTarget("");
        }
        if (!isNew && stored != conversation) {
            // 身份缓存中的对象换成调用方的对象
            daoSession.getConversationDao().detach(stored);
        }
        conversationDao().insertOrReplace(conversation);
        fill(conversation);
        notifyConversation(conversation, isNew);
        if (callback != null) {
            callback.onSuccess(conversation);
        }
    }

    @Override
    public void refreshConversation(ABCConversation conversation, ABCResultCallback<ABCConversation> callback) {
        ABCConversation stored = conversation == null ? null
                : getConversation(conversation.getConversationType(), conversation.getConversationId());
        if (callback != null) {
            if (stored != null) {
                callback.onSuccess(stored);
            } else {
                callback.onError(ABCErrorCode.UNKNOWN);
            }
        }
    }

    @Override
    public void deleteConversation(String sendId, ABCResultCallback<Boolean> callback) {
        List<ABCConversation> conversations = conversationDao().queryBuilder()
                .where(ABCConversationDao.Properties.conversationId.eq(sendId)).list();
        conversationDao().deleteInTx(conversations);
        if (callback != null) {
            callback.onSuccess(!conversations.isEmpty());
        }
    }

    @Override
    public void removeConversation(ConversationType type, String sendId, ABCResultCallback<Boolean> callback) {
        String key = conversationKey(type, sendId);
        boolean exists = conversationDao().load(key) != null;
        conversationDao().deleteByKey(key);
        if (callback != null) {
            callback.onSuccess(exists);
        }
    }

    @Override
    public void setConversationTop(ABCConversation conversation, boolean value, ABCResultCallback<Boolean> callback) {
        ABCConversation stored = conversation == null ? null
                : conversationDao().load(conversationKey(conversation.getConversationType(), conversation.getConversationId()));
        if (stored == null) {
            if (callback != null) {
                callback.onError(ABCErrorCode.UNKNOWN);
            }
            return;
        }
        stored.setTop(value);
        conversation.setTop(value);
        conversationDao().update(stored);
        notifyConversation(fill(stored), false);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void clearAllConversations(ABCResultCallback<Boolean> callback) {
        conversationDao().deleteAll();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void clearConversationMessages(ConversationType type, String sendId, ABCResultCallback<Boolean> callback) {
        List<ABCMessage> messages = conversationMessages(type, sendId).list();
        Long[] ids = idsOf(messages);
        messageDao().deleteInTx(messages);
        ABCConversation conversation = conversationDao().load(conversationKey(type, sendId));
        if (conversation != null) {
            conversation.setMessageId(0);
            conversation.setMessage(null);
            conversationDao().update(conversation);
            notifyConversation(fill(conversation), false);
        }
        notifyMessageDel(ids);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public ABCConversation getConversationByMessage(ABCMessage message) {
        if (message == null) {
            return null;
        }
        return getConversation(message.getConversationType(), message.getConversationId());
    }

    @Override
    public void fetchConversation(ABCMessage message, ABCResultCallback<ABCConversation> listener) {
        ABCConversation conversation = getConversationByMessage(message);
        if (listener != null) {
            if (conversation != null) {
                listener.onSuccess(conversation);
            } else {
                listener.onError(ABCErrorCode.UNKNOWN);
            }
        }
    }

    @Override
    public void findConversation(ABCMessage message, ABCResultCallback<ABCConversation> listener) {
        fetchConversation(message, listener);
    }

    @Override
    public void searchConversations(String content, ConversationType[] types, String[] objNames, ABCResultCallback<List<ABCSearchConversationResult>> callback) {
        List<ABCSearchConversationResult> results = new ArrayList<>();
        for (ABCConversation conversation : conversationDao().loadAll()) {
            if (types != null && types.length > 0 && !contains(types, conversation.getConversationType())) {
                continue;
            }
            QueryBuilder<ABCMessage> builder = conversationMessages(conversation.getConversationType(), conversation.getConversationId())
                    .where(ABCMessageDao.Properties.SearchableWord.like("%" + content + "%"));
            if (objNames != null && objNames.length > 0) {
                builder.where(ABCMessageDao.Properties.ObjName.in((Object[]) objNames));
            }
            int count = (int) builder.count();
            if (count > 0) {
                results.add(new ABCSearchConversationResult(fill(conversation), count));
            }
        }
        if (callback != null) {
            callback.onSuccess(results);
        }
    }

    private static boolean contains(ConversationType[] types, ConversationType type) {
        for (ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- 未读

    private QueryBuilder<ABCMessage> unreadQuery() {
        QueryBuilder<ABCMessage> builder = messageDao().queryBuilder()
                .where(ABCMessageDao.Properties.IsRead.eq(false),
                        ABCMessageDao.Properties.Flag.eq(ABCMessageTag.ISCOUNTED));
        String uid = curUid();
        if (!TextUtils.isEmpty(uid)) {
            builder.where(ABCMessageDao.Properties.Sender.notEq(uid));
        }
        return builder;
    }

    private int countUnread(ConversationType type, String conversationId) {
        return (int) unreadQuery()
                .where(ABCMessageDao.Properties.ConversationId.eq(conversationId),
                        ABCMessageDao.Properties.ConversationType.eq(typeValue(type)))
                .count();
    }

    @Override
    public void getUnreadCounts(ABCResultCallback<Integer> callback, ABCConversation... conversations) {
        int count = 0;
        if (conversations != null) {
            for (ABCConversation conversation : conversations) {
                if (conversation != null) {
                    count += countUnread(conversation.getConversationType(), conversation.getConversationId());
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(count);
        }
    }

    @Override
    public void getTotalUnreadCount(ABCResultCallback<Integer> unreadCount) {
        int count = (int) unreadQuery().count();
        if (unreadCount != null) {
            unreadCount.onSuccess(count);
        }
    }

    /**
     * 会话中所有消息标为已读
     */
    public ABCConversation markConversationRead(ABCConversation conversation) {
        if (conversation == null) {
            return null;
        }
        List<ABCMessage> unread = messageDao().queryBuilder()
                .where(ABCMessageDao.Properties.ConversationId.eq(conversation.getConversationId()),
                        ABCMessageDao.Properties.ConversationType.eq(typeValue(conversation.getConversationType())),
                        ABCMessageDao.Properties.IsRead.eq(false))
                .list();
        for (ABCMessage message : unread) {
            message.setIsRead(true);
        }
        messageDao().updateInTx(unread);
        conversation.setUnreadMessageCount(0);
        ABCConversation stored = getConversation(conversation.getConversationType(), conversation.getConversationId());
        if (stored != null && !unread.isEmpty()) {
            notifyConversation(stored, false);
        }
        return stored != null ? stored : conversation;
    }

    /**
     * 所有消息标为已读
     */
    public void markAllRead() {
        List<ABCMessage> unread = messageDao().queryBuilder().where(ABCMessageDao.Properties.IsRead.eq(false)).list();
        for (ABCMessage message : unread) {
            message.setIsRead(true);
        }
        messageDao().updateInTx(unread);
    }

    /**
     * 系统会话中 target 为 extra 的消息标为已读
     */
    public void markSystemRead(String extra) {
        List<ABCMessage> unread = messageDao().queryBuilder()
                .where(ABCMessageDao.Properties.ConversationType.eq(ConversationType.SYSTEM.getValue()),
                        ABCMessageDao.Properties.Target.eq(extra),
                        ABCMessageDao.Properties.IsRead.eq(false))
                .list();
        for (ABCMessage message : unread) {
            message.setIsRead(true);
        }
        messageDao().updateInTx(unread);
    }

    // ---------------------------------------------------------------- 消息

    private static int typeValue(ConversationType type) {
        return (type == null ? ConversationType.PRIVATE : type).getValue();
    }

    private QueryBuilder<ABCMessage> conversationMessages(ConversationType type, String conversationId) {
        return messageDao().queryBuilder()
                .where(ABCMessageDao.Properties.ConversationId.eq(conversationId),
                        ABCMessageDao.Properties.ConversationType.eq(typeValue(type)));
    }

    /**
     * 数据库中读出的消息只有 raw 与 objName，这里解析出消息内容
     */
    private ABCMessage withContent(ABCMessage message) {
        if (message != null && message.getMessageContent() == null) {
            MessageContentManager.getInstance().fillMessageFields(message);
        }
        return message;
    }

    private List<ABCMessage> withContent(List<ABCMessage> messages) {
        for (ABCMessage message : messages) {
            withContent(message);
        }
        return messages;
    }

    public ABCMessage loadMessage(long messageId) {
        return withContent(messageDao().load(messageId));
    }

    /**
     * 按 uuid 查找会话中的消息
     */
    public ABCMessage findMessageByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        List<ABCMessage> messages = messageDao().queryBuilder()
                .where(ABCMessageDao.Properties.Uuid.eq(uuid)).limit(1).list();
        return messages.isEmpty() ? null : withContent(messages.get(0));
    }

    @Override
    public ABCMessage getLastMessage(ConversationType type, String id) {
        List<ABCMessage> messages = loadMessages(type, id, -1, 1);
        return messages.isEmpty() ? null : messages.get(0);
    }

    @Override
    public void fetchLastMessage(ConversationType type, String vId, ABCResultCallback<ABCMessage> callback) {
        if (callback != null) {
            callback.onSuccess(getLastMessage(type, vId));
        }
    }

    @Override
    public void getFailedMessages(ABCResultCallback<List<ABCMessage>> callback) {
        List<ABCMessage> messages = messageDao().queryBuilder()
                .where(ABCMessageDao.Properties.SendStatus.eq(ABCSendStatus.FAILED.getValue()))
                .orderAsc(ABCMessageDao.Properties.Timestamp).list();
        if (callback != null) {
            callback.onSuccess(withContent(messages));
        }
    }

    @Override
    public void resendMessage(ABCMessage message, final ABCResultCallback<ABCMessage> callback) {
        ABCIMClient.getInstance().sendMessage(message, new ABCISendMessageCallback() {
            @Override
            public void onReadyAttached(ABCMessage message) {
            }

            @Override
            public void onAttached(ABCMessage message) {
            }

            @Override
            public void onSuccess(ABCMessage message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(ABCMessage message, ABCErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    @Override
    public void getMessages(ConversationType type, String recid, long firstTime, int count, ABCResultCallback<List<ABCMessage>> onResultMsg) {
        List<ABCMessage> messages = loadMessages(type, recid, firstTime, count);
        if (onResultMsg != null) {
            onResultMsg.onSuccess(messages);
        }
    }

    /**
     * 新的在前。startTime 大于 0 时只取更早（时间戳小于 startTime）的消息，否则从最新一条取起。
     */
    @Override
    public List<ABCMessage> loadMessages(ConversationType type, String vId, long startTime, int count) {
        QueryBuilder<ABCMessage> builder = conversationMessages(type, vId);
        if (startTime > 0) {
            builder.where(ABCMessageDao.Properties.Timestamp.lt(startTime));
        }
        builder.orderDesc(ABCMessageDao.Properties.Timestamp, ABCMessageDao.Properties.MessageId);
        if (count > 0) {
            builder.limit(count);
        }
        return withContent(builder.list());
    }

    @Override
    public void loadLatestMessages(ConversationType type, String vId, ABCResultCallback<List<ABCMessage>> onResultMsg) {
        getMessages(type, vId, -1, LATEST_COUNT, onResultMsg);
    }

    /**
     * 会话中 objName 为给定名称的全部消息，新的在前
     */
    public List<ABCMessage> loadMessages(ConversationType type, String vId, String objName) {
        QueryBuilder<ABCMessage> builder = conversationMessages(type, vId);
        if (!TextUtils.isEmpty(objName)) {
            builder.where(ABCMessageDao.Properties.ObjName.eq(objName));
        }
        return withContent(builder.orderDesc(ABCMessageDao.Properties.Timestamp, ABCMessageDao.Properties.MessageId).list());
    }

    /**
     * 所有未读消息，新的在前
     */
    public List<ABCMessage> loadUnreadMessages() {
        return withContent(unreadQuery().orderDesc(ABCMessageDao.Properties.Timestamp).list());
    }

    @Override
    public void searchMessages(ConversationType type, String sendUdi, String keyword, ABCResultCallback<List<ABCMessage>> onResultMsg) {
        List<ABCMessage> messages = conversationMessages(type, sendUdi)
                .where(ABCMessageDao.Properties.SearchableWord.like("%" + keyword + "%"))
                .orderDesc(ABCMessageDao.Properties.Timestamp).list();
        if (onResultMsg != null) {
            onResultMsg.onSuccess(withContent(messages));
        }
    }

    /**
     * 保存一条消息并更新其会话：收到的消息、发送中各状态的消息都经过这里。
     *
     * @param offline 离线同步收到的消息，会话变化在同步结束时（onSyncEnd）统一通知
     */
    @Override
    public void setMessageRead(ABCMessage message, boolean offline) {
        if (message == null) {
            return;
        }
        if (message.getMessageContent() != null && message.getFlag() == 0) {
            ABCMessageTag tag = message.getMessageContent().getClass().getAnnotation(ABCMessageTag.class);
            message.setFlag(tag != null ? tag.flag() : ABCMessageTag.ISCOUNTED);
        }
        if (TextUtils.isEmpty(message.getSelectIndex())) {
            message.setSelectIndex(conversationKey(message.getConversationType(), message.getConversationId()));
        }
        saveMessage(message);
        Touched touched = touchConversation(message);
        if (offline) {
            syncedConversations.add(touched.conversation.getId());
        } else {
            notifyConversation(touched.conversation, touched.isNew);
        }
    }

    /**
     * 同步结束，通知同步期间有新消息的会话
     */
    public void onSyncEnd() {
        for (String key : new ArrayList<>(syncedConversations)) {
            ABCConversation conversation = fill(conversationDao().load(key));
            if (conversation != null) {
                notifyConversation(conversation, false);
            }
        }
        syncedConversations.clear();
    }

    private static class Touched {
        ABCConversation conversation;
        boolean isNew;
    }

    private Touched touchConversation(ABCMessage message) {
        Touched touched = new Touched();
        String key = conversationKey(message.getConversationType(), message.getConversationId());
        ABCConversation conversation = conversationDao().load(key);
        touched.isNew = conversation == null;
        if (conversation == null) {
            conversation = ABCConversation.obtain(message.getConversationId(), message.getConversationType(), null, null);
            conversation.setId(key);
            if (message.getConversationType() == ConversationType.PRIVATE) {
                conversation.setSenderUserId(message.getConversationId());
            }
            if (!TextUtils.isEmpty(message.getTarget())) {
                conversation.setTarget(message.getTarget());
            }
        }
        if (conversation.getMessageId() <= 0 || message.getMessageId() == conversation.getMessageId()
                || message.getTimestamp() >= conversation.getTime()) {
            conversation.setMessageId(message.getMessageId());
            conversation.setTime(message.getTimestamp());
        }
        // 对方发来的消息带有对方的用户信息
        ABCMessageContent content = message.getMessageContent();
        if (content != null && content.getUserInfo() != null && message.getSender() != null
                && !message.getSender().equals(curUid())) {
            ABCUserInfo userInfo = content.getUserInfo();
            if (TextUtils.isEmpty(conversation.getSenderUserName())) {
                conversation.setSenderUserName(userInfo.getDisplayName());
            }
            if (TextUtils.isEmpty(conversation.getConversationTitle())) {
                conversation.setConversationTitle(userInfo.getDisplayName());
            }
            if (TextUtils.isEmpty(conversation.getPortraitUrl())) {
                conversation.setPortraitUrl(userInfo.getAvatarUrl());
            }
        }
        conversationDao().insertOrReplace(conversation);
        touched.conversation = fill(conversation);
        return touched;
    }

    private void notifyConversation(ABCConversation conversation, boolean isNew) {
        for (ABCOnConversationListener listener : conversationListeners) {
            if (isNew) {
                listener.onInsertConversation(conversation);
            } else {
                listener.onConversationUpdate(conversation);
            }
        }
    }

    /**
     * 修改消息的已读状态
     */
    @Override
    public void setMessageStatus(ABCMessage message, boolean isRead) {
        if (message == null || message.getMessageId() == null) {
            return;
        }
        message.setIsRead(isRead);
        messageDao().update(message);
        notifyMessageUpdate(message);
    }

    @Override
    public void updateMessage(ABCMessage message, ABCResultCallback<ABCMessage> callback) {
        if (message == null || message.getMessageId() == null) {
            if (callback != null) {
                callback.onError(ABCErrorCode.UNKNOWN);
            }
            return;
        }
        if (message.getMessageContent() != null) {
            MessageContentManager.getInstance().fillMessageFields(message);
        }
        messageDao().insertOrReplace(message);
        notifyMessageUpdate(message);
        ABCConversation conversation = conversationDao().load(conversationKey(message.getConversationType(), message.getConversationId()));
        if (conversation != null && conversation.getMessageId() == message.getMessageId()) {
            notifyConversation(fill(conversation), false);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    @Override
    public void clearMessage(ConversationType type, String vId, String messageId, ABCResultCallback<Boolean> callback) {
        List<ABCMessage> messages = conversationMessages(type, vId)
                .where(ABCMessageDao.Properties.Uuid.eq(messageId)).list();
        Long[] ids = idsOf(messages);
        messageDao().deleteInTx(messages);
        refreshLastMessage(type, vId);
        notifyMessageDel(ids);
        if (callback != null) {
            callback.onSuccess(ids.length > 0);
        }
    }

    @Override
    public void removeMessages(ABCResultCallback<Long[]> callback, Long... ids) {
        List<ABCMessage> messages = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                ABCMessage message = id == null ? null : messageDao().load(id);
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        Long[] removed = idsOf(messages);
        messageDao().deleteInTx(messages);
        for (ABCMessage message : messages) {
            refreshLastMessage(message.getConversationType(), message.getConversationId());
        }
        notifyMessageDel(removed);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /**
     * 删除消息后会话的最后一条消息改为剩下的最新一条
     */
    private void refreshLastMessage(ConversationType type, String conversationId) {
        ABCConversation conversation = conversationDao().load(conversationKey(type, conversationId));
        if (conversation == null) {
            return;
        }
        ABCMessage last = getLastMessage(type, conversationId);
        conversation.setMessageId(last == null ? 0 : last.getMessageId());
        conversation.setMessage(last);
        conversationDao().update(conversation);
        notifyConversation(fill(conversation), false);
    }

    private static Long[] idsOf(List<ABCMessage> messages) {
        Long[] ids = new Long[messages.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messages.get(i).getMessageId();
        }
        return ids;
    }

    private void notifyMessageUpdate(ABCMessage message) {
        for (ABCOnMessageNotifyListener listener : messageNotifyListeners) {
            listener.onMessageUpdate(message);
        }
    }

    private void notifyMessageDel(Long[] ids) {
        if (ids.length == 0) {
            return;
        }
        ALog.d(TAG, "delete messages", ids.length);
        for (ABCOnMessageNotifyListener listener : messageNotifyListeners) {
            listener.onMessageDel(ids);
        }
    }
}
