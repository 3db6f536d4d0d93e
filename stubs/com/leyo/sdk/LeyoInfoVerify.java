/*
 * Stand-in for the Leyo ads/analytics/privacy SDK, which no registry serves: only what SDKUtil
 * calls. No ad network or analytics server is reached.
 */
package com.leyo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.leyo.sdk.callback.LeyoProtocolCallback;
import com.leyo.sdk.protocol.ProtocolParam;

public class LeyoInfoVerify {

    private static LeyoInfoVerify instance;

    public static LeyoInfoVerify getInstance() {
        if (instance == null) {
            instance = new LeyoInfoVerify();
        }
        return instance;
    }

    /**
     * A plain dialog that can't be cancelled: accept or reject is the only way out.
     */
    public void showProtocolView(Activity activity, ProtocolParam param, final LeyoProtocolCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("User agreement and privacy policy")
                .setMessage("Please read and accept the user agreement and the privacy policy.")
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAccept();
                    }
                })
                .setNegativeButton("Reject", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onReject();
                    }
                })
                .show();
    }
}
