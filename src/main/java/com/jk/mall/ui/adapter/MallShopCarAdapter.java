/*
 * Shows a shopping cart as one flat RecyclerView list of goods, in which the first good of each
 * business group also shows that group's header. The adapter keeps the grouped list, a flattened
 * row list whose goods point back to their group, and the row indexes where groups start;
 * rebuildGoodsList and recomputeHeaderPositions keep the last two in step with the groups. Each
 * good and each group has two separate selection flags, a normal one and an edit one, and editMode
 * chooses which flag the checkboxes show and change. After each change, notifyCheckedChanged
 * reports the selected goods and the all-selected state to the listener, while quantity steps are
 * passed on to the listener rather than applied here.
 */
package com.jk.mall.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemLongClickListener;
import com.jk.mall.R;
import com.jk.mall.model.MallAllGoods;
import com.jk.mall.model.MallGift;
import com.jk.mall.model.MallGood;
import com.jk.mall.model.MallProductPrice;
import com.jk.mall.net.Urls;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品列表适配器
 */
public class MallShopCarAdapter extends RecyclerView.Adapter<MallShopCarAdapter.VH> {

    /**
     * The grouped data as given by the caller; its groups and their goods lists are changed in
     * place by selection and deletion.
     */
    private List<MallAllGoods> allGoods;
    /**
     * Index i here is adapter position i, so getItemCount and binding both read from this list.
     */
    private List<MallGood> flatGoods;//扁平List
    /**
     * Ascending row indexes where a group begins, plus a trailing entry equal to the row count;
     * for example, groups of 2 and 3 goods give [0, 2, 5].
     */
    private List<Integer> headerPositions;//标题的位置
    private MallAllGoods headerGoods;//位置有效的头部商品
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * When true, the edit flags are shown, toggled and reported; when false, the normal flags are.
     */
    private boolean editMode=false;
    /**
     * Receives quantity steps and selection totals; every call to it is guarded, so while it is
     * null those events are dropped.
     */
    public AddAndSubGoodsNumberListener addAndSubGoodsNumberListener;

    /**
     * Because edit is passed as true, rebuildGoodsList sets only the edit flags, all to false; the
     * normal checked flags keep the values the data arrived with.
     */
    public MallShopCarAdapter(List<MallAllGoods> datas,OnItemClickListener clickListener,OnItemLongClickListener longClickListener,boolean editMode){
        allGoods = datas;
        itemClickListener = clickListener;
        itemLongClickListener = longClickListener;
        flatGoods = new ArrayList<>();
        headerPositions = new ArrayList<>();
        this.editMode = editMode;

        rebuildGoodsList(allGoods, true, editMode, false);
        notifyCheckedChanged();
    }

    /**
     * Replaces the data and gives every group and good one value: the edit flag becomes
     * editChecked when edit is true, otherwise the normal flag becomes checked. It then reports
     * and redraws.
     */
    public void setDatas(List<MallAllGoods> datas,boolean edit,boolean checked,boolean editChecked){
        allGoods = datas;
        rebuildGoodsList(allGoods, edit, checked, editChecked);
        notifyCheckedChanged();
        notifyDataSetChanged();
    }

    /**
     * Applies the same flag setting to the current data; with a null or empty list nothing is
     * rebuilt, reported or redrawn.
     */
    public void setAllChecked(boolean edit,boolean checked,boolean editChecked){
        if(allGoods!=null && allGoods.size()>0){
            rebuildGoodsList(allGoods, edit, checked, editChecked);
            notifyCheckedChanged();
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新编辑状态，不改变各个商品的勾选状态
     * @param editMode
     */
    public void setEdit(boolean editMode){
        // Only the mode changes: rows are rebound so the checkboxes switch to the other flag, and
        // the report is recomputed from that flag.
        this.editMode = editMode;
        notifyCheckedChanged();
        notifyDataSetChanged();
    }

    /**
     * Flattens the groups into rows, records where each group starts, and sets the flags in one
     * pass. An empty or null list leaves no rows.
     */
    private void rebuildGoodsList(List<MallAllGoods> datas, boolean edit, boolean checked, boolean editChecked){
        // Both lists are cleared first, so repeated calls never append to old rows.
        flatGoods.clear();
        headerPositions.clear();
        if(datas!=null && datas.size()>0){
            // Position 0 starts the first group; each group then adds the row index just past its
            // goods, so the list ends at the total row count.
            headerPositions.add(0);
            int realPos = 0;

            final int G_SIZE = datas.size();
            for (int i = 0; i < G_SIZE; i++) {

                MallAllGoods mallAllGoods = datas.get(i);
                //设置allGoods为选中或者为不选中状态
                setGoodsChecked(edit, mallAllGoods, checked, editChecked);

                // A group with a null goods list adds no rows and no header entry, though its own
                // flag is still set above.
                if(mallAllGoods.getBusinessGoodsList()!=null){
                    List<MallGood> mallGoods = mallAllGoods.getBusinessGoodsList();
                    final int S_SIZE = mallGoods.size();
                    // realPos is advanced before it is stored, so this records where the next
                    // group starts; with sizes 2 then 3 it stores 2, then 5. An empty goods list
                    // stores the same value again.
                    headerPositions.add(realPos+=S_SIZE);

                    for (int j = 0; j < S_SIZE; j++) {
                        MallGood mallGood = mallGoods.get(j);
                        // This back link is what lets a row reach its group when binding the
                        // header, toggling and deleting.
                        mallGood.mallAllGoods = mallAllGoods;//包含头部信息，方便同步更改头部状态
                        //设置mallGood为选中或者为不选中状态
                        setGoodChecked(edit, mallGood, checked, editChecked);
                        flatGoods.add(mallGood);
                    }
                }
            }

        }
    }

    /**
     * Writes the new price and count onto the good object, which is shared by the row list and its
     * group. The price is set before the parse, so if number is not a decimal integer, parseInt
     * throws after the price has already changed and nothing is reported.
     */
    public void changeMallGoodNumber(MallGood good,String number,MallProductPrice mallProductPriceEntity){
        //改变本地

        good.setOurPrice(mallProductPriceEntity.getProductPrice()+"");
        good.setProductNum(Integer.parseInt(number));

        notifyCheckedChanged();
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but not attached, since RecyclerView attaches
        // rows itself; parent is also kept in the holder for the click callbacks.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_shop_cart, parent, false);
        return new VH(itemView, parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        final MallGood mallGood = flatGoods.get(position);
        MallAllGoods mallAllGoods = mallGood.mallAllGoods;

        //业务店firstTag
        if(!headerPositions.contains(position)){
            holder.mallBusinessHeaderLL.setVisibility(View.GONE);
        }else{
            holder.mallBusinessHeaderLL.setVisibility(View.VISIBLE);
            headerGoods = mallGood.mallAllGoods;

            if(headerGoods!=null){
                holder.mallBusinessNameTV.setText(headerGoods.getBusinessName());
            }
        }

        // The image URL is the mall image host's base URL joined with the good's relative path;
        // the default picture shows while loading and when loading fails.
        Glide.with(holder.itemView.getContext())
                .load(Urls.HOST_MALL_DONGGUAN_IMG.getBaseUrl() + mallGood.getProductImageUrl())
                .placeholder(R.mipmap.mall_product_default)
                .error(R.mipmap.mall_product_default)
                .into(holder.mallProductPicIV);

        holder.mallProductNameTV.setText(mallGood.getProductName());

        holder.mallPackingsTV.setText(mallGood.getPacking());

        holder.mallGoodsNumTV.setText(mallGood.getProductNum()+"");

        holder.mallOurPriceTV.setText(StringUtils.formatPrice("¥",mallGood.getOurPrice()));
        holder.mallMarketPriceTV.setText(StringUtils.formatPrice("¥",mallGood.getMarketPrice()));
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        holder.mallMarketPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        List<MallGift> mallGifts = mallGood.getGifts();
        if(mallGifts!=null && mallGifts.size()>0){
            holder.mallShopCartGiftsLL.setVisibility(View.VISIBLE);
            // Rows are recycled, so gift views left from a previously bound good are removed
            // before this good's gifts are added.
            holder.mallShopCartGiftsLL.removeAllViews();

            for (MallGift mallGift : mallGifts) {
                // Inflated with no parent, so the gift layout root's layout params are not
                // applied; each gift adds one line with its name and "x" plus its count.
                View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.mall_item_gift, null);

                TextView mallGiftNameTV = view.findViewById(R.id.mallGiftNameTV);
                TextView mallGiftNumTV = view.findViewById(R.id.mallGiftNumTV);

                mallGiftNameTV.setText(mallGift.getProductName());
                mallGiftNumTV.setText("x"+mallGift.getNumber());
                holder.mallShopCartGiftsLL.addView(view);
            }
        }else{
            holder.mallShopCartGiftsLL.setVisibility(View.GONE);
        }

        // CheckBoxClickListener branches on the clicked view's id, so these two views get the
        // group toggle and the single-good toggle respectively.
        holder.mallBusinessSelectLL.setOnClickListener(new CheckBoxClickListener(mallGood));
        holder.mallGoodsLL.setOnClickListener(new CheckBoxClickListener(mallGood));

        // The group checkbox is only visible in header rows but is set on every row, from the flag
        // that matches the current mode.
        if (mallAllGoods != null) {
            if(editMode) {
                holder.mallBusinessSelectCB.setChecked(mallAllGoods.isEditChecked());
            }else{
                holder.mallBusinessSelectCB.setChecked(mallAllGoods.isCheckd());
            }
        }
        if(editMode) {
            holder.mallGoodsCB.setChecked(mallGood.isEditChecked());
        }else{
            holder.mallGoodsCB.setChecked(mallGood.isCheckd());
        }

        // Outside edit mode, the goods body forwards taps and long taps to the outer listeners
        // with the position and good captured at bind time.
        if(!editMode) {
            holder.mallBusinessGoodsLL.setEnabled(true);
            holder.mallBusinessGoodsLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.parentView, holder.itemView, holder, position, mallGood);
                    }
                }
            });

            holder.mallBusinessGoodsLL.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        return itemLongClickListener.onItemLongClick(holder.parentView, holder.itemView, holder, position, mallGood);
                    }
                    // Without a long-click listener, the long tap is reported as not consumed.
                    return false;
                }
            });
        }else{
            // A disabled view does not fire click listeners, so listeners set on an earlier bind
            // stay inactive in edit mode.
            holder.mallBusinessGoodsLL.setEnabled(false);
        }

        // The count view is passed in so the step starts from the number currently shown.
        holder.mallSubIV.setOnClickListener(new CheckBoxClickListener(mallGood,holder.mallGoodsNumTV));
        holder.mallAddIV.setOnClickListener(new CheckBoxClickListener(mallGood,holder.mallGoodsNumTV));
    }

    /**
     * 设置商品是否是选中状态
     */

    private void setGoodsChecked(boolean edit, MallAllGoods mallAllGoods, boolean checked, boolean editChecked) {
        // Only the flag for the given mode is written; the other flag keeps its value.
        if (edit) {
            mallAllGoods.setEditChecked(editChecked);
        }else {
            //普通勾选状态
            mallAllGoods.setCheckd(checked);
        }
    }

    /**
     * 设置商品是否是选中状态
     */
    private void setGoodChecked(boolean edit, MallGood mallGood, boolean checked, boolean editChecked) {
        if (edit){
            //编辑状态可选
            mallGood.setEditChecked(editChecked);
        }else {
            //普通勾选状态
            mallGood.setCheckd(checked);
        }

    }

    @Override
    public int getItemCount() {
        return flatGoods != null ? flatGoods.size() : 0;
    }

    /**
     * Click handler shared by the group select area, the good select area and the minus and plus
     * buttons. It holds the row's good, and also the count view when built with the two-argument
     * constructor, which the buttons use.
     */
    private class CheckBoxClickListener implements View.OnClickListener {
        private MallGood mallGood;
        private TextView mallGoodsNumTV;

        public CheckBoxClickListener(MallGood s){
            mallGood = s;
        }

        public CheckBoxClickListener(MallGood s,TextView number){
            mallGood = s;
            mallGoodsNumTV = number;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Group toggle: flips the group's flag for the current mode, then copies it to every
            // good in the group, so the whole group becomes selected or cleared together.
            if (id == R.id.mallBusinessSelectLL) {
                MallAllGoods mallAllGoods = mallGood.mallAllGoods;
                // A row with no group link, or whose group has no goods list, ignores the tap.
                if(mallAllGoods==null || mallAllGoods.getBusinessGoodsList()==null){
                    return;
                }

                if (editMode) {
                    //编辑状态
                    mallAllGoods.setEditChecked(!mallAllGoods.isEditChecked());
                }else {
                    //非编辑状态
                    mallAllGoods.setCheckd(!mallAllGoods.isCheckd());
                }

                for (MallGood productEntity : mallAllGoods.getBusinessGoodsList()) {
                    if (editMode) {
                        //编辑状态
                        productEntity.setEditChecked(mallAllGoods.isEditChecked());
                    }else {
                        //非编辑状态
                        productEntity.setCheckd(mallAllGoods.isCheckd());
                    }
                }

                notifyCheckedChanged();
                notifyDataSetChanged();

            }else if(id==R.id.mallGoodsLL) {
                // Unchecking a good always clears its group's flag. Checking a good sets the
                // group's flag only if every good in the group is now checked; for example, a
                // group of 3 with 2 checked becomes checked when the third is tapped.
                if (!editMode) {
                    boolean checked = mallGood.isCheckd();
                    mallGood.setCheckd(!checked);

                    if (checked) {
                        mallGood.mallAllGoods.setCheckd(false);
                    } else {
                        MallAllGoods mallAllGoods = mallGood.mallAllGoods;
                        if(mallAllGoods!=null && mallAllGoods.getBusinessGoodsList()!=null){
                            boolean tag = true;
                            for (MallGood mallGood : mallAllGoods.getBusinessGoodsList()) {
                                if(!mallGood.isCheckd()){
                                    tag = false; break;
                                }
                            }
                            mallAllGoods.setCheckd(tag);
                        }
                    }

                    notifyCheckedChanged();
                    notifyDataSetChanged();
                } else {
                    // The same rule, applied to the edit flags.
                    boolean checked = mallGood.isEditChecked();
                    mallGood.setEditChecked(!checked);

                    if (checked) {
                        mallGood.mallAllGoods.setEditChecked(false);
                    } else {
                        MallAllGoods mallAllGoods = mallGood.mallAllGoods;
                        if(mallAllGoods!=null && mallAllGoods.getBusinessGoodsList()!=null){
                            boolean tag = true;
                            for (MallGood mallGood : mallAllGoods.getBusinessGoodsList()) {
                                if(!mallGood.isEditChecked()){
                                    tag = false; break;
                                }
                            }
                            mallAllGoods.setEditChecked(tag);
                        }
                    }

                    notifyCheckedChanged();
                    notifyDataSetChanged();
                }

            }else if(id==R.id.mallSubIV) {
                // The step works from the text on screen, not from the good's stored count.
                String s = mallGoodsNumTV.getText().toString().trim();
                try{
                    int number = Integer.parseInt(s);
                    // At a shown count of 1 the tap does nothing. The adapter's own data is not
                    // changed here; the listener only receives the proposed count.
                    if(number>1) {
                        number -= 1;

                        if(addAndSubGoodsNumberListener!=null){
                            addAndSubGoodsNumberListener.sub(mallGood,number);
                        }
                    }
                }catch (Exception e){
                    // Text that is not an integer is logged and the tap is ignored.
                    e.printStackTrace();
                }

            }else if(id==R.id.mallAddIV) {
                String s = mallGoodsNumTV.getText().toString().trim();
                try{
                    int number = Integer.parseInt(s);
                    // No upper limit is applied; for example, a shown 3 sends 4 to the listener.
                    number += 1;

                    if(addAndSubGoodsNumberListener!=null){
                        addAndSubGoodsNumberListener.add(mallGood,number);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns goods with the normal flag set, in row order, whatever editMode is; the result is a
     * new list, empty when there are no rows.
     */
    public List<MallGood> getCheckedMallGoods() {

        List<MallGood> goods = new ArrayList<>();

        if(flatGoods==null){
            return goods;
        }

        for (MallGood mallGood : flatGoods) {
            if(mallGood.isCheckd()){
                goods.add(mallGood);
            }
        }

        return goods;

    }

    /**
     * Returns goods with the edit flag set, in row order, as a new list.
     */
    public List<MallGood> getEditCheckedMallGoods() {

        List<MallGood> goods = new ArrayList<>();

        if(flatGoods==null){
            return goods;
        }

        for (MallGood mallGood : flatGoods) {
            if(mallGood.isEditChecked()){
                goods.add(mallGood);
            }
        }

        return goods;

    }

    public void deleteAllEditCheckedGoods(){
        if(flatGoods == null){
            return;
        }

        for (int i = 0; i < flatGoods.size(); i++) {
            MallGood productEntity = flatGoods.get(i);
            if(productEntity.isEditChecked()){
                flatGoods.remove(productEntity);
                // The good is also taken out of its group's list, so a later rebuild from allGoods
                // does not bring it back; a group left empty stays in allGoods.
                removeFromGroup(productEntity);
                // The removal shifted later rows down by one, so i steps back to examine the row
                // that moved into this index.
                i--;
            }
        }
        // Header indexes are rebuilt from the remaining rows rather than adjusted, since each
        // removal shifts every row after it.
        recomputeHeaderPositions();

        notifyCheckedChanged();
        notifyDataSetChanged();
    }

    /**
     * Removes the given good whatever its flags. If it is not in the row list the rows stay
     * unchanged, but it is still taken out of its group's list.
     */
    public void deleteOneEditCheckedGoods(MallGood mallGood){
        if(flatGoods == null || mallGood==null){
            return;
        }

        // Removes the good from the rows and from its group.
        flatGoods.remove(mallGood);
        removeFromGroup(mallGood);
        recomputeHeaderPositions();

        notifyCheckedChanged();
        notifyDataSetChanged();
    }

    private void removeFromGroup(MallGood good){
        MallAllGoods group = good.mallAllGoods;
        if(group!=null && group.getBusinessGoodsList()!=null){
            group.getBusinessGoodsList().remove(good);
        }
    }

    private void recomputeHeaderPositions(){
        headerPositions.clear();
        for (int i = 0; i < flatGoods.size(); i++) {
            // A group starts wherever a row's group differs by reference from the previous row's.
            // For example, rows A, A, B give [0, 2], and then the row count 3 is appended, the
            // same shape rebuildGoodsList produces.
            if(i==0 || flatGoods.get(i).mallAllGoods != flatGoods.get(i-1).mallAllGoods){
                headerPositions.add(i);
            }
        }
        headerPositions.add(flatGoods.size());
    }

    public List<MallGood> getDatas() {
        // Returns the adapter's own row list, not a copy, so changes to it change the adapter's
        // rows.
        return flatGoods;
    }

    /**
     * Reports the goods selected under the current mode, in row order, and whether every group's
     * flag for that mode is set. With no groups, isAllChecked stays true, and nothing is computed
     * while no listener is set.
     */
    private void notifyCheckedChanged() {

        if(addAndSubGoodsNumberListener!=null){
            List<MallGood> goods = new ArrayList<>();
            if (flatGoods != null && flatGoods.size()>0) {
                for (MallGood mallGood : flatGoods) {
                    if (editMode) {
                        //编辑状态
                        if (mallGood.isEditChecked()) {
                            goods.add(mallGood);
                        }
                    } else {
                        //普通勾选状态
                        if (mallGood.isCheckd()) {
                            goods.add(mallGood);
                        }
                    }
                }
            }

            // The all-selected result comes from the group flags, not from the goods, and a group
            // emptied by deletion still counts.
            boolean isAllChecked = true;
            if (allGoods != null && allGoods.size()>0) {
                for (MallAllGoods mallAllGood : allGoods) {
                    if (editMode) {
                        if (!mallAllGood.isEditChecked()) {
                            isAllChecked = false;
                        }
                    } else {
                        if (!mallAllGood.isCheckd()) {
                            isAllChecked = false;
                        }
                    }
                }
            }

            addAndSubGoodsNumberListener.updateTotalMoney(editMode,isAllChecked,goods);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        /**
         * The RecyclerView that created this holder, passed on to the item click callbacks.
         */
        View parentView;
        @BindView(R.id.mallBusinessHeaderLL)
        View mallBusinessHeaderLL;
        @BindView(R.id.mallBusinessSelectLL)
        View mallBusinessSelectLL;
        @BindView(R.id.mallBusinessSelectCB)
        CheckBox mallBusinessSelectCB;
        @BindView(R.id.mallBusinessNameTV)
        TextView mallBusinessNameTV;
        @BindView(R.id.mallBusinessGoodsLL)
        View mallBusinessGoodsLL;
        @BindView(R.id.mallGoodsLL)
        View mallGoodsLL;
        @BindView(R.id.mallGoodsCB)
        CheckBox mallGoodsCB;
        @BindView(R.id.mallProductPicIV)
        ImageView mallProductPicIV;
        @BindView(R.id.mallProductNameTV)
        TextView mallProductNameTV;
        @BindView(R.id.mallPackingsTV)
        TextView mallPackingsTV;
        @BindView(R.id.mallSubIV)
        ImageView mallSubIV;
        @BindView(R.id.mallGoodsNumTV)
        TextView mallGoodsNumTV;
        @BindView(R.id.mallAddIV)
        ImageView mallAddIV;
        @BindView(R.id.mallOurPriceTV)
        TextView mallOurPriceTV;
        @BindView(R.id.mallMarketPriceTV)
        TextView mallMarketPriceTV;
        @BindView(R.id.mallShopCartGiftsLL)
        LinearLayout mallShopCartGiftsLL;

        public VH(View itemView,View parentView) {
            super(itemView);
            this.parentView = parentView;
            // Fills the @BindView fields through the generated binding class; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setAddAndSubGoodsNumberListener(AddAndSubGoodsNumberListener addAndSubGoodsNumberListener) {
        this.addAndSubGoodsNumberListener = addAndSubGoodsNumberListener;
    }

    /**
     * add and sub receive the good and its proposed new count; updateTotalMoney receives the mode,
     * whether all groups are selected, and the selected goods.
     */
    public interface AddAndSubGoodsNumberListener{
        void add(MallGood productEntity,int number);
        void sub(MallGood productEntity,int number);

        void updateTotalMoney(boolean editMode,boolean isChecked,List<MallGood> productEntities);
    }

}
