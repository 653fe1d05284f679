// Stand-in for the Meizu push receiver of the Umeng/Agoo vendor channel (org.android.agoo.mezu.MeizuPushReceiver):
// push service, a plain stand-in. No Meizu push service runs here, so a broadcast it receives is ignored.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
