/*
 * Chat screen that handles taps and long presses on messages. A tap plays a video, or opens a
 * swipeable preview built from every image in the adapter. A long press offers copy and recall,
 * filtered by content type, sender, send status and a two-minute age limit. It also supplies a
 * Glide image loader sized by aspect ratio, shows a progress dialog while the connection is lost,
 * and checks the audio-recording permission, closing the screen if it is refused.
 */
package com.jk.imlib.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PermissionHelper;
import cn.ralvonia.api.utils.ToastUtil;

import com.norletia.im.R;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.mo.ABCIUser;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.imkit.commons.ABCImageLoader;
import com.norletia.imkit.model.FENLELIOMessage;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.UserRoleType;
import com.jk.imlib.extmsg.model.ShowTimeMessage;
import com.jk.imlib.extmsg.model.UserInfoMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatActivityEx extends ABCChatActivity {
    /**
     * Looked up from the system on the first copy and reused for later ones.
     */
    private ClipboardManager clipboardManager;

    @Override
    protected void onMessageClick2(final FENLELIOMessage message, final UserRoleType selfUserRoleType) {
        ABCMessage msg = message.getMessage();
        if (msg != null) {
            ABCMessageContent content = msg.getMessageContent();
            // A local file is preferred when its path is set and the file still exists on disk;
            // otherwise the remote URL is played, and if neither is usable the tap does nothing.
            if (content instanceof ABCVideoMessage) {
                ABCVideoMessage videoMessage = (ABCVideoMessage) content;
                if (!TextUtils.isEmpty(videoMessage.getFilePath()) && new File(videoMessage.getFilePath()).exists()) {
                    ABCVideoActivity.startVideoActivity(this, videoMessage.getFilePath());
                } else if (!TextUtils.isEmpty(videoMessage.getUrl())) {
                    ABCVideoActivity.startVideoActivity(this, videoMessage.getUrl());
                }
            } else if (content instanceof ABCImageMessage) {
                ABCImageMessage imageMessage = (ABCImageMessage) content;
                // Uses the same local-first rule as the preview list built below, so the chosen
                // string can be found in that list by exact match.
                String uri = null;
                if (!TextUtils.isEmpty(imageMessage.getFilePath()) && !TextUtils.isEmpty(imageMessage.getFilePath()) && new File(imageMessage.getFilePath()).exists()) {
                    uri = imageMessage.getFilePath();
                } else if (!TextUtils.isEmpty(imageMessage.getUrl())) {
                    uri = imageMessage.getUrl();
                }
                if (TextUtils.isEmpty(uri)) {
                    LogUtils.e("Wrong Image Message");
                    return;
                }

                // Collects every image message in the adapter with the same path-or-URL rule;
                // images with neither are skipped, so list positions need not match adapter
                // positions.
                ArrayList<String> list = new ArrayList<>();
                for (final FENLELIOMessage uimsg : messageAdapter.getMessageList()) {
                    ABCMessageContent content2 = uimsg.getMessage().getMessageContent();
                    if (content2 instanceof ABCImageMessage) {
                        ABCImageMessage imageMessage2 = (ABCImageMessage) content2;
                        if (!TextUtils.isEmpty(imageMessage2.getFilePath()) && !TextUtils.isEmpty(imageMessage2.getFilePath()) && new File(imageMessage2.getFilePath()).exists()) {
                            list.add(imageMessage2.getFilePath());
                        } else if (!TextUtils.isEmpty(imageMessage2.getUrl())) {
                            list.add(imageMessage2.getUrl());
                        }
                    }
                }

                // The position is looked up after reversing, so it indexes the reversed list. If
                // two images share a path or URL, the first match in the reversed list wins.
                Collections.reverse(list);
                int position = list.indexOf(uri);

                showImagePreview(list, position);
            }
        }
    }

    @Override
    protected void onMessageLongClick2(final FENLELIOMessage message, final UserRoleType selfUserRoleType) {
        final ABCMessage msg = message.getMessage();
        // Holds copy only when the content has text and recall only when canRecall passes; a null
        // message or an empty menu returns without showing a dialog.
        final CharSequence[] items = insertShowTimeIfNeeded(msg);

        if (msg == null || items == null || items.length == 0) {
            return;
        }

        new MaterialDialog.Builder(ChatActivityEx.this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Items are matched by their label rather than by position, because the
                        // menu may hold copy, recall, both or neither, and the positions shift
                        // between those cases.
                        if (getString(R.string.copy).equals(text)) { //Copy
                            copyToClipboard(getCopyText(msg));

                        } else if (getString(R.string.recall).equals(text)) { //recall
                            // The recall path checks the two-minute window again, because time
                            // passes between opening the menu and choosing recall.
                            updateUserCache(msg);
                        }
                    }
                })
                .build()
                .show();
    }

    private void refreshMessageItem(ABCMessage msg) {
        // Deletes the message by its id through the client; both the success and the error result
        // are ignored.
        ABCIMClient.getInstance().removeMessage(new ABCResultCallback<Long[]>() {
            @Override
            public void onSuccess(Long[] longs) {
            }

            @Override
            public void onError(ABCErrorCode abcErrorCode) {

            }
        }, msg.getMessageId());
    }

    private void updateUserCache(ABCMessage msg) {
        // If the message is too old, a short toast is shown and the client is not called. Both
        // callbacks of the recall are empty, so this screen gives no feedback on the outcome.
        if (!isWithinRecallWindow(msg)) {
            ToastUtil.showShort(ImManager.getInstance().getContext(), "消息已经超过两分钟，无法撤回");
            return;
        }
        ABCIMClient.getInstance().reCallMsg(msg, new ABCResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(ABCErrorCode abcErrorCode) {
            }
        });
    }

    @Override
    protected void onConnectionLost() {
        // The check keeps repeated connection losses from stacking a second dialog before the
        // connection is restored.
        if (!ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.showProgressOn(activity, "", "");
        }
    }

    @Override
    protected void onConnectionRestored() {
        ShowProgressDialog.showProgressOff();
    }

    @Override
    protected ABCImageLoader createImageLoader() {
        return new ABCImageLoader() {
            @Override
            public void loadImage(final ImageView imageView, String url, float ratio) {
                // The ratio is width over height; 0 is treated as square, and anything below 0.58
                // is raised to 0.58, which caps how tall an image can be. Example: 0.4 becomes
                // 0.58, and a 200 px width gives a height of (int)(200 / 0.58) = 344.
                if (ratio == 0) {
                    ratio = 1;
                }
                if (ratio < 0.58) {
                    ratio = (float) 0.58;
                }
                // Landscape images (ratio above 1) get the larger maximum-width dimension and all
                // others the normal width; the height is then width / ratio, truncated to an int.
                int width = getResources().getDimensionPixelOffset(ratio > 1 ? R.dimen.show_image_max_width : R.dimen.show_image_width);
                int height = (int) (width / ratio);
                Glide.with(imageView.getContext())
                        .load(url)
                        .centerCrop()
                        .error(R.drawable.abc_picture_not_found)
                        .placeholder(R.drawable.abc_picture_not_found)
                        .override(width, height)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The view is given the same width and height the image was
                                // decoded at, so the bubble matches the cropped picture.
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.height = height;
                                params.width = width;
                                imageView.setImageDrawable(resource);
                            }
                        });
            }

            @Override
            public void loadAvatarImage(CircleImageView avatarImage, ABCIUser fromUser) {
                // The avatar comes from the sender's URL, with the default head icon on error;
                // fromUser is dereferenced, so it must not be null.
                Glide.with(avatarImage.getContext())
                        .load(fromUser.getAvatarUrl())
                        .error(R.drawable.abc_headicon_default)
                        .into(avatarImage);
            }
        };
    }

    /**
     * Returns null for a null message; otherwise returns an array in the fixed order copy, then
     * recall, which may be empty.
     */
    private CharSequence[] insertShowTimeIfNeeded(ABCMessage msg) {
        if (msg == null) {
            return null;
        }

        List<CharSequence> itemList = new ArrayList<>();
        boolean recallEnable = canRecall(msg);
        if (!TextUtils.isEmpty(getCopyText(msg))) {
            itemList.add(getString(R.string.copy));
        }
        if (recallEnable) {
            itemList.add(getString(R.string.recall));
        }

        return itemList.toArray(new String[0]);
    }

    /**
     * Only plain text and UserInfoMessage content are copyable; anything else returns null, and
     * that hides the copy item.
     */
    private String getCopyText(ABCMessage msg) {
        if (msg.getMessageContent() instanceof ABCTextMessage) {
            return ((ABCTextMessage) msg.getMessageContent()).text;
        } else if (msg.getMessageContent() instanceof UserInfoMessage) {
            return ((UserInfoMessage) msg.getMessageContent()).content;
        }

        return null;
    }

    private boolean canRecall(ABCMessage msg) {
        // All five conditions must hold: the message exists, it was sent successfully, the current
        // user sent it, it is under two minutes old, and it is neither a time marker nor a recall
        // notice. equals is called on getSender, so the sender must be non-null.
        return msg != null
                && msg.getSendStatus() == ABCSendStatus.SENT
                && msg.getSender().equals(ABCIMClient.getInstance().getCurUid())
                && isWithinRecallWindow(msg)
                && isRegularMessage(msg);
    }

    private boolean isWithinRecallWindow(ABCMessage msg) {
        // 2 * 60 * 1000 = 120000 ms. Example: a message 119000 ms old can be recalled and one
        // 121000 ms old cannot; a timestamp in the future gives a negative age and passes.
        long recallWindow = 2 * 60 * 1000;
        return (System.currentTimeMillis() - msg.getTimestamp()) <= recallWindow;
    }

    private boolean isRegularMessage(ABCMessage msg) {
        return !(msg.getMessageContent() instanceof ShowTimeMessage) &&
                !(msg.getMessageContent() instanceof ABCRecallMessage);
    }

    private void copyToClipboard(String data) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        // Stores the text as plain text with the label "data", replacing the current clip.
        ClipData clip = ClipData.newPlainText("data", data);
        clipboardManager.setPrimaryClip(clip);
    }

    @Override
    protected void onAvatarClick2(FENLELIOMessage message, UserRoleType selfUserRoleType) {
    }

    @Override
    public boolean pleaseRequestPermissions(String[] permission) {
        // The permission array passed in is not used; RECORD_AUDIO is checked instead. The method
        // returns true at once, and the actual result arrives later in the listener.
        String permissions[] = new String[1];
        permissions[0] = Manifest.permission.RECORD_AUDIO;
        PermissionHelper.checkPermission(this, new PermissionHelper.CheckPermissionListener() {
            @Override
            public void onSuccess() {
                // 有权限
            }

            @Override
            public void onError() {
                // 无权限
                finish();
            }
        }, permissions);
        return true;
    }

    private void showImagePreview(ArrayList<String> imageUris, int currentIndex) {
        // The current index comes from indexOf and is -1 when the tapped image was not found in
        // the list; the popup is shown over mChatView.
        PerViewPopupWindow perViewPopupWindow = new PerViewPopupWindow(ChatActivityEx.this, new ImagePreviewInfo(imageUris, currentIndex, null, 2));
        perViewPopupWindow.show(mChatView);
    }

    @Override
    protected boolean isCacheableUser(ABCIUser fromUser) {
        // A user is cached only when both the avatar URL and the display name are non-empty.
        return fromUser != null
                && !TextUtils.isEmpty(fromUser.getAvatarUrl())
                && !TextUtils.isEmpty(fromUser.getDisplayName());
    }

    @Override
    public void onFail(int i) {
        // A connection failure is only logged with its code; nothing is shown to the user.
        LogUtils.d("connect fail:" + i);
    }
}
