/*
 * Shows a transparent-backed dialog built from dialog_sheet, with close, watch-ad and get-pro
 * buttons. Each button first dismisses the dialog and then calls the matching listener method, if
 * a listener was given.
 */
package com.torsavio.allahnames.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.SydaTro.AllahNames.R;

public class UpgradeDialog {

    public interface UpgradeDialogListener {
        void onClose();
        void onWatchAd();
        void onGetPro();
    }

    public static void showUpgradeDialog(Activity activity, UpgradeDialogListener listener) {
        // A null or finishing activity gets no dialog and no callback.
        if (activity == null || activity.isFinishing()) return;

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_sheet);
        // Back press or an outside tap dismisses the dialog without calling any listener method.
        dialog.setCancelable(true);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView btnClose;
        Button btnWatchAd, btnGetPro;

        btnClose = dialog.findViewById(R.id.btnClose);
        btnWatchAd = dialog.findViewById(R.id.btnWatchAd);
        btnGetPro = dialog.findViewById(R.id.btnGetPro);

        // Each handler dismisses before calling back, so the listener runs with the dialog already
        // closing.
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClose();
        });

        btnWatchAd.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onWatchAd();
        });

        btnGetPro.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onGetPro();
        });

        dialog.show();

        if (dialog.getWindow() != null) {
            // The window is sized after show(): full width, with the height wrapping the content.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

}
