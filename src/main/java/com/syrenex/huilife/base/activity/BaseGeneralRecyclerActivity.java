/*
 * Adds the CompleteListener contract to the paged list activity, with no members.
 */
package com.syrenex.huilife.base.activity;

import com.syrenex.lib.base.CompleteListener;

public abstract class BaseGeneralRecyclerActivity<T> extends BaseRecyclerViewActivity<T> implements CompleteListener {

}
