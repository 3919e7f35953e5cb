/*
 * Shows a cancelable dialog that lists services in a RecyclerView, each row holding a title, a
 * description and an icon. The second constructor's flag chooses whether the prescription string
 * arrays or the health-products string arrays fill the list. The first constructor leaves that
 * flag false. initView first builds the services list through centerDialog and only then hands it
 * to DialogAdapter, whose bindItem puts the text and the icon into each row. The close view
 * dismisses the dialog.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.ServicesBeans;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ServicesDialog extends BaseDialog {
    /**
     * Filled by centerDialog and handed to the adapter, so it has to be built before the adapter
     * is created.
     */
    private List<ServicesBeans> services;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context context3;
    private boolean healthProducts;

    /**
     * Both constructors keep the given context in context3, which the adapter and the layout
     * manager use.
     */
    public ServicesDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        context3 = context;
    }

    public ServicesDialog(@NonNull Activity activity, boolean healthProducts) {
        super(activity, R.style.Dialog);
        this.context = activity;
        context3 = activity;
        this.healthProducts = healthProducts;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_dialog_services;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCancelable(true);
        centerDialog();

        // centerDialog has just run, so services is non-null here; swapping these two steps would
        // give the adapter a null list.
        DialogAdapter adapter = new DialogAdapter(context3,R.layout.mi_item_services_dialog,services);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context3));
        mRecyclerView.addItemDecoration(new CustomerDecoration(context, 0, DensityUtil.dip2px(context,1), ContextCompat.getColor(context, R.color.mi_base_bg_color)));
        mRecyclerView.setAdapter(adapter);
    }
    
    private void centerDialog() {
        services = new ArrayList<>();
        // Entries are matched by index: for title i the loop reads dess[i] and icons[i]. Both
        // arrays therefore need at least as many entries as titles, or the loop throws
        // ArrayIndexOutOfBoundsException; with four icons, a fifth title would fail.
        String[] titles = context.getResources().getStringArray(R.array.services_dialog_title_prescription);
        String[] dess = context.getResources().getStringArray(R.array.services_dialog_des_prescription);
        Integer[] icons = {R.mipmap.services_pop_icon04,R.mipmap.services_pop_icon01,R.mipmap.services_pop_icon02,R.mipmap.services_pop_icon03};

        if (healthProducts){
            titles = context.getResources().getStringArray(R.array.services_dialog_title_health_products);
            dess = context.getResources().getStringArray(R.array.services_dialog_des_health_products);
            icons = new Integer[]{R.mipmap.services_pop_icon04,R.mipmap.services_pop_icon01,R.mipmap.services_pop_icon02,R.mipmap.services_pop_icon03};
        }
        for (int i = 0; i < titles.length; i++) {
            ServicesBeans bean = new ServicesBeans();
            bean.setTitle(titles[i]);
            bean.setDes(dess[i]);
            bean.setIcon(icons[i]);

            services.add(bean);
        }
    }

    @OnClick(R2.id.tv_close)
    void onViewClicked() {
        dismiss();
    }

    class DialogAdapter extends CommonAdapter<ServicesBeans>{

        @Override
        protected void convert(ViewHolder viewHolder, ServicesBeans item, int layoutId) {
            bindItem(viewHolder,item,layoutId);
        }

        protected DialogAdapter(Context context, int layoutId, List<ServicesBeans> list) {
            super(context, layoutId, list);
        }
        protected void bindItem(ViewHolder holder, ServicesBeans item, int position) {
            holder.setText(R.id.tv_title,item.getTitle());
            holder.setText(R.id.tv_des,item.getDes());

            Drawable drawable =context3.getResources().getDrawable(item.getIcon());
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; with empty bounds the icon would not show.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.setCompoundDrawables(R.id.tv_title,drawable,null,null,null);
            // The gap between the icon and the title is 10 passed through DensityUtil.dip2px.
            holder.setCompoundDrawablePadding(R.id.tv_title, DensityUtil.dip2px(context3,10));
        }

    }

}
