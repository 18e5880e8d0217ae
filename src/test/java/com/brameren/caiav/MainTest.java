/*
 * Drives the Main activity under Robolectric and checks the guessing game only through its views:
 * the picture, the answer slots and the choice buttons. Each test builds a fresh activity and
 * plays it by clicking choice and slot buttons through small helpers. It then reads the results
 * back as button text. Dialogs are taken from the shadow's latest alert dialog, and the main
 * looper is run after each dialog click so queued work finishes before the next assertion.
 */
package com.brameren.caiav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.mobads.AdView;
import com.zenrono.find.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	
	/**
	 * Character i of this string is the text the first topic shows on choice button i, so tests
	 * pick by these indices.
	 */
	static final String CHOICE1="绷惫肇汗骄掠护坛显裴倍阵轩杖捏掌物解尚尔咐辰鼓报";
	
	Main main;
	LinearLayout answer;
	RelativeLayout heap;
	
	@Before
	public void start(){
		// setup() takes the activity through creation, start, resume and visibility, so the views
		// are laid out before positions and sizes are read.
		main=Robolectric.buildActivity(Main.class).setup().get();
		answer=main.findViewById(R.id.answer);
		heap=main.findViewById(R.id.heap);
	}
	
	Button slot(int i){
		return (Button)answer.getChildAt(i);
	}
	
	Button choice(int i){
		return (Button)heap.getChildAt(i);
	}
	
	/**
	 * Clicks choices in the given order; each click fills the first empty slot, so this order
	 * decides slot order.
	 */
	void pick(int... i){
		for(int j:i){
			choice(j).performClick();
		}
	}
	
	AlertDialog latestDialog(){
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	/**
	 * Idling the main looper lets work posted by the click run, such as loading the next topic,
	 * before callers assert on it.
	 */
	void clickDialog(int which){
		assertTrue(latestDialog().isShowing());
		latestDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void startPutsAdsInTheirContainersAndPlaysTheFirstTopic(){
		assertTrue(((RelativeLayout)main.findViewById(R.id.appx_banner_container)).getChildAt(0) instanceof BDBannerAd);
		assertTrue(((RelativeLayout)main.findViewById(R.id.baidu_banner)).getChildAt(0) instanceof AdView);
		assertEquals(3,answer.getChildCount());
		// The first topic has three slots, and index 9 holds its answer's first character.
		assertEquals("裴",choice(9).getText().toString());
	}
	
	@Test
	public void showsPictureSlotsAndChoicesOnOneScreen(){
		BitmapDrawable picture=(BitmapDrawable)((ImageView)main.findViewById(R.id.mimg)).getDrawable();
		assertNotNull(picture.getBitmap());
		for(int i=0;i<3;i++){
			assertEquals("",slot(i).getText().toString());
		}
		assertEquals(24,heap.getChildCount());
		for(int i=0;i<24;i++){
			assertEquals(CHOICE1.substring(i,i+1),choice(i).getText().toString());
		}
		// Choice 8 sitting lower than choice 7, and choice 16 lining up with choice 0, mean rows
		// of eight, so 24 choices fill three rows.
		assertTrue(choice(8).getTop()>choice(7).getTop());
		assertEquals(choice(0).getLeft(),choice(16).getLeft());
		int[] at=new int[2];
		choice(23).getLocationInWindow(at);
		// The last choice's bottom must not pass the window's height, so all three rows show at
		// once.
		assertTrue(at[1]+choice(23).getHeight()<=main.getWindow().getDecorView().getHeight());
		assertTrue(main.findViewById(R.id.mimg).getHeight()>0);
	}
	
	@Test
	public void pickMovesTheCharacterToTheFirstEmptySlot(){
		pick(9);
		assertEquals("裴",slot(0).getText().toString());
		assertEquals("",slot(1).getText().toString());
		assertEquals("",choice(9).getText().toString());
	}
	
	@Test
	public void takeBackReturnsTheCharacterToItsOwnChoice(){
		pick(18,9);
		// Slot 0 gives 尚 back to choice 18 while 裴 stays in slot 1, so slots do not shift left.
		slot(0).performClick();
		assertEquals("",slot(0).getText().toString());
		assertEquals("尚",choice(18).getText().toString());
		assertEquals("裴",slot(1).getText().toString());
		// An empty slot ignores clicks, and the next pick fills slot 0 because it is the first
		// empty one.
		slot(0).performClick();
		assertEquals("尚",choice(18).getText().toString());
		pick(0);
		assertEquals("绷",slot(0).getText().toString());
	}
	
	@Test
	public void rightAnswerOpensTheDialogWhoseButtonPlaysTheNextTopic(){
		// Indices 9, 18 and 12 spell the answer in slot order, so the third pick completes it and
		// opens the dialog.
		pick(9,18,12);
		AlertDialog dialog=latestDialog();
		assertEquals("真犀利，答对了",shadowOf(dialog).getTitle());
		assertEquals("下一题！你真是粉丝！",shadowOf(dialog).getMessage());
		assertEquals("确定",dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2,answer.getChildCount());
		// Solves topics two to eight by finding each answer character among the choices. A picked
		// choice goes blank and break stops after one click, so a repeated character uses a
		// different button.
		for(int t=2;t<=8;t++){
			for(char c:main.currTopic.getAnswer().toCharArray()){
				for(int i=0;i<24;i++){
					if(choice(i).getText().toString().equals(String.valueOf(c))){
						choice(i).performClick();
						break;
					}
				}
			}
			clickDialog(AlertDialog.BUTTON_POSITIVE);
		}
		// After the eighth topic, play returns to the first topic, which brings back its choices
		// and three slots.
		assertEquals(CHOICE1.substring(0,1),choice(0).getText().toString());
		assertEquals(3,answer.getChildCount());
	}
	
	@Test
	public void wrongAnswerOpensNoDialogUntilItIsMended(){
		pick(0,1,2);
		// Null means no alert dialog was shown in this test, so a full but wrong answer opens
		// nothing.
		assertNull(latestDialog());
		for(int i=0;i<3;i++){
			slot(i).performClick();
		}
		pick(9,18,12);
		assertNotNull(latestDialog());
	}
	
	@Test
	public void backAsksBeforeLeaving(){
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
		assertEquals("你真的要退出么？",shadowOf(latestDialog()).getMessage());
		assertFalse(main.isFinishing());
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(latestDialog().isShowing());
		assertFalse(main.isFinishing());
		// Only key down is sent this time, yet a new dialog is showing, so the prompt opens on the
		// press itself.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
