package com.jk.imlib.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;
import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.imlib.bean.Progress;
import com.jk.imlib.bean.ext.ConversationExt;
import com.jk.imlib.bean.ext.UserInfoExt;
import com.jk.imlib.utils.ChatTimeUtils;
import com.jk.imlib.utils.IMUtil;

import java.util.List;

/**
 * Patient-side list. Subclasses supply doctor info for conversations missing a title or portrait
 * through onGetDoctorInfoData.
 */
public abstract class JKPatientConversationAdapter extends CommonAdapter<ABCConversation> {

    public JKPatientConversationAdapter(Context context, List datas) {
        super(context, R.layout.jk_patient_item_conversations, datas);
    }

    /**
     * 绑定会话数据
     */
    @Override
    protected void convert(ViewHolder holder, ABCConversation conversation, int position) {
        // Binding lives in bindConversation so fetchDoctorInfoIfMissing can run it again once
        // doctor data arrives.
        bindConversation(holder, conversation, position);
    }

    /**
     * 绑定会话数据
     */
    protected void bindConversation(ViewHolder holder,
                                    final ABCConversation conversation, final int position) {
        // When this is null, the hospital, title and status views keep whatever the recycled row
        // last showed.
        ConversationExt conversationExt = IMUtil.getConversationExt(conversation);

        // 缺少标题或头像时获取医生信息
        fetchDoctorInfoIfMissing(holder, conversation, position);

        // 医生头像
        Glide.with(context).load(conversation.getPortraitUrl())
                .error(R.mipmap.jk_avatar_patient_male)
                .dontAnimate()
                .placeholder(R.mipmap.jk_avatar_patient_male)
                .into(holder.getImageView(R.id.avatarIV));

        // 未读数目
        TextView unreadNumTV = holder.getView(R.id.unreadNumTV);
        if (conversation.getUnreadMessageCount() != 0) {
            unreadNumTV.setVisibility(View.VISIBLE);
            unreadNumTV.setText(String.valueOf(conversation.getUnreadMessageCount()));
        } else {
            unreadNumTV.setVisibility(View.GONE);
        }

        // 标题
        holder.setText(R.id.doctorNameTV, conversation.getConversationTitle());

        // 医院,科室,职称
        if (conversationExt != null) {
            UserInfoExt sendExt = conversationExt.getSenderExtInfo();
            if (sendExt != null) {
                // Department and title are joined with one space. For example, "Surgery" and
                // "Chief" give "Surgery Chief", and an empty department gives just the title.
                String deptAndTitle = (TextUtils.isEmpty(sendExt.getDepartmentName()) ? "" : sendExt.getDepartmentName() + " ")
                        + (TextUtils.isEmpty(sendExt.getDoctorTitle()) ? "" : sendExt.getDoctorTitle());
                // The department view is always hidden; the department text appears inside
                // doctorTitleTV instead.
                holder.setVisible(R.id.departmentNameTV,false);
                holder.setText(R.id.doctorTitleTV, deptAndTitle);
                holder.setText(R.id.hospitalTV, sendExt.getHospitalName());
            }

            // 状态
            TextView statusTV = holder.getView(R.id.statusTV);
            Progress conversationStatus = Progress.setValue(conversationExt.getConversationStatus());
            applyProgressStatus(statusTV, conversationStatus);
        }

        // 最后一行的显示
        TextView textTV = holder.getView(R.id.textTV);
        CharSequence messageSimpleName = IMUtil.getMessageSimpleShowTxt(conversation.getMessage(), textTV);
        ALog.d("aaaavf", conversation.getConversationTitle(), messageSimpleName,conversation.getTime());

        // 内容 如果为空就不显示
        textTV.setText(messageSimpleName);
        // An empty summary hides the whole text row. The time is set only when the row is shown.
        if (TextUtils.isEmpty(messageSimpleName)) {
            holder.setVisible(R.id.textLL, false);
        } else {
            holder.setVisible(R.id.textLL, true);
            // 时间
            holder.setText(R.id.timeTV, ChatTimeUtils.formatTimeConversationList(conversation.getTime()));
        }

    }

    /**
     * 会话标题或头像为空时获取医生信息，成功后更新会话并重新绑定
     */
    private void fetchDoctorInfoIfMissing(ViewHolder holder,
                                          final ABCConversation conversation, final int position) {
        if ((conversation != null
                && TextUtils.isEmpty(conversation.getConversationTitle()))
                || TextUtils.isEmpty(conversation.getPortraitUrl())) {
            // The rebind uses the captured conversation, not the callback argument, so
            // onGetDoctorInfoData has to fill in the object it was given. The rebind does not wait
            // for the save to finish.
            onGetDoctorInfoData(conversation, new GetDoctorInfoListener() {
                @Override
                public void onGetDoctorInfoSuccess(ABCConversation conversationHasData) {
                    // 创建或更新会话
                    ABCIMClient.getInstance().createOrUpdateConversation(conversation, new ABCResultCallback<ABCConversation>() {
                        @Override
                        public void onSuccess(ABCConversation abcConversation) {
                        }

                        @Override
                        public void onError(ABCErrorCode abcErrorCode) {

                        }
                    });
                    bindConversation(holder, conversation, position);
                }
            });
        }
    }

    /**
     * 获取医生信息
     */
    public abstract void onGetDoctorInfoData(ABCConversation conversation, GetDoctorInfoListener getDoctorInfoListener);

    /**
     * 设置会话状态文字
     */
    private void applyProgressStatus(TextView titleView, Progress conversationStatus) {
        // A null status clears the text but leaves visibility unchanged.
        if (conversationStatus != null) {
            switch (conversationStatus) {
                case HAVE_ASK_QUESTIONS:
                    setStatusLabel(titleView, "", R.color.font_gray2);
                    break;
                case HAVE_CANCEL:
                    setStatusLabel(titleView, "已取消", R.color.font_gray2);
                    break;
                case HAVE_TURNED_OUT:
                    setStatusLabel(titleView, "已转出", R.color.font_blue02);
                    break;
                case HAVE_PAID:
                    setStatusLabel(titleView, "已付款", R.color.color_green);
                    break;
                case ALREADY_ACCEPTS:
                    setStatusLabel(titleView, "医生已接诊", R.color.jk_doctor_red);
                    break;
                case HAS_ENDED:
                    setStatusLabel(titleView, "待评价", R.color.font_blue02);
                    break;
                case HAVE_EVALUATION:
                    setStatusLabel(titleView, "已评价", R.color.font_gray2);
                    break;
                case FREE_INTERROGATION:
                    setStatusLabel(titleView, "", R.color.font_gray2);
                    break;
                case HAVE_VISIT:
                    setStatusLabel(titleView, "医生回访中", R.color.jk_doctor_red);
                    break;
                case HAS_VISIT_END:
                    setStatusLabel(titleView, "待评价", R.color.font_blue02);
                    break;
                default:
                    setStatusLabel(titleView, "", R.color.font_gray2);
                    break;
            }
        } else {
            titleView.setText("");
        }
    }

    /**
     * 状态控件
     */
    private void setStatusLabel(TextView tv, String text, int color) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        // color is a color resource id, resolved through ContextCompat.
        tv.setTextColor(ContextCompat.getColor(context, color));
    }

    public interface GetDoctorInfoListener {

        /**
         * result is the conversation with doctor data filled in. The caller saves and rebinds the
         * original object, not this one.
         */
        void onGetDoctorInfoSuccess(ABCConversation result);
    }

}
