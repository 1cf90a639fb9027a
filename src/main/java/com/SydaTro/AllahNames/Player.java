/*
 * Plays the names' audio clips through one shared static MediaPlayer, either as a single clip or
 * as a sequence that advances when each clip ends. Playback state lives in the static fields
 * audioIndex and singleFile; play sets them and onCompletion reads them to decide what comes next.
 * Clips are found through Parser.objectList, so the parser must fill it first, and each file name
 * is mediaPath plus ".mp3". next, previous and completion send the new index to NamesList so the
 * list view follows playback.
 */
package com.SydaTro.AllahNames;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

public class Player extends Service implements MediaPlayer.OnCompletionListener {
	
	/**
	 * Position in Parser.objectList of the clip now playing. Entry i has mediaPath i+1, so index 0
	 * plays "1.mp3".
	 */
	static int audioIndex = 0;
	public static MediaPlayer mediaplayer;
	/**
	 * True when the current clip should stop at its end instead of moving to the next one.
	 */
	public static Boolean singleFile = false;
	private Context context;
	private static NamesList nList;
	
	/**
	 * Replaces the shared static player, so a second Player instance takes over playback from the
	 * first.
	 */
	Player(Context context){
		mediaplayer = new MediaPlayer();
		mediaplayer.setOnCompletionListener(this);	
		nList = new NamesList();
		this.context = context;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * reset returns the player to its idle state, so a new source can be set even while a clip is
	 * playing. prepare is synchronous, so start can follow at once. Any failure is printed, and
	 * playback does not start.
	 */
	public static void play(AssetFileDescriptor afd,Boolean single,int objectNumber) {
		   
		try {
			audioIndex = objectNumber;
			singleFile = single;
			mediaplayer.reset();
			mediaplayer.setDataSource(
					afd.getFileDescriptor(), 
					afd.getStartOffset(), 
					afd.getLength());
			afd.close();
			mediaplayer.prepare();
			mediaplayer.start();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}//play

	public void pause() {
		mediaplayer.pause();
	}//pause

	public void play() {
		mediaplayer.start();
	}//play
	
	/**
	 * After release, the static player cannot be used until a new Player is constructed.
	 */
	public void relese() {
		mediaplayer.release();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		if(singleFile){
			singleFile = false;
			System.out.println("SINGLE FILE");
			NamesList.playBackListner();
			Description.playBackListner();
		}
		else{
			NamesList.playBackListner();
			System.out.println("INDEX::" +  audioIndex);
			System.out.println("DDD::" +  nList.getDID());
		    
			if(audioIndex > 1 && !NamesList.myPrefs.getBoolean("isPurchased", false)){
				System.out.println("GREATER THAN LIMIT !!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				audioIndex = 0;
				nList.showPurchaseDialog(1);
			}
			else{	
				if(audioIndex <= 97)
			       audioIndex = audioIndex + 1;
				else
				   audioIndex = 0;
			
				try {
					System.out.println("LOOPING FILE");
					NamesList.MyData data = Parser.objectList.get(audioIndex);
					AssetFileDescriptor afd = 
							         context.getAssets().openFd(data.mediaPath + ".mp3");
					System.out.println("INDEX XXXXX: " +  audioIndex);
					NamesList.updateListViewIndex(audioIndex);
					if(audioIndex <= 99)
				        play(afd,false,audioIndex);
				}
				// Catch errors in accessing some of the methods that we called.
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}//onComplettion
	
	/**
	 * Starts sequence playback from the current audioIndex rather than from zero, so a later call
	 * resumes wherever the index was left.
	 */
	public void playAll(Context context){
		this.context = context;
		System.out.println("AUDIO INDEX::" + audioIndex);
		try {
			NamesList.MyData data = Parser.objectList.get(audioIndex);
			AssetFileDescriptor afd = 
			         context.getAssets().openFd(data.mediaPath + ".mp3");
			if(NamesList.currntRandomPlayerImage != null)
			   NamesList.currntRandomPlayerImage.setImageResource(R.drawable.play1);
			NamesList.updateListViewIndex(audioIndex);
			play(afd,false,audioIndex);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}//playAll
	
	/**
	 * Pauses rather than stops, so play() can later resume the same clip.
	 */
	public void stop(){
		if(mediaplayer.isPlaying()){
			mediaplayer.pause();
			System.out.println("STOPPING PLAY BACK");
		}//if
	}//stop
	
	public void setContext(Context context){
		this.context = context;
	}//setContext
	
	
	public void next(){
		
		// Index advances up to 98, then wraps: 98 and above go to index 0.
		if(audioIndex <= 97)
	       audioIndex = audioIndex + 1;
		else
		   audioIndex = 0;
		NamesList.updateListViewIndex(audioIndex);
		try {
			System.out.println("LOOPING FILE");
			NamesList.MyData data = Parser.objectList.get(audioIndex);
			AssetFileDescriptor afd = 
					       context.getAssets().openFd(data.mediaPath + ".mp3");
			if(audioIndex <= 99){
				// A "playing" tag on the random-play control means sequence mode, so completion
				// moves on to the next clip. Any other tag plays this clip alone.
				if(NamesList.playRandom.getTag().equals("playing"))
				   play(afd,false,audioIndex);
				else 
					play(afd,true,audioIndex);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}//next
	
	public void previous(){
		// From 0, previous wraps to 98, the last of the 99 entries.
		if(audioIndex > 0 && audioIndex != 0)
			   audioIndex =  audioIndex - 1;
		else
			  audioIndex  = 98;
		NamesList.updateListViewIndex(audioIndex);
		try {
			System.out.println("LOOPING FILE");
			NamesList.MyData data = Parser.objectList.get(audioIndex);
			AssetFileDescriptor afd = context.getAssets().openFd(data.mediaPath + ".mp3");
			if(audioIndex <= 99){
			if(NamesList.playRandom.getTag().equals("playing"))
			   play(afd,false,audioIndex);
			else 
				play(afd,true,audioIndex);
		    }
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}//previous
}//Player
