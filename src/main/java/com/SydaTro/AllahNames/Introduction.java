/*
 * Shows an introduction screen in full screen, filling its text view from a bundled text asset and
 * wiring two image buttons: one closes the screen and one opens a web page in an external viewer.
 * The layout is inflated and wired in onStart, so the views are rebuilt each time the activity
 * becomes visible again.
 */
package com.SydaTro.AllahNames;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Introduction extends Activity implements View.OnClickListener {
	
	private ImageView back;
	private ImageView adView;
	private TextView  introText;
	
	@Override
	protected void onStart() {
		
		super.onStart();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(R.layout.introduction);
	
		 init();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void init(){
		back = (ImageView)findViewById(R.id.back_introduction_view);
		back.setOnClickListener(this);
		
		adView = (ImageView)findViewById(R.id.ad_introduction);
		adView.setOnClickListener(this);
	
		introText = (TextView) findViewById(R.id.intro_text);
		introText.setText(getIntroText());
	}
	
	/**
	 * readLine drops each line's terminator, so the asset's lines are joined end to end and
	 * paragraph breaks come only from the "//" markers. If opening or reading fails, the text read
	 * so far is returned, and it may be empty.
	 */
	public String getIntroText(){
	       StringBuilder returnString = new StringBuilder();
	    try {
	      InputStream fIn = getApplicationContext().getAssets().open("Intro.txt");    	
	      BufferedReader input = new BufferedReader(new InputStreamReader(fIn));
	      String line = "";
	        while ((line = input.readLine()) != null) {
	            returnString.append(line);
	        }
	      input.close();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
		String temp = returnString.toString();
		// For example, "ab//cd" becomes "ab", then two line separators, then "cd".
		String sepraterBr = System.getProperty("line.separator");
		// "//" in the asset marks a paragraph break
		temp = temp.replace("//", sepraterBr + sepraterBr);
		return temp;
	 }

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		switch (id) {
		case R.id.back_introduction_view:{
			finish();
			break;
		}
		case R.id.ad_introduction:{
			connectToURL();
			break;
		}
		default:
			break;
		}
	}
	
	private void connectToURL(){
		String url = "http://apps-vendor.example/droid-islamic.html";
		// ACTION_VIEW with a parsed URI lets the system choose an installed app, such as a
		// browser, to show the page.
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(myIntent);
	}
}
