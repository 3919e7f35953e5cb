/*
 * Shows a health-product list made of title rows and product rows, and lets the user tick single
 * products or all of them and change quantities. The two item view delegates choose each row's
 * layout by isTitleItem. The allSelected flag and selectedList are shared by selectedAll and the
 * product row's select handler, which keep the header checkbox and the selection in step. After
 * any change to the selection or to a quantity, onPriceChange passes selectedList to the
 * registered listener.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.HealthProductListBean;
import com.ralvonia.medicalinterrogation.utils.StringUtils;
import com.ralvonia.ui.widget.recyclerview.MultiItemTypeAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HealthProductsListAdapter extends MultiItemTypeAdapter<HealthProductListBean> {


    /**
     * Drives the header checkbox. selectedAll flips it, and the product row handler sets or clears
     * it when the selection grows to, or shrinks from, every non-header row.
     */
    private boolean allSelected;
    /**
     * Holds only product rows that are ticked. getSelectedList and the listener receive this same
     * list object.
     */
    private List<HealthProductListBean> selectedList;
    private Context context;


    public HealthProductsListAdapter(Context context, List<HealthProductListBean> datas) {
        super(context, datas);
        this.context = context;
        allSelected = false;
        selectedList = new ArrayList<>();
        addItemViewDelegate(titleDelegate);
        addItemViewDelegate(contentDelegate);
    }

    /**
     * Because selectedAll flips allSelected instead of setting it, the new data starts all ticked
     * or all unticked depending on the previous state. On a fresh adapter, false becomes true, so
     * every product starts selected.
     */
    public void setData(List<HealthProductListBean> datas) {
        mDatas = datas;
        selectedAll();
        onPriceChange();
        this.notifyDataSetChanged();
    }


    /**
     * Renders the header row. Its checkbox mirrors allSelected, and tapping ll_select toggles
     * every row, then reports the new selection.
     */
    ItemViewDelegate<HealthProductListBean> titleDelegate = new ItemViewDelegate<HealthProductListBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_health_prodects_merchant;
        }

        @Override
        public boolean isForViewType(HealthProductListBean item, int position) {
            return item.isTitleItem();
        }

        @Override
        public void convert(ViewHolder holder, HealthProductListBean healthProductListBean, int p) {
            holder.setText(R.id.tv_text, healthProductListBean.getProductName());
            CheckBox checkBox = holder.getView(R.id.cb_select);
            checkBox.setChecked(allSelected);
            holder.setOnClickListener(R.id.ll_select, view -> {
                selectedAll();
                onPriceChange();
            });
        }

    };
    /**
     * Renders a product row with its name, packing, price, quantity, description, image and
     * checkbox, plus handlers that change the quantity and the selection.
     */
    ItemViewDelegate<HealthProductListBean> contentDelegate = new ItemViewDelegate<HealthProductListBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_health_prodects_content;
        }

        @Override
        public boolean isForViewType(HealthProductListBean item, int position) {
            return !item.isTitleItem();
        }

        @Override
        public void convert(ViewHolder holder, HealthProductListBean healthProductListBean, int position) {
            holder.setText(R.id.tv_product_name, healthProductListBean.getProductName());
            holder.setText(R.id.tv_product_size, healthProductListBean.getPacking());
            holder.setText(R.id.tv_product_price, StringUtils.formatPrice(healthProductListBean.getOurPrice() + ""));
            holder.setText(R.id.tv_number, healthProductListBean.getNumber() + "");
            holder.setText(R.id.tv_des, healthProductListBean.getDes());
            // The minus button is enabled only when the quantity is at least 2, and a disabled
            // view fires no click, so this handler cannot take the count below 1.
            holder.setOnClickListener(R.id.iv_sub, view -> {
                healthProductListBean.setNumber(healthProductListBean.getNumber() - 1);
                // Rebinds this row so the new number and the minus button's enabled state are
                // shown. The position is the one captured when the row was bound.
                notifyItemChanged(position);
                onPriceChange();

            });
            holder.setOnClickListener(R.id.iv_add, view -> {
                healthProductListBean.setNumber(healthProductListBean.getNumber() + 1);
                notifyItemChanged(position);
                onPriceChange();
            });
            holder.setOnClickListener(R.id.ll_select, view -> {
                healthProductListBean.setSelected(!healthProductListBean.isSelected());
                notifyItemChanged(position);
                if (healthProductListBean.isSelected()) {

                    selectedList.add(healthProductListBean);
                } else {
                    selectedList.remove(healthProductListBean);

                }
                // The target count is all rows minus one header row, and row 0 is refreshed as
                // that header. With 1 title and 3 products, ticking the third product gives size 3
                // == 4 − 1, so the header becomes checked.
                if (selectedList.size() == getItemCount() - 1 && !allSelected) {
                    allSelected = true;
                    notifyItemChanged(0);
                } else if (selectedList.size() != getItemCount() - 1 && allSelected) {
                    allSelected = false;
                    notifyItemChanged(0);
                }
                onPriceChange();
            });
            // Sets the enabled state on every bind because holders are reused. A quantity of 1
            // disables the button, and 2 enables it.
            holder.getView(R.id.iv_sub).setEnabled(healthProductListBean.getNumber() >= 2);

            // Shows default_image when the product image fails to load.
            Glide.with(context).load(healthProductListBean.getImg180())
                    .error(R.drawable.default_image)
                    .into((ImageView) holder.getView(R.id.iv_product_pic));
            CheckBox checkBox = holder.getView(R.id.cb_select);
            checkBox.setChecked(healthProductListBean.isSelected());
        }
    };


    /**
     * Flips allSelected and sets every item, title rows included, to the same state. It then
     * rebuilds selectedList from the non-title items, or empties it, and redraws all rows. It does
     * not call the listener, so callers follow it with onPriceChange.
     */
    public void selectedAll() {
        allSelected = !allSelected;
        for (HealthProductListBean healthProductListBean : getDatas()) {
            healthProductListBean.setSelected(allSelected);
        }
        if (allSelected) {
            selectedList.clear();
            for (HealthProductListBean healthProductListBean : getDatas()) {
                if (!healthProductListBean.isTitleItem()) {
                    selectedList.add(healthProductListBean);
                }
            }
        } else {
            selectedList.clear();
        }
        this.notifyDataSetChanged();

    }



    /**
     * Returns the live list. Changes made by the caller affect the adapter's selection state.
     */
    public List<HealthProductListBean> getSelectedList() {
        return selectedList;
    }

    public boolean isSelectAll(){
        return allSelected;
    }

    /**
     * Does nothing until setOnDataChangeListener has supplied a listener.
     */
    public void onPriceChange() {
        if (dataChangeListener != null) {
            dataChangeListener.onPriceChange(getSelectedList());
        }
    }

    private OnDataChangeListener dataChangeListener;

    public interface OnDataChangeListener {
        void onPriceChange(List<HealthProductListBean> selectedList);
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }


}
