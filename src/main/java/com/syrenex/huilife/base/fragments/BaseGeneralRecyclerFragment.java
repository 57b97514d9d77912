/*
 * Adds CompleteListener to the paged recycler fragment, with no members of its own.
 */
package com.syrenex.huilife.base.fragments;

import com.syrenex.lib.base.CompleteListener;

public abstract class BaseGeneralRecyclerFragment<T> extends BaseRecyclerViewFragment<T> implements CompleteListener {
}
