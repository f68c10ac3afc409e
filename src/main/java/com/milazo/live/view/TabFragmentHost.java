package com.milazo.live.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments: the selected tab's fragment is attached in the content container and the
 * others are detached, each created once and found again by its tab tag.
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {
	private final ArrayList<FragmentInfo> tabs = new ArrayList<FragmentInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	private FragmentInfo currentTab;
	private boolean attached;

	/** Keeps the selected tab's tag across a restart. */
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		String currentTabTag;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			currentTabTag = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(currentTabTag);
		}
	}

	public TabFragmentHost(Context context) {
		super(context, null);
	}

	public TabFragmentHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		super.setOnTabChangedListener(this);
	}

	public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
		spec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				View empty = new View(context);
				empty.setMinimumWidth(0);
				empty.setMinimumHeight(0);
				return empty;
			}
		});
		FragmentInfo info = new FragmentInfo(spec.getTag(), fragmentClass, args);
		tabs.add(info);
		addTab(spec);
		if (attached) {
			showTab(getCurrentTabTag());
		}
	}

	/** The fragment of the tab with this tag, or null before the tab was first shown. */
	public Fragment getFragment(String tag) {
		for (FragmentInfo info : tabs) {
			if (info.tag.equals(tag)) {
				return info.fragment;
			}
		}
		return null;
	}

	@Override
	public void onTabChanged(String tag) {
		if (attached) {
			showTab(tag);
		}
	}

	private void showTab(String tag) {
		FragmentInfo next = null;
		for (FragmentInfo info : tabs) {
			if (info.tag.equals(tag)) {
				next = info;
			}
		}
		if (next == null || next == currentTab) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentTab != null && currentTab.fragment != null) {
			transaction.detach(currentTab.fragment);
		}
		if (next.fragment == null) {
			next.fragment = Fragment.instantiate(context, next.clazz.getName(), next.args);
			transaction.add(containerId, next.fragment, next.tag);
		} else {
			transaction.attach(next.fragment);
		}
		currentTab = next;
		transaction.commit();
		fragmentManager.executePendingTransactions();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		showTab(getCurrentTabTag());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentTabTag = getCurrentTabTag();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setCurrentTabByTag(saved.currentTabTag);
	}
}
