package com.SydaTro.AllahNames;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashActivity extends Activity
{
	/**
	 * When true, the launch is posted immediately instead of after the delay.
	 */
	private static boolean DEBUG = false;
	private static int DURATION;
	private Handler splashHandler;
	String[] perms = {"android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.WAKE_LOCK",
			"android.permission.READ_PHONE_STATE",
	};
	int permsRequestCode = 200;

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		// From API 23 on, only perms[0] (coarse location) is checked. If it is missing, the launch
		// is scheduled only after onRequestPermissionsResult is called.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			int haspermission = checkCallingOrSelfPermission(perms[0]);
			if (haspermission != PackageManager.PERMISSION_GRANTED)
			{
				requestPermissions(perms, permsRequestCode);// Ask for permission
			}
			else
			{
				// The main activity opens after 2000 ms.
				DURATION = 2000;
				splashHandler = new Handler();
				//If running in debug mode, skip delay and immediately call launcherRunnable;
				//otherwise launch the main activity after DURATION milliseconds
				if (DEBUG)
				{
					splashHandler.post(launcherRunnable);
				}
				else
				{
					splashHandler.postDelayed(launcherRunnable, DURATION);
				}
			}
		}
		else
		{
			DURATION = 2000;
			splashHandler = new Handler();
			//If running in debug mode, skip delay and immediately call launcherRunnable;
			//otherwise launch the main activity after DURATION milliseconds
			if (DEBUG)
			{
				splashHandler.post(launcherRunnable);
			}
			else
			{
				splashHandler.postDelayed(launcherRunnable, DURATION);
			}
		}
	}

	//Remove the pending launch from the message queue when destroyed

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing the pending runnable stops a destroyed splash from starting the main activity
		// later. The handler is made only once the launch is scheduled.
		if (splashHandler != null)
			splashHandler.removeCallbacks(launcherRunnable);
		finish();
		//finish() removes the activity from the stack.
	}

	//object of Runnable. Invoked by the handler after DURATION milliseconds
	private Runnable launcherRunnable = new Runnable()
	{

		@Override
		public void run()
		{
			Intent i = new Intent(SplashActivity.this, com.torsavio.allahnames.Activities.WelcomeScreen.class);
			// The splash finishes right after starting the main activity, so Back does not return
			// to it.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}//run()

	};

	@Override
	public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults)
	{
		// Grant results are not acted on, so the main activity launches whether or not permissions
		// were granted.
		switch (permsRequestCode)
		{
			case 200:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
				}
				if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)
				{
				}
				break;
		}
		DURATION = 2000;
		splashHandler = new Handler();
		//If running in debug mode, skip delay and immediately call launcherRunnable;
		//otherwise launch the main activity after DURATION milliseconds
		if (DEBUG)
		{
			splashHandler.post(launcherRunnable);
		}
		else
		{
			splashHandler.postDelayed(launcherRunnable, DURATION);
		}
	}
}
