/*
 * Builds one business's section of the order confirmation screen from a MallAllGoods. The
 * constructor inflates the layout into this view and then finds views, attaches listeners and
 * binds data, in that order, because the later steps use the views found first. Invoice header and
 * remark edits are written straight into the shared goods object's billHead and remarkInfo fields.
 * Whoever holds the same MallAllGoods therefore reads the user's entries without asking this view.
 * Amounts arrive in cents and are shown divided by 100.
 */
package com.jk.mall.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvonia.ui.widget.ScrollListView;
import com.jk.mall.R;
import com.jk.mall.model.MallAllGoods;
import com.jk.mall.ui.adapter.MallSettlementItemAdapter;
import com.jk.mall.utils.MeasureHeightUtils;
import com.jk.mall.utils.ShopCarUtils;

public class MallAllGoodsItemView extends LinearLayout implements View.OnClickListener {
    private TextView businessNameTV;
    private ScrollListView goodsListView;
    private CheckBox billHeadCB;
    private LinearLayout billHeadLayout;
    private EditText billHeadEdit;
    private EditText orderTipEdit;

    private TextView transportationExpenseTV;
    private TextView orderMoneyTV;
    private TextView couponTV;
    private RelativeLayout couponLayout;

    private MallAllGoods goods;
    /**
     * Amount in cents that bindData subtracts from the business total. This class never assigns
     * it, so it stays 0 and the shown total equals the business total.
     */
    private int discount;

    public MallAllGoodsItemView(Context context, MallAllGoods goods) {
        super(context);
        this.goods = goods;


        // attachToRoot is true, so the inflated content becomes this layout's child and the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.mall_order_confirm_content, this, true);

        findViews();

        bindListeners();

        bindData();
    }

    private void findViews() {
        businessNameTV = findViewById(R.id.tv_business_name);
        goodsListView = findViewById(R.id.lv_order_info);
        billHeadCB = findViewById(R.id.cb_bill_head);
        billHeadLayout = findViewById(R.id.ly_bill_head);
        billHeadEdit = findViewById(R.id.edt_bill_head);
        orderTipEdit = findViewById(R.id.edt_order_tip);
        transportationExpenseTV = findViewById(R.id.tv_order_confirm_transportation_expense);
        orderMoneyTV = findViewById(R.id.tv_order_confirm_money);

        couponTV = findViewById(R.id.tv_coupon);
        couponLayout = findViewById(R.id.rl_coupon);
    }

    private void bindListeners() {
        couponLayout.setOnClickListener(this);
        findViewById(R.id.ly_bill_head_cb).setOnClickListener(this);
        // Both fields share one watcher class, which tells them apart by view id.
        billHeadEdit.addTextChangedListener(new MyTextWatcher(billHeadEdit, goods));
        orderTipEdit.addTextChangedListener(new MyTextWatcher(orderTipEdit, goods));
    }

    private void bindData() {
        if (!TextUtils.isEmpty(goods.getBusinessName())) {
            businessNameTV.setText(goods.getBusinessName());
        }

        // Postage is stored in cents, so 1250 becomes 12.5 before formatting.
        Double postage = Double.valueOf(goods.getBusinessPostCost()) / 100;
        transportationExpenseTV.setText("¥" + ShopCarUtils.doubleTwoDecimal(postage));

        Double condition = Double.valueOf(goods.getBusinessTotalPrice());
        // Worked example: a total of 5000 with discount 0 gives (5000 - 0) / 100 = 50.0.
        Double price = (condition - discount) / 100;
        orderMoneyTV.setText("¥" + ShopCarUtils.doubleTwoDecimal(price));

        // With no goods, no adapter is set and the list stays empty, but postage and total have
        // already been shown.
        if (goods.getBusinessGoodsList() == null || goods.getBusinessGoodsList().size() == 0) {
            return;
        }

        MallSettlementItemAdapter mallSettlementItemAdapter = new MallSettlementItemAdapter(getContext(), goods.getBusinessGoodsList());
        goodsListView.setAdapter(mallSettlementItemAdapter);

        // The list height is measured from its rows, so this call must come after setAdapter.
        MeasureHeightUtils.setListViewHeightBasedOnChildren(goodsListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_coupon:
                break;

            case R.id.ly_bill_head_cb:
                // The checkbox is flipped by hand from its row's click, and this branch reads the
                // state before the flip. Unchecked means it is about to be checked, so the header
                // field is shown and its current text is copied into goods. Otherwise the field is
                // hidden and billHead is cleared to "" so a hidden header is not submitted.
                if (!billHeadCB.isChecked()) {
                    billHeadLayout.setVisibility(VISIBLE);
                    goods.billHead = billHeadEdit.getText().toString();
                } else {
                    billHeadLayout.setVisibility(GONE);
                    goods.billHead = "";
                }
                // The flip comes after the branch, which is why the branch tests the old state.
                billHeadCB.setChecked(!billHeadCB.isChecked());
                break;
        }

    }

    /**
     * Holds the same MallAllGoods as the enclosing view and the EditText it watches. It writes
     * into goods on every edit.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;
        private MallAllGoods goods;

        private MyTextWatcher(View view, MallAllGoods goods) {
            this.view = view;
            this.goods = goods;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged gets the full current text, so the goods field always holds the latest
            // value, including an empty string after the field is cleared.
            if (view.getId() == R.id.edt_bill_head) {
                goods.billHead = s.toString();
            } else if (view.getId() == R.id.edt_order_tip) {
                goods.remarkInfo = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
