/*
 * Plays one of 40 sound clips from buttons spread over four pages that the user swipes between in
 * a ViewFlipper; a tick box turns a press into setting that clip as the notification sound
 * instead. Playback can be delayed by a chosen number of seconds. A Timer task then plays it,
 * while a free-running one-second Timer posts messages to a Handler that counts down a progress
 * dialog. Pages 3 and 4 stay locked until coins, kept in the activity's preferences, are spent on
 * them, unless AppControl turns ads off. onCreate builds the UI in setUI before updateCoinCount,
 * because the coin labels it writes to are found in setUI.
 */
package me.lc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.kuguo.ad.KuguoAdsManager;
import com.mobclick.android.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.lc.rank.RankActivity;
import me.lc.util.offer.OfferHelper;

public class FunPeaceActivity extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Set true only at the end of onCreate's one-time setup; onResume refreshes coins through
	 * OfferHelper only when it is set.
	 */
	private boolean isLoaded = false;
	/**
	 * Fires CountDownTask every second from creation onward, whether or not a countdown is
	 * showing; onDestroy cancels it.
	 */
	private Timer countDownTimer;
	private ViewFlipper vf;
	/**
	 * Delay in seconds chosen on seekBarSecond; 0 means the sound is scheduled to play at once and
	 * no dialog is shown.
	 */
	private int delaySeconds = 0;
	/**
	 * Seconds left in the open countdown dialog; set to delaySeconds when the dialog opens and
	 * lowered by one on each Handler tick.
	 */
	private int countDown = 0;
	/**
	 * Kept in the range 0..3 by onFling, so that it follows the flipper's visible child and the
	 * page indicator.
	 */
	private int pageIndex = 0;
	/**
	 * The countdown dialog for the latest delayed press, or null when the press had no delay; both
	 * the Handler and PlaySoundTask check it for null.
	 */
	private ProgressDialog progressDialog;
	private PageControlView pageController;
	/**
	 * One listener shared by all 40 sound buttons; it works out which clip to use from the clicked
	 * view's id.
	 */
	View.OnClickListener soundClickLis = new SoundOnClickListener();
	private SharedPreferences settings;
	private String piCountKey="piCountKey";
	private String rankIDKey="rankIDKey";
	private Button btnRank;
	private Button btnHimarket;
	private CheckBox chkSetNotification;
	
	/**
	 * Inflated in setUI; page3 and page4 each hold a layoutLock overlay that covers their button
	 * table until unlocked.
	 */
	private View page1,page2,page3,page4;
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if ( isLoaded) {
			OfferHelper.updateCoins(this);
		}
	}
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		OfferHelper.dispose(this);
		// Stops the per-second ticks so that no more messages are posted to the Handler once the
		// activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Static handle used by the unlock, rank and exit listeners as their Context.
		Instance=this;
		MobclickAgent.onError(this);
		
		SoundManager.instance.setContext(this);
		AppControl.init();
		// Activity-private preferences that hold coins, lock states, play count, rank ID and the
		// first-run flag.
		this.settings = getPreferences(MODE_PRIVATE);
		if (!isLoaded) {
			// A first launch starts with 20 coins, half of the 40 that one page unlock costs.
			coinCount=this.settings.getInt("coin", default_coin);
			countDownTimer=new Timer();
			// The first tick comes one second after creation; the task runs on the timer's own
			// thread, so it only posts a message for the UI thread.
			countDownTimer.schedule(new CountDownTask(), 1000, 1000);
			
			animation_right_in = AnimationUtils.loadAnimation(this,
					R.anim.animation_right_in);
			animation_left_out = AnimationUtils.loadAnimation(this,
					R.anim.animation_left_out);
			animation_left_in = AnimationUtils.loadAnimation(this,
					R.anim.animation_left_in);
			animation_right_out = AnimationUtils.loadAnimation(this,
					R.anim.animation_right_out);
	
			// An empty string means the page is still locked; unlockPage stores "unlock" under the
			// same key.
			this.status = settings.getString("lockStatus", "");
			this.status2 = settings.getString("lockStatus2", "");
			piCount=this.settings.getInt(piCountKey, 0);
			// Uses the stored ID or a new random UUID, and saves it right away so that later
			// launches read the same value.
			rankID=this.settings.getString(rankIDKey, UUID.randomUUID().toString());
			this.saveRankID();
			
			// Must run before updateCoinCount, which writes to coin1 and coin2 that setUI assigns.
			this.setUI();
			this.updateCoinCount();
			this.showFirstDialog();
			
			OfferHelper.init(this);
			isLoaded = true;
		}

	}
	private void saveRankID(){
		SharedPreferences.Editor editor = this.settings.edit();
		editor.putString(rankIDKey, rankID);
		editor.commit();
	}
	/**
	 * Sets both string flags to "true" only when AppControl.isShowAd() says so; with "false"
	 * setPageLock unlocks pages 3 and 4 for free.
	 */
	public synchronized void initNewPage() {
		// 确定是否开启广告
		this.isMoneyOn = "false";
		this.openAD = "false";
		if (AppControl.isShowAd()) {
			this.isMoneyOn = "true";
			this.openAD = "true";
		}
		this.setPageLock();
	}
	

	/**
	 * Only ever hides a lock overlay and never shows one again. For example, status "" with
	 * isMoneyOn "true" leaves page 3 locked, while status "unlock" opens it.
	 */
	public void setPageLock() {
		if (status.length() > 0 || this.isMoneyOn.equalsIgnoreCase("false")) {
			page3.findViewById(R.id.layoutLock).setVisibility(View.GONE);
			page3.findViewById(R.id.buttonTablePage3).setVisibility(View.VISIBLE);
		}
		
		if (status2.length() > 0 || this.isMoneyOn.equalsIgnoreCase("false")) {
			page4.findViewById(R.id.layoutLock).setVisibility(View.GONE);
			page4.findViewById(R.id.buttonTablePage4).setVisibility(View.VISIBLE);
		}
	}
	private void showFirstDialog(){
		// The dialog shows while the flag is still true and the flag is then stored as false, so
		// it appears once per install.
		boolean isfirst = this.settings.getBoolean("isfirst33", true);
		if (isfirst) {
			this.dialog("新功能！","3.4版本新增将放屁声音设置到短信铃声功能，相信大家能将此功能发扬光大！");
			SharedPreferences.Editor editor = this.settings.edit();
			editor.putBoolean("isfirst33", false);
			editor.commit();
		}
	}
	
	/**
	 * A single-button alert whose button just dismisses it; it is used for the one-time first-run
	 * message.
	 */
	public void dialog(String title,String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}


	/**
	 * Inflates the four pages and adds them to the flipper at indices 0 to 3, which must match the
	 * 4 passed to pageController and the modulo in onFling.
	 */
	private void setUI() {
		FriendlyScrollView sv = (FriendlyScrollView) this
				.findViewById(R.id.friendlyScrollView);

		page1 =  getLayoutInflater().inflate(R.layout.page1, null);
		page2 = getLayoutInflater().inflate(R.layout.page2, null);
		page3 = getLayoutInflater().inflate(R.layout.page3, null);
		page4 = getLayoutInflater().inflate(R.layout.page4, null);
		page1.setLongClickable(true);
		page2.setLongClickable(true);
		page3.setLongClickable(true);
		page4.setLongClickable(true);
		// The activity itself is the gesture listener, and the scroll view passes its touches to
		// this detector so that swipes reach onFling.
		gd = new GestureDetector(this);
		sv.setGestureDetector(gd);

		pageController = (PageControlView) findViewById(R.id.pageControl);
		vf = (ViewFlipper) findViewById(R.id.myViewflipper);
		vf.addView(page1, 0);
		vf.addView(page2, 1);
		vf.addView(page3, 2);
		vf.addView(page4, 3);
		
		// Buttons 1 to 20 sit in pairs, alternating between page1 and page2; buttons 21 to 30 are
		// on page3 and 31 to 40 on page4.
		Button btn1=(Button)page1.findViewById(R.id.button1);
		Button btn2=(Button)page1.findViewById(R.id.button2);
		Button btn3=(Button)page2.findViewById(R.id.button3);
		Button btn4=(Button)page2.findViewById(R.id.button4);
		Button btn5=(Button)page1.findViewById(R.id.button5);
		Button btn6=(Button)page1.findViewById(R.id.button6);
		Button btn7=(Button)page2.findViewById(R.id.button7);
		Button btn8=(Button)page2.findViewById(R.id.button8);
		Button btn9=(Button)page1.findViewById(R.id.button9);
		Button btn10=(Button)page1.findViewById(R.id.button10);
		Button btn11=(Button)page2.findViewById(R.id.button11);
		Button btn12=(Button)page2.findViewById(R.id.button12);
		Button btn13=(Button)page1.findViewById(R.id.button13);
		Button btn14=(Button)page1.findViewById(R.id.button14);
		Button btn15=(Button)page2.findViewById(R.id.button15);
		Button btn16=(Button)page2.findViewById(R.id.button16);
		Button btn17=(Button)page1.findViewById(R.id.button17);
		Button btn18=(Button)page1.findViewById(R.id.button18);
		Button btn19=(Button)page2.findViewById(R.id.button19);
		Button btn20=(Button)page2.findViewById(R.id.button20);
		
		Button btn21=(Button)page3.findViewById(R.id.button21);
		Button btn22=(Button)page3.findViewById(R.id.button22);
		Button btn23=(Button)page3.findViewById(R.id.button23);
		Button btn24=(Button)page3.findViewById(R.id.button24);
		Button btn25=(Button)page3.findViewById(R.id.button25);
		Button btn26=(Button)page3.findViewById(R.id.button26);
		Button btn27=(Button)page3.findViewById(R.id.button27);
		Button btn28=(Button)page3.findViewById(R.id.button28);
		Button btn29=(Button)page3.findViewById(R.id.button29);
		Button btn30=(Button)page3.findViewById(R.id.button30);
		Button btnUnlockP3=(Button)page3.findViewById(R.id.buttonUnlockPage3);
		coin1= (TextView) page3.findViewById(R.id.txtCoinCount);
		Button btn31=(Button)page4.findViewById(R.id.button31);
		Button btn32=(Button)page4.findViewById(R.id.button32);
		Button btn33=(Button)page4.findViewById(R.id.button33);
		Button btn34=(Button)page4.findViewById(R.id.button34);
		Button btn35=(Button)page4.findViewById(R.id.button35);
		Button btn36=(Button)page4.findViewById(R.id.button36);
		Button btn37=(Button)page4.findViewById(R.id.button37);
		Button btn38=(Button)page4.findViewById(R.id.button38);
		Button btn39=(Button)page4.findViewById(R.id.button39);
		Button btn40=(Button)page4.findViewById(R.id.button40);
		Button btnUnlockP4=(Button)page4.findViewById(R.id.buttonUnlockPage4);
		coin2= (TextView) page4.findViewById(R.id.txtCoinCount);
		

		// With at least unlockCost coins the page is unlocked; otherwise OfferHelper shows its
		// offer screen so the user can earn coins.
		View.OnClickListener onLockClickLis3=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (coinCount>=unlockCost){
					unlockPage(3);
				}else{
					OfferHelper.showOffer(FunPeaceActivity.Instance,null,"金币不足是否免费赚取金币");
				}
			}
		};
		View.OnClickListener onLockClickLis4=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (coinCount>=unlockCost){
					unlockPage(4);
				}else{
					OfferHelper.showOffer(FunPeaceActivity.Instance,null,"金币不足是否免费赚取金币");
				}
			}
		};
		btnUnlockP3.setOnClickListener(onLockClickLis3);
		btnUnlockP4.setOnClickListener(onLockClickLis4);
		
		btn1.setOnClickListener(this.soundClickLis);
		btn2.setOnClickListener(this.soundClickLis);
		btn3.setOnClickListener(this.soundClickLis);
		btn4.setOnClickListener(this.soundClickLis);
		btn5.setOnClickListener(this.soundClickLis);
		btn6.setOnClickListener(this.soundClickLis);
		btn7.setOnClickListener(this.soundClickLis);
		btn8.setOnClickListener(this.soundClickLis);
		btn9.setOnClickListener(this.soundClickLis);
		btn10.setOnClickListener(this.soundClickLis);
		btn11.setOnClickListener(this.soundClickLis);
		btn12.setOnClickListener(this.soundClickLis);
		btn13.setOnClickListener(this.soundClickLis);
		btn14.setOnClickListener(this.soundClickLis);
		btn15.setOnClickListener(this.soundClickLis);
		btn16.setOnClickListener(this.soundClickLis);
		btn17.setOnClickListener(this.soundClickLis);
		btn18.setOnClickListener(this.soundClickLis);
		btn19.setOnClickListener(this.soundClickLis);
		btn20.setOnClickListener(this.soundClickLis);		
		
		btn21.setOnClickListener(this.soundClickLis);
		btn22.setOnClickListener(this.soundClickLis);
		btn23.setOnClickListener(this.soundClickLis);
		btn24.setOnClickListener(this.soundClickLis);
		btn25.setOnClickListener(this.soundClickLis);
		btn26.setOnClickListener(this.soundClickLis);
		btn27.setOnClickListener(this.soundClickLis);
		btn28.setOnClickListener(this.soundClickLis);
		btn29.setOnClickListener(this.soundClickLis);
		btn30.setOnClickListener(this.soundClickLis);
		
		btn31.setOnClickListener(this.soundClickLis);
		btn32.setOnClickListener(this.soundClickLis);
		btn33.setOnClickListener(this.soundClickLis);
		btn34.setOnClickListener(this.soundClickLis);
		btn35.setOnClickListener(this.soundClickLis);
		btn36.setOnClickListener(this.soundClickLis);
		btn37.setOnClickListener(this.soundClickLis);
		btn38.setOnClickListener(this.soundClickLis);
		btn39.setOnClickListener(this.soundClickLis);
		btn40.setOnClickListener(this.soundClickLis);
		

		// Each move updates the txtTime label and delaySeconds, which the next sound press reads.
		SeekBar secondBar = (SeekBar) findViewById(R.id.seekBarSecond);
		secondBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {				
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				TextView txtNote = (TextView) findViewById(R.id.txtTime);
				txtNote.setText("放屁延时：" + progress+"秒");
				FunPeaceActivity.this.delaySeconds=progress;
				
			}
		});

		SeekBar volumeBar = (SeekBar) findViewById(R.id.seekBarVolume);
		volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Maps progress to a volume from 0 to 1; for example 50 gives 0.5, the level at
				// which PlaySoundTask starts counting plays.
				SoundManager.instance.setVolume((float) (progress / 100.0));
			}
		});
		// Starts the bar at the current volume using the reverse mapping, so 0.8 shows as 80.
		volumeBar.setProgress((int) (SoundManager.instance.getVolume() * 100));

		// Four indicator dots, with the first marked as current.
		pageController.setCount(4);
		pageController.generatePageControl(0); // 当前为第一页
		pageController.postInvalidate();
		
		// Must come after page3 and page4 are inflated, because setPageLock looks up views inside
		// them.
		initNewPage();
		
		btnRank=(Button)this.findViewById(R.id.btnRank);
		btnRank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Instance, RankActivity.class);
				Instance.startActivity(intent);
			}
		});
		
		chkSetNotification=(CheckBox)this.findViewById(R.id.chkSetNotification);
	}

	/**
	 * Made while the activity is being constructed on the main thread, so timer ticks are handled
	 * there. For a 3-second delay, the dialog shows 2, 1 and 0 on later ticks; values below 0 are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				countDown--;
				if(countDown>=0&&progressDialog!=null){
					progressDialog.setProgress(countDown);
					progressDialog.setMessage("剩余"+countDown+"秒");
				}
				break;
			}
		}
	};
	/**
	 * String flags "true" or "false" set by initNewPage; setPageLock compares isMoneyOn ignoring
	 * case.
	 */
	String isMoneyOn;
	String openAD;
	String status;
	String status2;
	/**
	 * Coins for a new install and the price of unlocking one page; unlockPage deducts the price.
	 */
	private final static int default_coin=20;
	private final static int unlockCost=40;

	private GestureDetector gd;
	Animation animation_right_in;
	Animation animation_right_out;

	Animation animation_left_in;
	Animation animation_left_out;

	/**
	 * Assigned in onCreate.
	 */
	public static FunPeaceActivity Instance;
	public static SharedPreferences sharedPreferences;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every activity-level touch goes to the gesture detector, whose result is returned.
		return gd.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	public int piCount;
	
	/**
	 * A horizontal drag of over 100 px decides the direction. For e1 x=400 and e2 x=250 the
	 * difference of 150 shows the next page, and pageIndex goes from 3 to 4 % 4 = 0, wrapping with
	 * the flipper. A move to the right from index 0 wraps to 3.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {

		try {

			if (e1.getX() - e2.getX() > 100) {// 切换到右边
				vf.setInAnimation(this.animation_right_in);
				vf.setOutAnimation(this.animation_left_out);
				vf.showNext();
				pageIndex++;
				pageIndex=pageIndex % 4;
				pageController.generatePageControl(pageIndex);
				// 重绘
				pageController.postInvalidate();
				return true;
			} else if (e1.getX() - e2.getX() < -100) {
				vf.setInAnimation(this.animation_left_in);
				vf.setOutAnimation(this.animation_right_out);
				vf.showPrevious();
				if (pageIndex == 0)
					pageIndex = 3;
				else
					pageIndex--;

				pageController.generatePageControl(pageIndex);
				pageController.postInvalidate();
				return true;
			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		return false;

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Scrolls are not consumed.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and shows the exit confirmation instead of closing at once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.showExitTips();
			return true;
		} else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Builds the dialog on the UI thread. Confirming sets up KuguoAdsManager push messages and
	 * then finishes the activity; cancelling does nothing; the dialog cannot be dismissed any
	 * other way.
	 */
	public void showExitTips() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(
						FunPeaceActivity.this)
						.setTitle("退出")
						.setMessage("是否退出放屁精灵")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										System.out.println("kuguo");
										KuguoAdsManager paManager=KuguoAdsManager.getInstance();
										paManager.setCooId(Instance, "YOUR_KUGUO_COO_ID");
										paManager.receivePushMessage(Instance, true);
										FunPeaceActivity.this.finish();
									}

								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}

								}).setCancelable(false).create();
				alertDialog.show();
			}
		});
	}
	/**
	 * Posts what=1 once a second for the Handler's countdown.
	 */
	class CountDownTask extends TimerTask{
		@Override
		public void run() {
			Message msg=new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}
		
	}
    /**
     * Runs on a per-press Timer thread after the delay. It closes the countdown dialog, plays the
     * clip and, at volume 0.5 or higher, adds one to piCount and saves it.
     */
    class PlaySoundTask extends TimerTask{
    	private int soundId=0;
    	private boolean isDelay=false;
    	public PlaySoundTask(int soundId,boolean isDelay){
    		this.soundId=soundId;
    		this.isDelay=isDelay;
    	}
		@Override
		public void run() {
			if(progressDialog!=null){
				progressDialog.cancel();
			}
			SoundManager.instance.playSound(soundId);
			if(SoundManager.instance.getVolume()>=0.5f){
				// Locks on the activity, the same monitor the synchronized initNewPage uses,
				// because each press has its own timer thread that may update piCount.
				synchronized(FunPeaceActivity.this){
					piCount++;
					if(piCount>0){
						ShareSettingUtil.storeIntSetting(piCountKey, piCount, settings);
					}
				}
			}
		}

    }
    /**
     * Current coins; saveCoinCount writes it to preferences under "coin".
     */
    public int coinCount=0;
    private TextView coin1,coin2;
	/**
	 * Maps button1 to button40 onto clip indexes 0 to 39; any other id leaves soundIndex at -1.
	 */
	class SoundOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int soundIndex =-1;
			switch (v.getId()) {
			case R.id.button1:
				soundIndex =0;
				break;
			case R.id.button2:
				soundIndex =1;
				break;
			case R.id.button3:
				soundIndex =2;
				break;
			case R.id.button4:
				soundIndex =3;
				break;
			case R.id.button5:
				soundIndex =4;
				break;
			case R.id.button6:
				soundIndex =5;
				break;
			case R.id.button7:
				soundIndex =6;
				break;
			case R.id.button8:
				soundIndex =7;
				break;
			case R.id.button9:
				soundIndex =8;
				break;
			case R.id.button10:
				soundIndex =9;
				break;
			case R.id.button11:
				soundIndex =10;
				break;
			case R.id.button12:
				soundIndex =11;
				break;
			case R.id.button13:
				soundIndex =12;
				break;
			case R.id.button14:
				soundIndex =13;
				break;
			case R.id.button15:
				soundIndex =14;
				break;
			case R.id.button16:
				soundIndex =15;
				break;
			case R.id.button17:
				soundIndex =16;
				break;
			case R.id.button18:
				soundIndex =17;
				break;					
			case R.id.button19:
				soundIndex =18;
				break;
			case R.id.button20:
				soundIndex =19;
				break;
				
			case R.id.button21:
				soundIndex =20;
				break;
			case R.id.button22:
				soundIndex =21;
				break;
			case R.id.button23:
				soundIndex =22;
				break;
			case R.id.button24:
				soundIndex =23;
				break;
			case R.id.button25:
				soundIndex =24;
				break;
			case R.id.button26:
				soundIndex =25;
				break;
			case R.id.button27:
				soundIndex =26;
				break;
			case R.id.button28:
				soundIndex =27;
				break;
			case R.id.button29:
				soundIndex =28;
				break;
			case R.id.button30:
				soundIndex =29;
				break;
			case R.id.button31:
				soundIndex =30;
				break;
			case R.id.button32:
				soundIndex =31;
				break;
			case R.id.button33:
				soundIndex =32;
				break;
			case R.id.button34:
				soundIndex =33;
				break;
			case R.id.button35:
				soundIndex =34;
				break;
			case R.id.button36:
				soundIndex =35;
				break;
			case R.id.button37:
				soundIndex =36;
				break;
			case R.id.button38:
				soundIndex =37;
				break;
			case R.id.button39:
				soundIndex =38;
				break;
			case R.id.button40:
				soundIndex =39;
				break;
			}
			// When ticked, the press only sets the notification sound and nothing plays.
			if(chkSetNotification.isChecked()){
				SetNotificationHelper.setNotification(soundIndex);
			}else{
				Button currentBtn=(Button)v;
				String piName=currentBtn.getText().toString();
				if(soundIndex>=0){
					boolean isDelay=false;
					if(delaySeconds>0){
						isDelay=true;
					}
					// A new Timer for each press; a delay of 0 schedules the task at once.
					Timer timer = new Timer();
					timer.schedule(new PlaySoundTask(soundIndex,isDelay), delaySeconds*1000);
	
					// For a 5-second delay the dialog opens with max and progress both at 5, and
					// countDown is reset to 5 for the Handler ticks.
					if(delaySeconds>0){
						progressDialog = new ProgressDialog(FunPeaceActivity.this);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setTitle("放屁倒计时（"+piName+"）");
						progressDialog.setIcon(R.drawable.icon);
						progressDialog.setMessage("剩余"+delaySeconds+"秒");
						progressDialog.setCancelable(false);
						progressDialog.setMax(delaySeconds);
						progressDialog.setProgress(delaySeconds);
						progressDialog.show();	
						countDown=delaySeconds;
					}else{
						// Cleared so that the Handler and PlaySoundTask skip the dialog of an
						// earlier press.
						progressDialog=null;
					}
	
				}
			}
		
		}
		
	}

	/**
	 * Saves coinCount first, then writes the same text to both the page 3 and page 4 labels.
	 */
	public void updateCoinCount() {
		this.saveCoinCount();
		String str="您现在拥有"+coinCount+"个金币";
		coin2.setText(str);
		coin1.setText(str);
	}
	private void saveCoinCount(){
		SharedPreferences.Editor editor=this.settings.edit();
		editor.putInt("coin", coinCount);
		editor.commit();
	}
	/**
	 * Page 3 uses the key "lockStatus" and any other page uses "lockStatus2". With enough coins it
	 * deducts 40, so 45 becomes 5, saves "unlock" under that key and refreshes the overlays and
	 * labels.
	 */
	private void unlockPage(int page) {
		String statusKey="lockStatus2";
		if(page==3){
			status="unlock";
			statusKey="lockStatus";
		}else{
			status2="unlock";
		}
		
		if (coinCount >= unlockCost) {
			coinCount -= unlockCost;
			this.saveCoinCount();
			SharedPreferences.Editor editor = this.settings.edit();
			editor.putString(statusKey, "unlock");
			editor.commit();
			this.setPageLock();
			this.updateCoinCount();
		}
	}
    /**
     * Runs on the UI thread so timer or callback threads can call it.
     */
    public void showTip(final String string) {
    	this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	Toast.makeText(FunPeaceActivity.this, string, Toast.LENGTH_SHORT).show();
			}
		});
    }
    /**
     * A per-install ID kept under rankIDKey and fixed in onCreate.
     */
    public String rankID;
}
