/*
 * Binds conversation rows for a doctor-side list: the avatar with a default patient image, the
 * title, a preview of the last message, an unread badge, the time in list format, and a colored
 * status label read from the conversation's extension data. Tapping the avatar passes the sender's
 * id, portrait URL and name to a PortraitListener, but only when one is set and the id is
 * non-empty. The row layout is given to CommonAdapter, which calls convert for each position.
 */
package com.jk.imlib.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.util.ALog;
import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.imlib.bean.Progress;
import com.jk.imlib.bean.ext.ConversationExt;
import com.jk.imlib.utils.ChatTimeUtils;
import com.jk.imlib.utils.IMUtil;

import java.util.List;

public class JKDoctorConversationAdapter extends CommonAdapter<ABCConversation> {

    private PortraitListener portraitListener;

    public JKDoctorConversationAdapter(Context context, List<ABCConversation> datas,PortraitListener portraitListener) {
        super(context, R.layout.jk_doctor_item_conversation, datas);
        this.portraitListener = portraitListener;
    }

    @Override
    protected void convert(ViewHolder holder, final ABCConversation conversation, final int position) {
        // 头像
        Glide.with(context).load(conversation.getPortraitUrl()).asBitmap()
                .placeholder(R.mipmap.jk_im_defalut_patient)
                .error(R.mipmap.jk_im_defalut_patient)
                .into(holder.getImageView(R.id.portraitUrlIV));

        // The listener is attached on every bind and captures this bind's conversation, so a
        // recycled row reports the conversation it currently shows.
        holder.setOnClickListener(R.id.portraitUrlIV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(portraitListener != null && !TextUtils.isEmpty(conversation.getSenderUserId())){
                    portraitListener.patientInfo(conversation.getSenderUserId(),conversation.getPortraitUrl(),conversation.getSenderUserName());
                }
            }
        });

        // 标题
        holder.setText(R.id.titleTV, conversation.getConversationTitle());

        // 内容
        TextView tv = holder.getView(R.id.contentTV);
        // The preview text is produced with the target TextView passed in, and the same value is
        // both logged and displayed.
        CharSequence messageSimpleName = IMUtil.getMessageSimpleShowTxt(conversation.getMessage(), tv);
        ALog.d("aaaavf",conversation.getConversationTitle(),messageSimpleName);
        tv.setText(messageSimpleName);

        // 未读数目
        TextView uv = holder.getView(R.id.unreadNumTV);
        if (conversation.getUnreadMessageCount() != 0) {
            uv.setVisibility(View.VISIBLE);
            uv.setText(String.valueOf(conversation.getUnreadMessageCount()));
        } else {
            uv.setVisibility(View.GONE);
        }

        // 时间
        holder.setText(R.id.timeTV, ChatTimeUtils.formatTimeConversationList(conversation.getTime()));

        // 右侧字段类型
        ConversationExt conversationExt = IMUtil.getConversationExt(conversation);
        // The raw status from the extension data is mapped to a Progress value; when the mapping
        // gives null, the switch is skipped and the label stays hidden.
        Progress conversationStatus = Progress.setValue(conversationExt.getConversationStatus());
        TextView tvServiceStatus = holder.getView(R.id.serviceTipTV);
        // The label is hidden before the switch, so a recycled row cannot keep a label from an
        // earlier conversation when no status maps.
        tvServiceStatus.setVisibility(View.GONE);
        if (conversationStatus != null) {
            switch (conversationStatus) {
                case HAVE_ASK_QUESTIONS:
                    // Statuses with empty text still make the label visible, but with a
                    // transparent background, so the label area shows blank.
                    setStatusView(tvServiceStatus, "", R.drawable.drawable_transparent);
                    break;
                case HAVE_CANCEL:
                    // Only cancelled, transferred-out, ended, evaluated, visiting and visit-ended
                    // statuses get text and a colored 15dp shape; all other cases, including
                    // default, show an empty transparent label.
                    setStatusView(tvServiceStatus, "已取消", R.drawable.jk_doctor_shape_gray_15dp);
                    break;
                case HAVE_TURNED_OUT:
                    setStatusView(tvServiceStatus, "已转出", R.drawable.jk_doctor_shape_red_15dp);
                    break;
                case HAVE_PAID:
                    setStatusView(tvServiceStatus, "", R.drawable.drawable_transparent);
                    break;
                case ALREADY_ACCEPTS:
                    setStatusView(tvServiceStatus, "", R.drawable.drawable_transparent);
                    break;
                case HAS_ENDED:
                    setStatusView(tvServiceStatus, "已结束", R.drawable.jk_doctor_shape_orange_15dp);
                    break;
                case HAVE_EVALUATION:
                    setStatusView(tvServiceStatus, "已评价", R.drawable.jk_doctor_shape_green_15dp);
                    break;
                case FREE_INTERROGATION:
                    setStatusView(tvServiceStatus, "", R.drawable.drawable_transparent);
                    break;
                case HAVE_VISIT:
                    setStatusView(tvServiceStatus, "回访中", R.drawable.jk_doctor_shape_7b97fa_15dp);
                    break;
                case HAS_VISIT_END:
                    setStatusView(tvServiceStatus, "已回访", R.drawable.jk_doctor_shape_a5796f_15dp);
                    break;
                default:
                    setStatusView(tvServiceStatus, "", R.drawable.drawable_transparent);
                    break;
            }
        }
    }

    // 设置右侧文字的状态
    private void setStatusView(TextView tv, String text, int bg) {
        // Every call makes the label visible; the only place it is hidden is in convert, just
        // before the switch.
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        tv.setBackgroundResource(bg);
    }

    public interface PortraitListener{
        /**
         * Receives the sender's id, portrait URL and sender name from the tapped row's
         * conversation.
         */
        void patientInfo(String patientId,String avatarUrl,String patientName);
    }
}
