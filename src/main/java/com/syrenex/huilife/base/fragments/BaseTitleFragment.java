/*
 * Abstract BaseFragment subclass, with no members of its own.
 */
package com.syrenex.huilife.base.fragments;

public abstract class BaseTitleFragment extends BaseFragment {
}
