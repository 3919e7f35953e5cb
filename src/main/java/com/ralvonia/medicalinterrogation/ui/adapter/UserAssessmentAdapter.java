/*
 * Shows user reviews in a RecyclerView; each row gets a masked reviewer name, a formatted time,
 * the review text, a gender icon and five stars. Each holder has a layout listener that measures
 * whether the collapsed text is ellipsized and stores the result through setNeedShowAll.
 * onBindViewHolder then reads isNeedShowAll and isShowAll to pick the line limit and the toggle
 * label. Tapping the toggle flips isShowAll and rebinds that row.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.jk.imlib.utils.ChatTimeUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 用户评价
 */
public class UserAssessmentAdapter extends RecyclerView.Adapter<UserAssessmentAdapter
    .ViewHolder>
{

    private ArrayList<AppraisesInfoList.AppraisesInfo> appraises;

    public void setData(ArrayList<AppraisesInfoList.AppraisesInfo> appraises)
    {
        this.appraises = appraises;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<AppraisesInfoList.AppraisesInfo> appraises)
    {
        if (appraises == null)
        {
            return;
        }

        // With no list yet, the incoming list becomes the held list. Otherwise its reviews are
        // appended after the existing ones.
        if (this.appraises == null)
        {
            this.appraises = appraises;
        }
        else
        {
            this.appraises.addAll(appraises);
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
            .user_evaluate_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        AppraisesInfoList.AppraisesInfo appraisesInfo = appraises.get(position);

        // 名字
        if (!TextUtils.isEmpty(appraisesInfo.getCustomerName()))
        {
            // Names are masked before display, for example "ABCD" becomes "A**D". Empty or null
            // names show as blank.
            holder.tvUserName.setText(maskName(appraisesInfo.getCustomerName()));
        }
        else
        {
            holder.tvUserName.setText("");
        }

        // 评论日期
        holder.tvEvaluateTime.setText(ChatTimeUtils.formatTimeConversationList(Long.valueOf
                (appraisesInfo.getCreateTime())));

        // 评论内容
        if (!TextUtils.isEmpty(appraisesInfo.getContent()))
        {
            holder.tvUserEvaluateWord.setText(appraisesInfo.getContent());
        }
        else
        {
            holder.tvUserEvaluateWord.setText("");
        }

        // 性别
        int edSexDrawableRes = R.mipmap.evaluate_m;
        // Only FEMALE selects the female icon. Every other value gives the male icon.
        switch (appraisesInfo.getSex())
        {
            case FEMALE:
                edSexDrawableRes = R.mipmap.evaluate_w;
                break;
            default:
                edSexDrawableRes = R.mipmap.evaluate_m;
                break;
        }

        Glide.with(holder.itemView.getContext()).load(edSexDrawableRes).placeholder
            (edSexDrawableRes).error(edSexDrawableRes).into(holder.ivUserHeaderImg);

        // 显示全文
        if (!appraisesInfo.isNeedShowAll())
        {
            holder.tvUserEvaluateWord.setMaxLines(3);
            holder.tvShowAll.setVisibility(View.GONE);
        }
        else
        {
            holder.tvShowAll.setVisibility(View.VISIBLE);

            if (appraisesInfo.isShowAll())
            {
                holder.tvUserEvaluateWord.setMaxLines(Integer.MAX_VALUE);
                holder.tvShowAll.setText(R.string.mi_hide);
            }
            else
            {
                holder.tvUserEvaluateWord.setMaxLines(3);
                holder.tvShowAll.setText(R.string.mi_all_article);
            }
        }

        // 星级
        Resources resources = holder.starContainer.getResources();
        // The container must hold five ImageView children. Star i is filled when i is below the
        // star count, so a count of 3 fills stars 0 to 2 and leaves stars 3 and 4 empty.
        for (int i = 0; i < 5; i++)
        {
            ImageView childAt = (ImageView) holder.starContainer.getChildAt(i);

            if (i < appraisesInfo.getStarNum())
            {
                childAt.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_fill));
            }
            else
            {
                childAt.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_unfill));
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return appraises == null ? 0 : this.appraises.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R2.id.ivUserHeaderImg)
        ImageView ivUserHeaderImg;

        @BindView(R2.id.tvUserName)
        TextView tvUserName;

        @BindView(R2.id.tvEvaluateTime)
        TextView tvEvaluateTime;

        @BindView(R2.id.tvUserEvaluateWord)
        TextView tvUserEvaluateWord;

        @BindView(R2.id.tv_show_all)
        TextView tvShowAll;

        @BindView(R2.id.ll_star_container)
        LinearLayout starContainer;

        ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after each layout of the review text to learn whether the text was cut off, so
            // that the toggle appears only where it is needed. The result is stored on the review
            // for the next bind.
            tvUserEvaluateWord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // Expanded text is never ellipsized, so measuring it would clear needShowAll
                    // and hide the collapse toggle.
                    if (tvUserEvaluateWord.getMaxLines() == Integer.MAX_VALUE)
                    {
                        return;
                    }

                    final int adapterPosition = getAdapterPosition();

                    // The holder has no adapter position, for example while a data change is
                    // pending.
                    if (adapterPosition == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    if (appraises.size() - 1 < adapterPosition)
                    {
                        return;
                    }

                    AppraisesInfoList.AppraisesInfo appraisesInfo = appraises.get(getAdapterPosition());

                    // Skips the check while the view shows some other text, for example a recycled
                    // row still holding another review, because the layout would then belong to
                    // that text.
                    if (!TextUtils.equals(appraisesInfo.getContent(), tvUserEvaluateWord.getText()))
                    {
                        return;
                    }

                    Layout layout = tvUserEvaluateWord.getLayout();

                    int ellipsisCount = 0;

                    if (layout != null && layout.getLineCount() > 0)
                    {
                        int line = (layout.getLineCount() > tvUserEvaluateWord
                                .getMaxLines() ? tvUserEvaluateWord.getMaxLines() : layout
                                                    .getLineCount() - 1);

                        ellipsisCount = layout.getEllipsisCount(line);
                    }

                    if (ellipsisCount > 0)
                    {
                        appraisesInfo.setNeedShowAll(true);
                        tvShowAll.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        appraisesInfo.setNeedShowAll(false);
                        tvShowAll.setVisibility(View.GONE);
                    }
                }
            });
        }


        @OnClick(R2.id.tv_show_all)
        void showAll()
        {
            // Flips this review's show-all flag and rebinds only this row, which then sets the
            // line limit and the label from the flag.
            int position = getLayoutPosition();
            AppraisesInfoList.AppraisesInfo appraisesInfo = appraises.get(position);
            appraisesInfo.switchShowAll();
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps the first character, plus the last one for names longer than two characters: "A" and
     * "AB" give "A*", and "ABCDE" gives "A**E". The caller passes only non-empty names, which
     * substring(0, 1) needs.
     */
    private String maskName(String username)
    {
        StringBuilder s = new StringBuilder();
        if (username.length() <= 2)
        {
            s.append(username.substring(0, 1));
            s.append("*");
        }
        else
        {
            s.append(username.substring(0, 1));
            s.append("**");
            s.append(username.substring(username.length() - 1, username.length()));
        }
        return s.toString();
    }

    /**
     * Returns true when the trimmed text contains only digits 0 to 9. Null or empty text gives
     * false. Text of only spaces trims to empty and gives true, because the pattern also matches
     * zero digits.
     */
    private boolean isNumeric(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return false;
        }

        str = str.trim();

        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
