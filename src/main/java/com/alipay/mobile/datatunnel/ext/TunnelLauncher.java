/*
 * Starts the tunnel service inside this app's own package with the main action and no action_type,
 * so onStartCommand only logs it, then binds with auto-create and passes the bundle and context to
 * a BundleServiceConnection.
 */
package com.alipay.mobile.datatunnel.ext;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TunnelLauncher {

  /**
   * @param context context
   * @param bundle params.
   */
  static public void launch(Context context, Bundle bundle) {
    Intent intent = new Intent("com.alipay.mobile.datatunnel.ext.action.MAIN");
    intent.setPackage(context.getPackageName());
    context.startService(intent);
    context.bindService(intent, new BundleServiceConnection(bundle, context), Context.BIND_AUTO_CREATE);
  }
}
