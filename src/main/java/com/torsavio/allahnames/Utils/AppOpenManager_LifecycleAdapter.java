/*
 * Routes process lifecycle events to AppOpenManager. Only ON_START calls onStart, and the
 * catch-all ON_ANY pass is ignored. When a MethodCallsLogger is supplied, it must approve the call
 * before onStart runs.
 */
package com.torsavio.allahnames.Utils;

import androidx.lifecycle.Lifecycle;

public class AppOpenManager_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
  final AppOpenManager appOpenManager;

  AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }

  @Override
  public void callMethods(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      androidx.lifecycle.MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        appOpenManager.onStart();
      }
    }
  }
}
