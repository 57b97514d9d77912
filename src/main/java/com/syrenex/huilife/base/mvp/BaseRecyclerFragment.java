/*
 * Abstract BaseFragment subclass with two type parameters that takes on long-click and refresh
 * listener contracts without adding members.
 */
package com.syrenex.huilife.base.mvp;

import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.fragments.BaseFragment;
import com.syrenex.huilife.widget.refresh.RecyclerRefreshLayout;

public abstract class BaseRecyclerFragment<Presenter,Model> extends BaseFragment
        implements BaseRecyclerAdapter.OnItemLongClickListener,RecyclerRefreshLayout.SuperRefreshListener{
}
