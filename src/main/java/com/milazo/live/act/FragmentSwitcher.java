/*
 * Shows one fragment class inside DashBoard's container and hides the menu. The fragment is
 * created once and then detached and re-attached, so its instance is reused.
 */
package com.milazo.live.act;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.milazo.live.R;

public final class FragmentSwitcher {
	private final Bundle arguments;
	private final DashBoard dashBoard;
	/**
	 * Null until the first showFragment; detachFragment does nothing before then.
	 */
	private Fragment fragment;
	private final Class<?> fragmentClass;

	public FragmentSwitcher(DashBoard dashBoard, Class<?> fragmentClass) {
		this(dashBoard, fragmentClass, null);
	}

	private FragmentSwitcher(DashBoard dashBoard, Class<?> fragmentClass,
			Bundle arguments) {
		this.dashBoard = dashBoard;
		this.fragmentClass = fragmentClass;
		this.arguments = null;
	}

	public final void showFragment() {
		FragmentTransaction transaction = this.dashBoard.getFragmentManager()
				.beginTransaction();
		// create the fragment on first use, re-attach it afterwards
		if (this.fragment == null) {
			// Instantiated by class name, so fragmentClass needs a public no-argument constructor.
			this.fragment = Fragment.instantiate(this.dashBoard,
					this.fragmentClass.getName(), this.arguments);
			transaction.add(R.id.dashboard_container, this.fragment).commit();
		} else {
			// Re-attaching rebuilds the view of the existing fragment instead of adding a second
			// copy.
			transaction.attach(this.fragment).commit();
		}
		// The menu is hidden on both paths, after the transaction is committed.
		this.dashBoard.setMenuVisible(false);
	}

	public final void closeDrawer() {
		this.dashBoard.setMenuVisible(false);
	}

	/**
	 * Detach keeps the instance for the next showFragment.
	 */
	public final void detachFragment() {
		if (this.fragment != null)
			this.dashBoard.getFragmentManager().beginTransaction()
					.detach(this.fragment).commit();
	}
}
