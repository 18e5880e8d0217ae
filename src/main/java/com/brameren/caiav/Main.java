/*
 * Runs a picture-guessing game: onCreate attaches two banner views, builds a fixed list of topics
 * and calls play to render the first one. play shows the topic image through setimg, lays out one
 * empty answer slot per answer character and an 8x3 grid of 24 candidate characters, then advances
 * the shared index current. Tapping a grid character moves it into an empty slot and stores the
 * grid index as that slot's tag. Tapping a filled slot sends its character back to that grid
 * button. When the joined slot text equals the answer, the dialog's confirm button calls play
 * again.
 */
package com.brameren.caiav;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.mobads.AdView;
import com.zenrono.find.R;
import com.brameren.entity.Topic;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Main extends Activity{
	
	/**
	 * Held in a static field, so it outlives the activity instance that created it.
	 */
	private static BDBannerAd bannerAdView; //appx推荐
	AdView adView;//百度广告
	private RelativeLayout appxBannerContainer;//appx推荐
	private RelativeLayout baidubanner;//百度广告
	
	
	
	AssetManager assets = null;
	ImageView  image;
	LinearLayout answer;
	RelativeLayout heap;
	Topic currTopic;
	List<Topic> lt;
	/**
	 * awBtn is resized to the answer length on each play call, while hbtn always holds 24 grid
	 * buttons.
	 */
	Button[] awBtn;
	Button[] hbtn;
	/**
	 * Index of the topic the next play call will show, not the one on screen.
	 */
	int current=0;
	/**
	 * Stays zero, so buttons sit edge to edge and only the fixed 10px offsets separate the grid
	 * from its container.
	 */
	int btnmargin=0;
	
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.main);
		BDAutoUpdateSDK.silenceUpdateAction(this);
		bannerAdView = new BDBannerAd(this,
				"YOUR_APPX_API_KEY",
				"YOUR_APPX_AD_ID");
		appxBannerContainer = this.findViewById(R.id.appx_banner_container);
		appxBannerContainer.addView(bannerAdView);
		adView=new AdView(this);
		baidubanner=this.findViewById(R.id.baidu_banner);
		baidubanner.addView(adView);
		image=this.findViewById(R.id.mimg);
		answer=this.findViewById(R.id.answer);
		heap=this.findViewById(R.id.heap);
		// play reads 24 single characters from each topic's choice string, so a choice shorter
		// than 24 characters throws StringIndexOutOfBoundsException.
		lt=new ArrayList<Topic>();
		lt.add(new Topic(1,"01.jpg","\u88f4\u5c1a\u8f69","\u7ef7\u60eb\u8087\u6c57\u9a84\u63a0\u62a4\u575b\u663e\u88f4\u500d\u9635\u8f69\u6756\u634f\u638c\u7269\u89e3\u5c1a\u5c14\u5490\u8fb0\u9f13\u62a5"));
		lt.add(new Topic(2,"02.jpg","\u9ece\u7483","\u828b\u817e\u9ece\u9075\u632a\u624d\u878d\u4fa8\u55bb\u8981\u78b1\u6376\u68f1\u5341\u5c61\u58ee\u54f2\u6237\u7483\u679c\u5766\u5239\u6d12\u9761"));
		lt.add(new Topic(3,"03.jpg","\u67f3\u5343\u4ec1","\u5bff\u5b88\u524d\u8350\u85d5\u79d8\u5c16\u73bb\u6cd5\u67f3\u675f\u652f\u4ec1\u8718\u75af\u4e2b\u51cf\u5df2\u4e86\u7fe0\u8eb2\u8749\u8111\u5343"));
		lt.add(new Topic(4,"04.jpg","\u4e39\u5c3c\u5c14","\u6f6d\u5df7\u9662\u78be\u5361\u6458\u8ffd\u8bd1\u5757\u4e39\u4e5f\u8427\u5c14\u5e26\u7fd4\u5f1f\u77e9\u6d4b\u5c3c\u5f39\u5fc3\u56fa\u5703\u8eab"));
		lt.add(new Topic(5,"05.jpg","\u97e9\u4ee5\u6668","\u97e9\u6c57\u5c14\u638c\u5de9\u6c27\u63a0\u9a84\u575b\u5427\u8087\u7ef7\u6668\u663e\u62a4\u4ef7\u500d\u6756\u4ee5\u9690\u634f\u5490\u62a5\u7269"));
		lt.add(new Topic(6,"06.jpg","\u674e\u541b","\u4e5e\u99a8\u541d\u76d6\u9499\u8f83\u4fef\u5999\u786b\u674e\u70c8\u5014\u9650\u6089\u8205\u6f88\u6e34\u95f0\u541b\u601d\u816e\u65c1\u5389\u6301"));
		lt.add(new Topic(7,"07.jpg","\u90b1\u5b50\u5b89","\u521b\u89e3\u7ef7\u6756\u634f\u7269\u62a5\u5490\u8fb0\u597d\u9635\u5de1\u5b89\u819b\u9f13\u663e\u759f\u6614\u5b50\u60eb\u9c9c\u6168\u56fe\u90b1"));
		lt.add(new Topic(8,"08.jpg","\u5b59\u745c","\u9006\u62fc\u7b3c\u77e2\u5403\u7ea4\u822a\u78c5\u5d4c\u5b59\u4f0a\u64ce\u80f6\u9e35\u7d2f\u970d\u6e7f\u76f8\u745c\u6c34\u62e5\u7d0a\u9887\u5974"));
		play();
	}
	/**
	 * 显示当前题目，并把下标移到下一题（到末尾后从头开始）
  	 */
	private void play(){
		image.invalidate();
		// Both containers must be emptied before rebuilding, otherwise the previous topic's
		// buttons would stay next to the new ones.
		heap.removeAllViews();
		answer.removeAllViews();
		currTopic=lt.get(current);
		// The index moves on before rendering; with 8 topics, index 7 wraps back to 0.
		if(current<lt.size()-1){current=current+1;}else{current=0;}
		setimg(currTopic.getImg());
		DisplayMetrics dm = new DisplayMetrics( );
	    getWindowManager( ).getDefaultDisplay( ).getMetrics( dm );
	    // Eight buttons per row across the screen minus 20px; for example, a 1080px-wide display
	    // gives (1080-20)/8 = 132px squares.
	    int btnwidth=(dm.widthPixels-20)/8-btnmargin;
		awBtn=new Button[currTopic.getAnswer().length()];
		int i=0;
		for(i=0;i<currTopic.getAnswer().length();i++ ){
			awBtn[i]=new Button(this);
			awBtn[i].setText("");
			awBtn[i].setPadding(0, 0, 0, 0);
			awBtn[i].setGravity(Gravity.CENTER);
			
			RelativeLayout.LayoutParams btParams=new RelativeLayout.LayoutParams(btnwidth,btnwidth);
			btParams.leftMargin=btnmargin;
			awBtn[i].setOnClickListener(new View.OnClickListener( ){
				public void onClick(View v) {
					// An empty slot is ignored; for a filled slot, the tag is the grid index
					// stored when the character was placed.
					if(!((Button)v).getText().equals("")){
						int b=(Integer) v.getTag();
						hbtn[b].setText(((Button)v).getText());
						((Button)v).setText("");
					}
					
				}
			});
			
			answer.addView(awBtn[i],btParams);
		}
		hbtn=new Button[24];
		for(i=0;i<24;i++ ){
			hbtn[i]=new Button(this);
			hbtn[i].setPadding(0, 0, 0, 0);
			hbtn[i].setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams btParams=new RelativeLayout.LayoutParams(btnwidth,btnwidth);
			// The column is i%8 and the row is i/8; with 132px buttons, i=13 lands at column 5,
			// row 1, so left 670 and top 142.
			int lm=i%8;
			int tm=i/8;
			btParams.leftMargin=(btnmargin+btnwidth)*lm+10;
			btParams.topMargin=(btnmargin+btnwidth)*tm+10;
			
			// This index travels with the character into an answer slot so the character can be
			// returned to the same grid cell.
			hbtn[i].setTag(i);
			hbtn[i].setText(currTopic.getChoice().substring(i, i+1));
			hbtn[i].setOnClickListener(new View.OnClickListener( ){
				public void onClick(View v) {
					for(int j=0;j<awBtn.length;j++){
						if(awBtn[j].getText().length()==0){
							awBtn[j].setText(((Button)v).getText().toString());
							awBtn[j].setTag(v.getTag());
							((Button)v).setText("");
							// Empty slots add nothing to the guess, so a match with the answer
							// needs every slot filled with the right character in order.
							String anw="";
							for(int k=0;k<awBtn.length;k++){
								anw=anw+awBtn[k].getText();
							}
							if(anw.equals(currTopic.getAnswer())){
								AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
								builder.setTitle("真犀利，答对了");
								builder.setMessage("下一题！你真是粉丝！");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							   	        @Override
							   	        public void onClick(DialogInterface dialog, int which) {
							   	            // Rebuilding happens only from the dialog, so the
							   	            // solved board stays visible until the player
							   	            // confirms.
							   	            play();
							   	        }
							   	    });
								builder.create();
								builder.show();
							}
						}
					}
				}
			});
			heap.addView(hbtn[i],btParams);
		}
	}
	
	
	private void setimg(String imgname){
		assets = this.getAssets();
		InputStream assetFile = null;
		try {
			assetFile = assets.open("data/image/"+imgname);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The old bitmap is recycled before replacement to free its pixel memory; the cast
		// requires the view's current drawable to be a BitmapDrawable.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) image.getDrawable();  
        if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {  
            bitmapDrawable.getBitmap().recycle();  
        }
		image.setImageBitmap(BitmapFactory.decodeStream(assetFile));
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key only asks for confirmation; the activity finishes only when the
			// positive button is pressed.
			new AlertDialog.Builder(this).setTitle("哦").setMessage(
			"你真的要退出么？").setPositiveButton("YES，退出",
			new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					Main.this.finish();
				}

			}).setNegativeButton("NO，返回", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					
				}

			}).show();
				
			break;

		}
		// Returns false for every key, back included, after the dialog has been shown.
		return false;
	}
	

	
}
