/*
 * Turns notification button broadcasts "ShareNext", "SharePlay" and "SharePrevious" into one
 * "MY_CUSTOM_ACTION" broadcast whose ACTION_NAME extra is "next", "play" or "previous". Other
 * actions send nothing.
 */
package com.torsavio.allahnames.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceNotfication extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        System.out.println("PRINTTTTT");
        System.out.println(intent.getAction());
        if(intent.getAction().equals("ShareNext")){
         Intent broadcastIntent = new Intent ( "MY_CUSTOM_ACTION" ) ;
        // setPackage limits delivery to receivers inside this app; each branch does the same,
        // changing only the ACTION_NAME value.
        broadcastIntent.setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(broadcastIntent.putExtra("ACTION_NAME","next"));

        }
        else if(intent.getAction().equals("SharePlay")){
            Intent broadcastIntent = new Intent ( "MY_CUSTOM_ACTION" ) ;
            broadcastIntent.setPackage(context.getPackageName());
            context.getApplicationContext().sendBroadcast(broadcastIntent.putExtra("ACTION_NAME","play"));
        }
        else if(intent.getAction().equals("SharePrevious")){
            Intent broadcastIntent = new Intent ( "MY_CUSTOM_ACTION" ) ;
            broadcastIntent.setPackage(context.getPackageName());
            context.getApplicationContext().sendBroadcast(broadcastIntent.putExtra("ACTION_NAME","previous"));
        }
    }
}
