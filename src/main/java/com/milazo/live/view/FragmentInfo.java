/*
 * Holds a tab fragment's tag, class and arguments; fragment stays null until an instance is
 * assigned to it.
 */
package com.milazo.live.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class FragmentInfo {
  final String tag;
  final Class<?> clazz;
  final Bundle args;
  Fragment fragment;

  FragmentInfo(String tag, Class<?> clazz, Bundle args) {
    this.tag = tag;
    this.clazz = clazz;
    this.args = args;
  }
}
