/*
 * Single-method callback that hands an UpdateInfo to onUpdate.
 */
package callbacks;

import update.UpdateInfo;

public interface ResultCallback {
  void onUpdate(UpdateInfo updateInfo);
}
