package com.norletia.im.push.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.notification.ABCNotificationInterface;
import com.norletia.im.push.receiver.ABCPushMessageReceiver;
import com.norletia.im.util.ALog;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 处理 notification 点击、到达事件
 */
public class ABCPushMessageHandleService extends IntentService {
  private static final String TAG = "MsgHandleService";
  public static final String ABC_CONVERSATION = "ABCConversation";
  public static final String ABC_USER_INFO = "AbcUserInfo";
  /**
   * Static and thread-safe because jobs are added from the broadcast thread and polled from the
   * service's worker thread; jobs are taken in arrival order, not matched to a specific intent.
   */
  private static ConcurrentLinkedQueue<Job> jobQueue = new ConcurrentLinkedQueue<>();

  public static void addJob(Job job) {
    if (job != null) {
      jobQueue.add(job);
    }
  }

  public ABCPushMessageHandleService() {
    super("MessageHandleThread");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent != null) {
      // Initialising here lets the service work even if nothing else in the process has set up the
      // client yet.
      if (!ABCIMClient.isInit()) {
        ABCIMClient.getInstance().init(getApplicationContext());
      }

      Job job = jobQueue.poll();
      // An intent with no queued job, for example one delivered without a matching addJob, ends
      // here without action.
      if (job == null) {
        return;
      }
      ABCPushMessage message = job.getMessage();
      String action = intent.getAction();
      if (ABCIMClient.getInstance().getConnectState()!=ABCConnectState.STATE_CONNECTED){
        // The connect target comes from the message, falling back to an empty string when the
        // message or its target is missing.
        ABCIMClient.getInstance().setTarget(message!=null && !TextUtils.isEmpty(message.getTarget()) ? message.getTarget() : "");
        ABCIMClient.getInstance().connect();
      }
      if (action.equals(ABCPushMessageReceiver.MESSAGE_ARRIVED)) {
        if (message != null && !job.getReceiver().onNotificationMessageArrived(this, message, job.content)) {
          ALog.d(TAG, "sendNotification");
          if (!TextUtils.isEmpty(message.getObjectName()) && isVOIPMsg(message.getObjectName())) {
            ALog.d(TAG, "voip data push", message.getObjectName());
            recVOIPMsg(message);
          } else {
            ABCNotificationInterface.sendNotification(this, message);
          }
        }
      } else if (action.equals(ABCPushMessageReceiver.MESSAGE_CLICKED)) {
        // Only this click path clears every shown notification before opening the chat.
        ABCNotificationInterface.removeAllNotification(this);
        if (!job.getReceiver().onNotificationMessageClicked(this, message, job.content)) {
          ABCConversation conversation = ABCConversation.obtain(message.getConversationId(), message.getConversationType(),
                  message.getSenderPortrait(),
                  message.getPushTitle());
          conversation.setTarget(message.getTarget());
          startConversationActivity(conversation, job.getReceiver().getUserInfo());
        }
      } else if (action.equals(ABCPushMessageReceiver.MI_MESSAGE_ARRIVED)) {
        if (message != null && !job.getReceiver().onNotificationMessageArrived(this, message, job.content)) {
          if (isVOIPMsg(message.getObjectName())) {
            recVOIPMsg(message);
          } else {
            ABCNotificationInterface.sendNotification(this, message);
          }
        }
      } else if (action.equals(ABCPushMessageReceiver.MI_MESSAGE_CLICKED)) {
        if (!job.getReceiver().onNotificationMessageClicked(this, message, job.content)) {
          if (isVOIPMsg(message.getObjectName())) {
            recVOIPMsg(message);
          } else {
            ABCConversation conversation = ABCConversation.obtain(message.getConversationId(), message.getConversationType(),
                    message.getSenderPortrait(),
                    message.getPushTitle());
            conversation.setTarget(message.getTarget());
            startConversationActivity(conversation, job.getReceiver().getUserInfo());
          }

        }
      }
    }
  }

  private void recVOIPMsg(ABCPushMessage message) {
    ALog.d(TAG, "recVOIPMsg", message.getChannel_id());
    ABCIMClient.getInstance().setPushVOIPMessage(message);
  }

  private boolean isVOIPMsg(String objectName) {
    // Null or empty names are not VOIP; otherwise the name must begin with the exact prefix
    // ABC:VOIP.
    if (!TextUtils.isEmpty(objectName) && objectName.startsWith("ABC:VOIP")) {
      return true;
    }
    return false;
  }

  private void startConversationActivity(ABCConversation conversation, ABCUserInfo userInfo) {
    Intent startIntent = new Intent();
    // NEW_TASK is needed because the activity is started from a service, not from an activity.
    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri.Builder builder = Uri.parse("norletia://" + getPackageName()).buildUpon();
    builder.appendPath("chat");
    startIntent.setData(builder.build());
    startIntent.putExtra(ABC_CONVERSATION, conversation);
    startIntent.putExtra(ABC_USER_INFO, userInfo);
    startActivity(startIntent);

  }

  /**
   * Carries one event from the broadcast to the service, keeping the receiver instance so the
   * service can call its hooks.
   */
  public static class Job {
    private ABCPushMessageReceiver receiver;
    private String content;
    private ABCPushMessage message;

    public Job(ABCPushMessage message, String content, ABCPushMessageReceiver receiver) {
      this.receiver = receiver;
      this.content = content;
      this.message = message;
    }

    public String getContent() {
      return content;
    }

    public ABCPushMessageReceiver getReceiver() {
      return receiver;
    }

    public ABCPushMessage getMessage() {
      return message;
    }
  }
}
