/*
 * Shows one order on the payment confirmation screen: order number, item count, postage, sum and a
 * collapsible product list. The constructor inflates the layout into this view and then finds
 * views, attaches the header click and binds data, in that order. Tapping the order header flips a
 * checkbox, and the product list and bottom divider are visible only while it is checked.
 */
package com.jk.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.ui.widget.ScrollListView;
import com.jk.mall.R;
import com.jk.mall.model.MallOrder;
import com.jk.mall.ui.adapter.MallPayOrdersItemAdapter;
import com.jk.mall.utils.ShopCarUtils;

public class MallPayConfirmItemView extends LinearLayout implements View.OnClickListener {
    private View orderInfoView;
    private TextView orderNumTV;
    private CheckBox hideCB;
    private ScrollListView productsListView;
    private View bottomDividerView;

    private TextView totalNumTV;
    private TextView transportationExpenseTV;
    TextView sectionMoneyTV;

    private MallOrder order;

    public MallPayConfirmItemView(Context context, MallOrder order) {
        super(context);
        this.order = order;

        // attachToRoot is true, so the inflated rows become children of this layout and the
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.mall_item_order_detail, this, true);

        findViews();

        bindListeners();

        bindData();
    }

    private void findViews() {
        orderInfoView = findViewById(R.id.rly_order_info);
        orderNumTV = findViewById(R.id.tv_order_num);
        hideCB = findViewById(R.id.cb_hide);
        productsListView = findViewById(R.id.lv_shopped_products);
        bottomDividerView = findViewById(R.id.bottomDividerV);

        totalNumTV = findViewById(R.id.tv_total_num);
        transportationExpenseTV = findViewById(R.id.tv_transportation_expense);
        sectionMoneyTV = findViewById(R.id.tv_section_money);
    }

    private void bindListeners() {
        orderInfoView.setOnClickListener(this);
    }

    private void bindData() {
        totalNumTV.setText("共" + order.getTotalCount() + "件商品");

        orderNumTV.setText(order.getOrderId());

        // Amounts arrive as text in cents, so "800" becomes 8.0. parseDouble throws on null or
        // non-numeric text, which aborts construction of the view.
        Double transportCosts = Double.parseDouble(order.getTransportCosts()) / 100;
        transportationExpenseTV.setText("¥" + ShopCarUtils.doubleTwoDecimal(transportCosts));

        Double sum = Double.parseDouble(order.getSum()) / 100;
        sectionMoneyTV.setText("¥" + ShopCarUtils.doubleTwoDecimal(sum));

        // With no details no adapter is set, but the header figures above are already shown.
        if (order.getOrderDetails() == null || order.getOrderDetails().size() == 0) {
            return;
        }

        MallPayOrdersItemAdapter baseQuickAdapter = new MallPayOrdersItemAdapter(getContext(), order.getOrderDetails());
        productsListView.setAdapter(baseQuickAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rly_order_info:
                // The checkbox is flipped by hand from the header row's click. Before the first
                // tap, visibility comes from the layout.
                if (hideCB.isChecked()) {
                    hideCB.setChecked(false);
                } else {
                    hideCB.setChecked(true);
                }
                // Both views follow the new checkbox state, so checked expands the list and
                // unchecked collapses it.
                productsListView.setVisibility(hideCB.isChecked() ? View.VISIBLE : View.GONE);
                bottomDividerView.setVisibility(hideCB.isChecked() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
