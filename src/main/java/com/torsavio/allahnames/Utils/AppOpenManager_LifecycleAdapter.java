package com.torsavio.allahnames.Utils;

import androidx.lifecycle.g_2;

public class AppOpenManager_LifecycleAdapter implements androidx.lifecycle.d_2 {
  final AppOpenManager appOpenManager;

  AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
    this.appOpenManager = appOpenManager;
  }

  @Override
  public void a(androidx.lifecycle.l_2 owner, g_2.a_2 event, boolean onAny,
      androidx.lifecycle.q_2 logger) {
    boolean hasLogger = logger != null;
    // Only a specific ON_START event reaches onStart; catch-all calls return early.
    if (onAny) {
      return;
    }
    if (event == g_2.a_2.ON_START) {
      // Without a logger onStart always runs; with one, the logger's check decides.
      if (!hasLogger || logger.a("onStart", 1)) {
        appOpenManager.onStart();
      }
    }
  }
}
