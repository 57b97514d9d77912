/*
 * Binds the goods details screen's views into fields of the target activity through a Finder and
 * later unbinds them. The constructor looks up each required view by id and type. It routes clicks
 * on the shopping-cart layout and the add-to-cart button to the target's onClick through
 * debouncing listeners. unbind nulls every bound field, detaches both listeners and clears the
 * target, so it works only once per binding; a second call throws IllegalStateException.
 */
package com.syrenex.huilife.module.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;
import com.syrenex.huilife.widget.GoodsDetailsSelectBuyAmountView;

/**
 * Holds the target and the two clickable views, because unbind needs them to detach the listeners
 * the constructor attached.
 */
public class GoodsDetailsActivityBinding<T extends GoodsDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the target's field for the same view is
   * nulled separately.
   */
  private View shoppingCartView;

  private View addToShoppingCartView;

  public GoodsDetailsActivityBinding(final T target, Finder finder, Object source) {
    // Required views
    this.target = target;

    View view;
    // Required lookups: with ButterKnife, a missing id or a view of the wrong class fails the
    // whole bind with an exception instead of leaving the field null.
    target.bannerPagerViewLL = finder.findRequiredViewAsType(source, R.id.ll_banner_pager_view, "field 'bannerPagerViewLL'", LinearLayout.class);
    target.goodsNameTv = finder.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsNameTv'", TextView.class);
    target.goodsContentTv = finder.findRequiredViewAsType(source, R.id.tv_goods_content, "field 'goodsContentTv'", TextView.class);
    target.goodsDetailsSelectBuyAmountView = finder.findRequiredViewAsType(source, R.id.goods_details_select_buy_amount_view, "field 'goodsDetailsSelectBuyAmountView'", GoodsDetailsSelectBuyAmountView.class);
    target.inventoryTv = finder.findRequiredViewAsType(source, R.id.tv_inventory, "field 'inventoryTv'", TextView.class);
    target.giveIntegralTv = finder.findRequiredViewAsType(source, R.id.tv_give_integral, "field 'giveIntegralTv'", TextView.class);
    target.gradeOfMembershipTv = finder.findRequiredViewAsType(source, R.id.tv_grade_of_membership, "field 'gradeOfMembershipTv'", TextView.class);
    target.goodsExplainTv = finder.findRequiredViewAsType(source, R.id.tv_goods_explain, "field 'goodsExplainTv'", TextView.class);
    // Looked up untyped first so the same View can be stored in the field, kept for unbind and
    // given a listener; castView then checks the type.
    view = finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'shoppingCartRL' and method 'onClick'");
    target.shoppingCartRL = finder.castView(view, R.id.rl_shopping_cart, "field 'shoppingCartRL'", RelativeLayout.class);
    shoppingCartView = view;
    // The debouncing listener drops rapid repeat taps. Both views share target.onClick, which must
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shoppingCartAmountTv = finder.findRequiredViewAsType(source, R.id.tv_shopping_cart_amount, "field 'shoppingCartAmountTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_add_to_shopping_cart, "field 'addToShoppingCartBtn' and method 'onClick'");
    target.addToShoppingCartBtn = finder.castView(view, R.id.btn_add_to_shopping_cart, "field 'addToShoppingCartBtn'", Button.class);
    addToShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerPagerViewLL = null;
    target.goodsNameTv = null;
    target.goodsContentTv = null;
    target.goodsDetailsSelectBuyAmountView = null;
    target.inventoryTv = null;
    target.giveIntegralTv = null;
    target.gradeOfMembershipTv = null;
    target.goodsExplainTv = null;
    target.shoppingCartRL = null;
    target.shoppingCartAmountTv = null;
    target.addToShoppingCartBtn = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity once it is unbound.
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    addToShoppingCartView.setOnClickListener(null);
    addToShoppingCartView = null;

    // Clearing the target is what makes a later unbind call hit the guard above.
    this.target = null;
  }
}
