/*
 * Second step of the broadband application: it shows the chosen address and lets the user pick one
 * operator from a four-column grid, then one of that operator's packages. It displays the chosen
 * package's bandwidth, price and description. The address and the operator list arrive in the
 * start bundle. Picking an operator rebuilds the package list and selects its first package, or
 * blanks the details when there is none. Both lists use SelectableAdapter, which keeps one radio
 * button per bound row and checks only one. Next opens checkout only once an operator name and a
 * package are both set.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.recyclerview.CommonRecyclerViewHolder;
import com.syrenex.huilife.bean.BroadbandList;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.module.broadband.base.BroadbandTitleActivity;
import com.syrenex.huilife.utils.DisplayFormatter;
import com.syrenex.huilife.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 申办宽带 页面2:选择宽带运营商、套餐
 */

public class ReportingTwoActivity extends BroadbandTitleActivity {
    @BindView(R.id.address)//宽带地址
  TextView mReportingAddress;
    @BindView(R.id.operators)//运营商
  RecyclerView mOperators;
    @BindView(R.id.operators_package)//宽带套餐
  RecyclerView mPackages;
    @BindView(R.id.broadband_bandwidth)//带宽
  TextView mBroadbandBandwidth;
    @BindView(R.id.broadband_price)//价格
  TextView mBroadbandPrice;
    @BindView(R.id.packages_introduction)//套餐介绍
  TextView mPackagesIntroduction;
    /**
     * Operators together with their packages, read from the start bundle; if the bundle is null
     * this stays null and the grid stays empty.
     */
    private BroadbandList operatorList;

    private AddressBean address;//省、市、区、地址的bean类
    //选中的运营商名称
    private String operatorName;
    //选中的套餐
    private BroadbandBean.Broadbands selectedPackage;
    private OperatorAdapter operatorAdapter;
    private PackageAdapter packageAdapter;

    @Override protected void initContent() {
        titleBar.setTitle(R.string.broadband_reporting);
        titleBar.setRightAction(R.string.btn_next);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Next does nothing until an operator and a package are chosen; an operator with no
              // packages leaves selectedPackage null, which blocks it.
              if (operatorName == null || selectedPackage == null) return;
              Navigator.openBroadbandCheckout(ReportingTwoActivity.this, address, operatorName, selectedPackage);
            }
        });
    }

    /**
     * Reads the two extras only when a bundle exists; the return value is whatever the parent
     * check decides.
     */
    @Override protected boolean checkArguments(Bundle bundle) {
        if (bundle != null) {//不为空
        address = (AddressBean) bundle.getSerializable("bund_address_key");//获得key对应的省市区地址
      operatorList = (BroadbandList) bundle.getSerializable("bund_broadband_operator_key");//获得key对应的运营商信息的实体类
    }
        return super.checkArguments(bundle);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_broadband_reporting_2;
    }

    @Override protected void initData() {
        super.initData();
        // selectOperator writes into packageAdapter, so both adapters must be built before any
        // operator is selected.
        initOperatorList();
        initPackageList();
    }

  //宽带套餐
    private void initPackageList() {
      //初始化适配器
      packageAdapter = new PackageAdapter(this);
      // A tap checks that row's radio button and shows that package's details; the chosen operator
      // does not change.
      packageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override public void onItemClick(int position, long id) {
              packageAdapter.selectPosition(position);//选中该位置的宽带套餐
              selectPackage(packageAdapter.getItem(position));
            }
        });
      mPackages.setAdapter(packageAdapter);//设置适配器
      mPackages.setItemAnimator(new DefaultItemAnimator());
      mPackages.setLayoutManager(new LinearLayoutManager(this));//线性布局管理器
    }

  //宽带运营商列表
    private void initOperatorList() {
        operatorAdapter = new OperatorAdapter(this);
        // A tap checks the operator's button and replaces the package list with that operator's
        // packages.
        operatorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override public void onItemClick(int position, long id) {
            operatorAdapter.selectPosition(position);//选中对应位置的运营商
            selectOperator(operatorAdapter.getItem(position));
            }
        });
        mOperators.setAdapter(operatorAdapter);//为运营商列表设置适配器
        mOperators.setItemAnimator(new DefaultItemAnimator());
      mOperators.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override protected void initListeners() {
        super.initListeners();
        // Fills the grid and selects the first operator, which in turn selects its first package;
        // with an empty list nothing is selected and Next stays inactive.
        if (operatorList != null) {//不为空
          List<BroadbandBean> items = operatorList.getList();//获得固定宽带运营商信息
          operatorAdapter.addAll(items);
          if (!items.isEmpty()) {
        selectOperator(items.get(0));//设置宽带运营商
          }
        }

        if (address != null) {//设置宽带地址
          // Area and street address are joined with no separator, so area "Zone 1" and address
          // "No. 5" show as "Zone 1No. 5".
          mReportingAddress.setText(address.getArea() + address.getAddress());//地址明细
        }
    }

  //选中宽带运营商
    private void selectOperator(BroadbandBean bean) {
        // Example: an operator with packages [p1, p2] sets operatorName, lists p1 and p2, and
        // shows p1's speed, price and description; an operator with no packages lists nothing and
        // blanks the three detail texts.
        this.operatorName = bean.getName();//宽带运营商的名称
      List<BroadbandBean.Broadbands> packages = bean.getBroadbands();//宽带套餐
        // The saved radio buttons belong to the previous operator's rows, so they are dropped
        // before the new packages bind and register their own.
        packageAdapter.buttons.clear();
        packageAdapter.resetItems(packages);
        if (packages.size() > 0) {
            selectPackage(packages.get(0));
        } else {//没有套餐：清除上一个运营商的套餐
            selectedPackage = null;
            mBroadbandBandwidth.setText("");
            mBroadbandPrice.setText("");
            mPackagesIntroduction.setText("");
        }
    }

  //选中套餐,展示明细
    private void selectPackage(BroadbandBean.Broadbands bean) {
        this.selectedPackage = bean;
      // Speed is filled into the bandwidth string resource; price and period go through the shared
      // formatter.
      mBroadbandBandwidth.setText(getString(R.string.bandwidth, bean.getSpeed()));//网络宽带
      mBroadbandPrice.setText(DisplayFormatter.getInstance().formatInstallmentPrice(bean.getPrice()
          , bean.getPeriod()));//套餐价格
      mPackagesIntroduction.setText(selectedPackage.getDescription());//套餐描述
    }

    private class OperatorAdapter extends SelectableAdapter<BroadbandBean> {
        OperatorAdapter(Context context) {
            super(context);
        }

        @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
          return new CommonRecyclerViewHolder(LayoutInflater.from(ReportingTwoActivity.this).inflate(R.layout.itme_select_operators
                , parent, false));
        }

        @Override protected void bindItem(RecyclerView.ViewHolder holder, BroadbandBean bean, int position) {
            CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder)holder;
            final RadioButton button = viewHolder.findView(R.id.button);
            button.setBackgroundResource(R.drawable.bg_btn_operators_selector);
            final String name = bean.getName();//宽带运营商名称
            button.setText(name);
            // Inserts the row's button at its position so that selectPosition finds it by the same
            // index the click listener reports.
            buttons.add(position, button);

            // Binding the first row checks it, matching the first item that selectOperator and
            // selectPackage pick by default.
            if (position == 0) {
                selectPosition(0);
            }
        }
    }

    /**
     * Adapter base that keeps a single radio button checked across rows by hand: selectPosition
     * unchecks every saved button, then checks the one at the given index.
     */
    private abstract class SelectableAdapter<T> extends BaseRecyclerAdapter<T> {
        /**
         * Buttons of bound rows, indexed by adapter position; selectOperator clears the package
         * adapter's list whenever its items change.
         */
        List<RadioButton> buttons = new ArrayList<>();

        SelectableAdapter(Context context) {
            super(context, 0);
        }

      //索引:位置
        void selectPosition(int position) {
            // With no rows bound yet there is nothing to check.
            if (buttons.isEmpty()) return;
            for (RadioButton button : buttons) {//遍历列表
              button.setChecked(false);//将全部设置为false
        }
            buttons.get(position).setChecked(true);//对应位置为true
        }
    }

    /**
     * Package rows show only the package name and, unlike operator rows, keep the layout's own
     * background.
     */
    private class PackageAdapter extends SelectableAdapter<BroadbandBean.Broadbands> {
        PackageAdapter(Context context) {
            super(context);
        }

        @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
          return new CommonRecyclerViewHolder(LayoutInflater.from(ReportingTwoActivity.this).inflate(R.layout.itme_select_packages
        , parent, false));
        }

        @Override protected void bindItem(RecyclerView.ViewHolder holder
            , BroadbandBean.Broadbands broadbands, int position) {
            CommonRecyclerViewHolder viewHolder = (CommonRecyclerViewHolder)holder;
            final RadioButton button = viewHolder.findView(R.id.button);
          button.setText(broadbands.getName());//套餐名称
            buttons.add(position, button);

            if (position == 0) {
                selectPosition(0);
        }
    }
  }
}
