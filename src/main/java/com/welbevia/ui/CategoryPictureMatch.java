/*
 * Runs a quiz screen in which a category title is shown with four pictures, one from that category
 * and three from other categories, and the user taps the picture that belongs. ButtonAction builds
 * each question from count, the index array rarray and the item list, and puts the correct picture
 * in the random slot setpos. Each picture's click handler compares its slot with setpos and calls
 * right_action or wrong_action, which show feedback, log the answer and set rightWrong. In auto
 * mode, playSound's completion listener then schedules a timer that presses the forward button.
 * Buttons and flings move count and rebuild the question, and correct answers add stars that roll
 * over into diamonds.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.android.utils.SoundGenerator;
import com.welbevia.biz.AssessmentType;
import com.welbevia.biz.Category;
import com.welbevia.biz.FeedbackSound;
import com.welbevia.biz.LearningItem;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.AssessmentTypeDTO;
import com.welbevia.biz.dto.FeedbackSoundDTO;
import com.welbevia.biz.dto.LearningItemDTO;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CategoryPictureMatch extends Activity 
{	
/*================ varibale declaration =============================*/
	/* Gesture Variable*/
	GestureDetector gd;	
	/*Activity components*/
	ImageButton fword, bword, home;	
	/**
	 * iplayer holds the one prompt or feedback clip allowed at a time; while it is non-null,
	 * playSound starts nothing new. cPlayer and wPlayer are loaded once in onCreate and released
	 * in onDestroy.
	 */
	MediaPlayer iplayer,wPlayer,cPlayer;
	RelativeLayout lout;
	FrameLayout frameLayout;
	TextView name;	
	/**
	 * count is the question index moved by the navigation buttons, setpos is the slot 0–3 holding
	 * the correct picture, and rightWrong becomes 1 after an answer in auto mode and goes back to
	 * 0 whenever the auto timer is cancelled.
	 */
	int count, setpos, rightWrong, random;
	ImageView iv1, iv2, iv3, iv4;
	Bitmap Blout, Bfword3, Bbword3;
	int deviceHeight, deviceWidth;
	/**
	 * Passed to playAnimation to choose the slide direction: RIGHT for forward and LEFT for back.
	 */
	private final int LEFT_ANIMATION  = 0;
	private final int RIGHT_ANIMATION = 1;
	/*COnfiguration Register Variables*/
	int userId, level, assType, auto, delay, mixed, userResponse,preview;;
	/*BizLogic  */
	LearningItem litem;
	Category category;
	/**
	 * Four distinct category ids for the current question: index 0 is the correct item's category
	 * and indexes 1–3 are the categories the other pictures are drawn from.
	 */
	int[]  ans;
	AssessmentTypeDTO adto;
	/*Button State Declaration Variable*/
	Bitmap Bshadow;
	Bitmap Bfstate1,Bfstate2;
	Bitmap Bbstate1,Bbstate2;
	Bitmap Bhstate1,Bhstate2;
	StateListDrawable fword_states,bword_states,home_states;
	Dialog correctDialog,wrongDialog;
	Bitmap Brf,Bwf;	
	ImageView civ,wiv;
	LinearLayout[] llArray = new LinearLayout[10];
	LinearLayout controls;
	Drawable correct_bg, wrong_bg;
	Bitmap Binstr1,Binstr2;
	Timer autoTimer,timer;
	long startTime, endTime;	
	ArrayList<LearningItemDTO> arrayList;	
	/**
	 * Maps count, taken modulo the item count, to an index into arrayList, which sets the order of
	 * the questions.
	 */
	int rarray[];
	/**
	 * One flag per category, all set to 1 in onCreate, so getByCategoryIds is asked for items from
	 * every category.
	 */
	int selected[];
	int catType;
	/**
	 * Image paths for the four on-screen slots, in slot order, so that entry setpos is the correct
	 * picture.
	 */
	String[] imageToView = new String[4];
	ArrayList<FeedbackSoundDTO> randomFeedback;
	ImageView dialogIvBg;
	String correctAns;
	int catIdForMixed;
	LinearLayout starContainer;
	LinearLayout diamondContainer;
	/**
	 * Number of diamonds earned; it goes up each time a full row of five stars rolls over in
	 * addStar.
	 */
	int diamondLLCount;
	/*Called when the activity is first created. This is where you should do all of your normal static set up.*/
  @Override
   public void onCreate(Bundle savedInstanceState)
   {
	super.onCreate(savedInstanceState);
    
    /* Remove title bar */
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    ApplicationContext.context = this;
    setContentView(R.layout.wordpicturematch);
    
    /* Getting device width and height*/
    deviceWidth  = getWindowManager().getDefaultDisplay().getWidth();
	deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
	
	fword = (ImageButton) this.findViewById(R.id.wordpicmatchfword);
	bword = (ImageButton) this.findViewById(R.id.wordpicmatchbword);
	home  = (ImageButton) this.findViewById(R.id.wordpicmatchhome);
	frameLayout = (FrameLayout) this.findViewById(R.id.frameLayout);
	
	lout = (RelativeLayout) this.findViewById(R.id.wordpicmatchll); 
	Blout = ImageGenerator.getBitmapImage("assessment/background/word_picture_match.png");
	lout.setBackgroundDrawable(new BitmapDrawable(Blout));
	
	// Star and diamond containers for the concentration level
	starContainer = (LinearLayout) this.findViewById(R.id.starContainer);
	// The result marks are set to crosses and then hidden, so none shows until the first answer.
	addDiamondView();
	addCrossToAllOptions();
	showHideAllCrosses(View.INVISIBLE);
	
	correctDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	correctDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	correctDialog.setContentView(R.layout.custom_dialog);
	civ=(ImageView)correctDialog.findViewById(R.id.dialogimage);
	
	wrongDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	wrongDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	wrongDialog.setContentView(R.layout.custom_dialog);
	wiv=(ImageView)wrongDialog.findViewById(R.id.dialogimage);
	
	correct_bg = ImageGenerator.getDrawableImage("feedback/images/correct_bg.png");
	wrong_bg   = ImageGenerator.getDrawableImage("feedback/images/wrong_bg.png");
	
	dialogIvBg = (ImageView)correctDialog.findViewById(R.id.dialogimagebg);	
	
	// Only the correct dialog adds a star when it is dismissed; dismissing the wrong dialog leaves
	// the star row as it is.
	correctDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
	{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if(dialog.equals(correctDialog))
				{
					addStar();
				}
			
			}
	});
	
	cPlayer=SoundGenerator.getMediaPlayer("other/clap.mp3");
	wPlayer=SoundGenerator.getMediaPlayer("other/oh.mp3");
	
	
	/*state where the user starts from*/
	startTime = SystemClock.uptimeMillis();
	
	name= (TextView)this.findViewById(R.id.wordpicetxt);
	
	/*Instantiate navigation button state list drawables and add pressed and default state bitmaps to them*/
	Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
	Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");	
	Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
	Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");
	Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
	Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");	
	
	fword_states = new StateListDrawable();
	fword_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Bfstate2));
	fword_states.addState(new int[] { },new BitmapDrawable(Bfstate1));		
	fword.setImageDrawable(fword_states);
	
	home_states = new StateListDrawable();
	home_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Bhstate2));
	home_states.addState(new int[] { },new BitmapDrawable(Bhstate1));
	home.setImageDrawable(home_states);
	
	bword_states = new StateListDrawable();	
	bword_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Bbstate2));
	bword_states.addState(new int[] { },new BitmapDrawable(Bbstate1));	
	bword.setImageDrawable(bword_states);
	
	/*Set Enabled and Disabled component logic*/
	Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
	// The first question has count 0, so back starts disabled and shows the greyed image.
	bword.setEnabled(false);
	bword.setImageDrawable(new BitmapDrawable(Bbword3));
	
	 //Retrieving values from the launching intent
	Intent in =getIntent();
	// Intent defaults: userId and level 0, assType -1, auto off, and 3000 ms between automatic
	// advances.
	userId =   in.getIntExtra("userId", 0);
	level  =   in.getIntExtra("level", 0);
	assType =  in.getIntExtra("assType", -1);
	auto = 	   in.getIntExtra("auto", 0);
	delay = in.getIntExtra("delay", 3000);
	preview = in.getIntExtra("preview", 0);
	
	AssessmentType type =   new AssessmentType();
	adto = type.getByType(assType);
	litem =  new LearningItem();	
	category = new Category();

	selected = new int[category.getAllCategory().size()];
	for(int i=0;i<selected.length;i++)		
		selected[i] = 1;
	arrayList = litem.getByCategoryIds(selected);
	
	/*Instruction sound icon bitmap*/
	View instrSound = this.findViewById(R.id.wpminstructionbar);
	instrSound.setPadding(50, 0, 0, 0);
	
	Binstr2 = ImageGenerator.getBitmapImage("assessment/images/instruction_2.png");
	Binstr1 = ImageGenerator.getBitmapImage("assessment/images/instruction_1.png");
	
	ImageButton instr_button = (ImageButton) findViewById(R.id.wordpicinstr);
	StateListDrawable instr_states = new StateListDrawable();
	instr_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Binstr2));
	instr_states.addState(new int[] { },new BitmapDrawable(Binstr1));
	instr_button.setImageDrawable(instr_states);
    instr_button.setOnClickListener(new View.OnClickListener()
	{
		public void onClick(View v)
		{						
				playSound(adto.getInstructionSound());
		}
	});
	
	TextView instruction = (TextView) findViewById(R.id.wordpicitxt);
	instruction.setText(adto.getInstructionText());
	
	// rarray is sized to the full item list, which must be loaded before this point.
	rarray  = SettingsList.random_action(arrayList.size()); 
	
	((TextView)this.findViewById(R.id.wpmtitle)).setText("CATEGORY-PICTURE MATCH");
	iv1 = (ImageView) this.findViewById(R.id.wpmatchiv1);
	iv2 = (ImageView) this.findViewById(R.id.wpmatchiv2);
	iv3 = (ImageView) this.findViewById(R.id.wpmatchiv3);
	iv4 = (ImageView) this.findViewById(R.id.wpmatchiv4);
	
	// Builds the first question, with count 0, before the click listeners are attached.
	ButtonAction();
	
	iv1.setOnClickListener(new View.OnClickListener() 
	{			
		public void onClick(View v) 
		{
			// Taps are ignored while a clip plays, so the prompt or the previous feedback sound
			// has to finish first. The tapped picture is dimmed to mark the choice.
			if((iplayer!=null && iplayer.isPlaying()))
						return;			
			endTime = SystemClock.uptimeMillis();
			iv1.setAlpha(75);
			// The tapped slot index, later compared with setpos in insertUIDetailData to decide
			// whether the answer was correct.
			userResponse = 0;
			if(setpos==0)
			{			 
				right_action();				 
			}else {	
				wrong_action();				 
			}
		}
	});
	
	iv2.setOnClickListener(new View.OnClickListener() 
	{			
		public void onClick(View v) 
		{
			if((iplayer!=null && iplayer.isPlaying()))
					return;			
			endTime = SystemClock.uptimeMillis();
			iv2.setAlpha(75);
			userResponse = 1;
			if(setpos==1)
			{			 
				right_action();				 
			}else {
				wrong_action();				 
			}
			
		}
	});
	
	iv3.setOnClickListener(new View.OnClickListener() 
	{			
		public void onClick(View v) 
		{
			if((iplayer!=null && iplayer.isPlaying()))
					return;		
			endTime = SystemClock.uptimeMillis();
			iv3.setAlpha(75);
			userResponse = 2;
			if(setpos==2)
			{
				 right_action();			 
			}else {
			     wrong_action();				 
			}
			
		}
	});
	iv4.setOnClickListener(new View.OnClickListener() 
	{			
		public void onClick(View v) 
		{
			if((iplayer!=null && iplayer.isPlaying()))
						return;
			endTime = SystemClock.uptimeMillis();
			iv4.setAlpha(75);
			userResponse = 3;
			if(setpos==3)
			{
			    right_action();			 
			}else {
				wrong_action();				 
			}
		}
	});
	
	bword.setOnClickListener(new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Going back cancels any pending auto-advance and cuts off the playing clip, so that
			// neither acts on the question being left.
			if(auto==1 && autoTimer!=null)
			{
				autoTimer.cancel();
				autoTimer = null;
				rightWrong =0;	
			}
			if(iplayer!=null && iplayer.isPlaying())
			{
				iplayer.seekTo(iplayer.getDuration());
				iplayer.release();
				iplayer = null;
			}
			// Load Animation
			playAnimation(LEFT_ANIMATION);
			// After the decrement, count 0 disables back again; for example, count 1 becomes 0,
			// and 0-1 is below zero.
			count--;
			startTime = SystemClock.uptimeMillis();
			fword.setEnabled(true);
			fword.setImageDrawable(fword_states);
			// Recycles the previous feedback bitmaps before ButtonAction loads the new question's
			// pictures.
			reclaimMemory();
			ButtonAction();
			if((count-1)<0)
			{
				Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
				bword.setImageDrawable(new BitmapDrawable(Bbword3));
				bword.setEnabled(false);
			}
			
			// Answering disabled and dimmed the pictures, so they are re-enabled and set back to
			// full opacity for the new question.
			iv1.setEnabled(true);
			iv2.setEnabled(true);
			iv3.setEnabled(true);
			iv4.setEnabled(true);
			
			iv1.setAlpha(255);
			iv2.setAlpha(255);
			iv3.setAlpha(255);
			iv4.setAlpha(255);
		}
	});
	
	home.setOnClickListener(new View.OnClickListener() 
	{		
		public void onClick(View v) 
		{
			if(iplayer!=null && iplayer.isPlaying())
			{
				iplayer.seekTo(iplayer.getDuration());
				iplayer.release();
				iplayer = null;
			}
			// The screen finishes in every case, but StartScreen is opened only outside preview
			// mode.
			finish();
			if(preview!=1)
				startActivityForResult(new Intent(CategoryPictureMatch.this, StartScreen.class), 0);
		}
		
	});
	
	fword.setOnClickListener(new View.OnClickListener() 
	{		
		public void onClick(View v) 
		{
			// The auto timer itself calls this handler through performClick, so cancelling the
			// timer here also ends the repeating schedule after one advance.
			if(auto==1 && autoTimer!=null)
			{
				autoTimer.cancel();
				autoTimer = null;
				rightWrong =0;
			}
			
			if(iplayer!=null && iplayer.isPlaying())
		    {
				iplayer.seekTo(iplayer.getDuration());
				iplayer.release();
				iplayer = null;
		    }
			// Load Animation
			playAnimation(RIGHT_ANIMATION);
			count++;
			startTime = SystemClock.uptimeMillis();
			bword.setEnabled(true);
			bword.setImageDrawable(bword_states);
			reclaimMemory();
			
			ButtonAction();
			// Forward locks on the last item; with 5 items, count goes from 3 to 4, and 4+1 equals
			// 5.
			if((count+1)==arrayList.size())
			{
				Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
				fword.setImageDrawable(new BitmapDrawable(Bfword3));
				fword.setEnabled(false);
			}
			
			iv1.setEnabled(true);
			iv2.setEnabled(true);
			iv3.setEnabled(true);
			iv4.setEnabled(true);
			
			iv1.setAlpha(255);
			iv2.setAlpha(255);
			iv3.setAlpha(255);
			iv4.setAlpha(255);
		}
	});
	
	gd = new GestureDetector(this, new GestureSubClass());
	
	// In preview mode no session row is written here and no per-answer detail is written in
	// right_action or wrong_action.
	if(preview!=1)
		insertUIData();
	
	// The feedback list must be non-empty, because right_action and wrong_action take a random
	// index modulo its size.
	FeedbackSound fdSound=new FeedbackSound();
	randomFeedback=fdSound.getAll();
	
   }
  
@Override  
   public boolean onTouchEvent(MotionEvent me){
		
	   // Any touch releases a playing clip before the gesture detector runs, so a single tap can
	   // then start the category prompt again.
	   if(iplayer!=null && iplayer.isPlaying())
	   {
			iplayer.seekTo(iplayer.getDuration());
			iplayer.release();
			iplayer = null;
	   }
	   return gd.onTouchEvent(me);
   
   }
	
	public void right_action()
	{
		// Marks are numbered 1–4, hence setpos + 1; the correct slot gets a tick and revealing all
		// four shows crosses on the other three.
		showTickToOption(setpos + 1);
		
		showHideAllCrosses(View.VISIBLE);
		
		// A pending auto-advance from before is cancelled; rightWrong is set to 1 again at the end
		// to arm a new one.
		if(auto==1 && autoTimer!=null)
		{
			autoTimer.cancel();
			autoTimer = null;
			rightWrong =0;
		}
		// Picks a feedback set; for example, a random value of 0.4 gives 400, and 400 % 3 items
		// gives index 1.
		int rno = (int)(Math.random()*1000)%randomFeedback.size();
		// The clap effect plays on its own player alongside the feedback clip; the clip's
		// completion closes this dialog and may start auto-advance.
		playSound(randomFeedback.get(rno).getCorrectPath());
		cPlayer.start();		
		Brf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		civ.setImageDrawable(new BitmapDrawable(Brf));
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);
		civ.clearAnimation();
		civ.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate));		
		correctDialog.show();		
		// Pictures stay disabled until a navigation handler re-enables them, so only one answer
		// counts per visit to a question.
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		iv4.setEnabled(false);
		
		if(preview!=1)
			insertUIDetailData();
		if(auto==1)
		{
			// Arms auto-advance; the completion listener in playSound and onResume create the
			// timer only when this is 1.
			rightWrong =1;
		}
		
	}
	
	public void wrong_action()
	{				
		// The tick goes on the correct slot, not the one tapped, so a wrong answer still shows the
		// user the right picture.
		showTickToOption(setpos + 1);
		
		showHideAllCrosses(View.VISIBLE);
		
		if(auto==1 && autoTimer!=null)
		{
			autoTimer.cancel();
			autoTimer = null;
			rightWrong =0;
		}
		int rno = (int)(Math.random()*1000)%randomFeedback.size();
		playSound(randomFeedback.get(rno).getWrongPath());
        wPlayer.start();
     	Bwf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getWrongImage());
     	dialogIvBg = (ImageView)wrongDialog.findViewById(R.id.dialogimagebg);
     	dialogIvBg.setImageDrawable(wrong_bg);
     	wiv.setImageDrawable(new BitmapDrawable(Bwf));
     	wiv.clearAnimation();
     	wiv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate));
     	wrongDialog.show();     	
     	iv1.setEnabled(false);
     	iv2.setEnabled(false);
     	iv3.setEnabled(false);
     	iv4.setEnabled(false);
     	
     	if(preview!=1)
		    insertUIDetailData();
     	if(auto==1){
			rightWrong =1;
		}
    }
	
	private void insertUIDetailData()
	{
		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all=uiManager.getAllUserInteraction();
	    // The detail row is attached to the newest interaction row, normally the one insertUIData
	    // added in onCreate; at least one row must exist, or get(size-1) throws.
	    Integer userInteractionId=uiManager.getUserInteractionById(all.get(all.size()-1).getUserInteractionId()).getUserInteractionId();
		
		/*2. insert data into UserInteractionDetails object*/
    	Integer questionNumber=null;
    	Integer order=null;
	    // For category-type 1 questions, only the first character of the title is stored as the
	    // correct answer.
	    if(catType==1){				//	category type questions
	    	correctAns =""+ correctAns.charAt(0);
	    }
	    
	    // Both stamps come from SystemClock.uptimeMillis, so this is the time that passed between
	    // showing the item and the tap.
	    long responseTime=endTime-startTime;
	    boolean isCorrect=false;
	    // The answer is correct when the tapped slot equals setpos, the slot ButtonAction put the
	    // correct picture in.
	    if(userResponse==setpos)			//	set is containing correct value
	    	isCorrect=true;				//	then user answer is equal to setpos no(selected pos),actual true answer
	    
	    UserInteractionDetailDTO uiDDTO=new UserInteractionDetailDTO(null, userInteractionId, 
	    		questionNumber, userResponse, isCorrect, correctAns, order, ""+responseTime, catType,assType);
	    
	    // A failed insert is only logged, and the quiz carries on.
	    if(!uiManager.addUserInteractionDetail(uiDDTO))		 //	for insert the data in user interaction details table
			Log.w("CPM","UI Details are not inserted..");
	    
	}
	
	private void insertUIData()
	{
		UserInteractionManager uiManager = new UserInteractionManager();
		
		/* 1.insert data into UserInteractionDTO object*/
        boolean mixedBool=true;
		boolean randomBool=true;
		Date cal =  new Date();
        // Session row with the current time formatted as text; the random and mixed flags are
        // always stored as true.
        String adate =  DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A", cal).toString();
		
		UserInteractionDTO uiDTO=new UserInteractionDTO(null,userId,level,adate,randomBool,mixedBool);	
		if(!uiManager.addUserInteraction(uiDTO))		//	For insert the data as in the user _interaction table
			Log.w("CPM","UI are not inserted..");	
		
	}
	
	private void playAnimation(int type)
	{
		// One Animation instance is attached to the four pictures and the title, so all of them
		// slide in together.
		Animation anim=null;
		if(type==RIGHT_ANIMATION){
			anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.o_layout_from_insideright);
		}else {
			anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.o_layout_from_insideleft);
		}
		iv1.clearAnimation();
		iv2.clearAnimation();
		iv3.clearAnimation();
		iv4.clearAnimation();
		name.clearAnimation();
		
		iv1.setAnimation(anim);
		iv2.setAnimation(anim);
		iv3.setAnimation(anim);
		iv4.setAnimation(anim);
		name.setAnimation(anim);				
	}
	
	public void playSound(String path)
	{ 
		// Only one clip plays at a time: if iplayer is still set, the call is dropped and path is
		// never loaded.
		if(iplayer == null)
		{
			iplayer = SoundGenerator.getMediaPlayer(path);
			iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
			{
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					// Releasing and clearing iplayer on completion is what lets the next playSound
					// call go ahead.
					if(iplayer!=null)
					{
						iplayer.reset();
						iplayer.release();
						iplayer=null;
					} 
					// The timer fires after delay ms and then every delay ms on the UI thread.
					// Each press of forward cancels it, and once forward is disabled on the last
					// item, the timer cancels itself.
					if(auto==1 && rightWrong==1 && autoTimer==null)
					{							
						autoTimer = new Timer();
				    	autoTimer.schedule(new TimerTask() 
				    	{			
				    		@Override
				    		public void run()
				    		{
				    			runOnUiThread(new Runnable() {								
									@Override
									public void run() 
									{	
										if(fword.isEnabled())			
											fword.performClick();
										else				
											autoTimer.cancel();
									}
								});
				    		}
			    		},delay,delay);			    			 
					}
					/*Dismiss the feedback pop-up*/
					if(correctDialog!=null && correctDialog.isShowing())
					{
						correctDialog.dismiss();
					}else if(wrongDialog!=null && wrongDialog.isShowing()){
						wrongDialog.dismiss();
					}
				}
			});
			iplayer.start();
		}
	}
	
	private void reclaimMemory()
	{		
		// Recycles the most recent feedback images; the navigation handlers call this just before
		// building the next question.
		if(Brf!=null)    
			Brf.recycle();
		if(Bwf!=null)
			Bwf.recycle();
		
	}
	
	private void reclaimAllObject()
	{
		// Clears the item list and recycles every bitmap the screen loaded; onDestroy calls it at
		// teardown.
		arrayList  = null;
		imageToView=null;
		
		// Bitmaps
		if(Bshadow!=null)
			Bshadow.recycle();
		if(Bfstate1!=null)
			Bfstate1.recycle();
		if(Bfstate2!=null)
			Bfstate2.recycle();		
		if(Bfword3!=null)
			Bfword3.recycle();
		if(Bbword3!=null)
			Bbword3.recycle();
		if(Bbstate1!=null)
			Bbstate1.recycle();
		if(Bbstate2!=null)
			Bbstate2.recycle();
		if(Bhstate1!=null) 	
			Bhstate1.recycle();
		if(Bhstate2!=null)	
			Bhstate2.recycle();
		if(Blout!=null)    
			Blout.recycle();
		if(Binstr1!=null)	
			Binstr1.recycle();
		if(Binstr2!=null)	
			Binstr2.recycle();
		if(Brf!=null)    
			Brf.recycle();
		if(Bwf!=null)
			Bwf.recycle();
	}
	class GestureSubClass implements GestureDetector.OnGestureListener 
	{
		public boolean onDown(MotionEvent arg0) 
		{			
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,float arg3) 
		{
			// A fling ending left of where it started moves forward unless count is on the last
			// item; one ending to the right moves back unless count is 0. Returning true consumes
			// the event.
			if((count+1) != arrayList.size() && e2.getX() < e1.getX() ) 
			{					
				fword.performClick();
				return true;				
			}else if( count != 0 && e2.getX() > e1.getX())
			{ 				
				bword.performClick();
				return true;				
			}
			return false;
		}

		public void onLongPress(MotionEvent arg0) 
		{
		}

		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,float arg3) 
		{
			return false;
		}

		public void onShowPress(MotionEvent arg0) 
		{
		}

		public boolean onSingleTapUp(MotionEvent e)
		{
			// Replays the current category prompt; onTouchEvent has already released any playing
			// clip, so a tap restarts it.
			playSound(category.getCategoryById(arrayList.get(rarray[count % arrayList.size()]).getCategoryId()).getcategorySoundPath());
			return true;
		}		
	}
	
	/*Dynamically Add view*/
	public void ButtonAction()
	{
		// The old setpos is still in effect here, so the previous question's tick is turned back
		// into a cross before a new slot is chosen.
		showHideAllCrosses(View.INVISIBLE);
		showCrossToOption(setpos + 1);
		// Random slot 0–3; for example, 0.6237 × 1000 = 623.7, 623.7 % 4 = 3.7, which truncates to
		// 3.
		setpos = (int)((Math.random()*1000)%4);
				
		catType=arrayList.get(rarray[count%arrayList.size()]).getCategoryId();
			
		ArrayList<LearningItemDTO> set1,set2,set3; 
		
		// randomAnsSet must run before set1–set3 are fetched, because those read ans[1] to ans[3].
		randomAnsSet(4);
		name.setText(category.getCategoryById(arrayList.get(rarray[count%arrayList.size()]).getCategoryId()).getTiltle());
		// Each distractor set holds all items of one other category, and the switch below takes
		// one random item from each.
		set1 = litem.getItemByCategoryId(ans[1]);
		set2 = litem.getItemByCategoryId(ans[2]);
		set3 = litem.getItemByCategoryId(ans[3]);
		
		// The correct item goes to position setpos, items of other categories fill the rest
		switch(setpos)			
		{
		case 0 : 
				imageToView[0] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
				imageToView[1] = set1.get((int)(Math.random()*1000)%set1.size()).getItemBigImagePath();
				imageToView[2] = set2.get((int)(Math.random()*1000)%set2.size()).getItemBigImagePath();
				imageToView[3] = set3.get((int)(Math.random()*1000)%set3.size()).getItemBigImagePath();
				break;
		
		case 1 :
				imageToView[0] = set1.get((int)(Math.random()*1000)%set1.size()).getItemBigImagePath();
				imageToView[1] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
				imageToView[2] = set2.get((int)(Math.random()*1000)%set2.size()).getItemBigImagePath();
				imageToView[3] = set3.get((int)(Math.random()*1000)%set3.size()).getItemBigImagePath();
				break;
		
		case 2 :
				imageToView[0] = set2.get((int)(Math.random()*1000)%set2.size()).getItemBigImagePath();
				imageToView[1] = set1.get((int)(Math.random()*1000)%set1.size()).getItemBigImagePath();	
				imageToView[2] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
				imageToView[3] = set3.get((int)(Math.random()*1000)%set3.size()).getItemBigImagePath();
				break;
		
		case 3 :
				imageToView[0] = set3.get((int)(Math.random()*1000)%set3.size()).getItemBigImagePath();
				imageToView[1] = set1.get((int)(Math.random()*1000)%set1.size()).getItemBigImagePath();
				imageToView[2] = set2.get((int)(Math.random()*1000)%set2.size()).getItemBigImagePath();	
				imageToView[3] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
				break;
		
		}
		
		/// Taking Correct answer to compared with the user response in log
		correctAns = arrayList.get(rarray[count%arrayList.size()]).getTitle();
		
		if(mixed==1){			//	this is for insert the mixed in category id
			catIdForMixed=arrayList.get(rarray[count%arrayList.size()]).getCategoryId();
		}
		
		// Plays the category prompt 600 ms after the new question is set up, on the UI thread,
		// unless a clip is already playing. It then cancels its own one-shot timer.
		TimerTask task = new TimerTask() 
		{	
			@Override
			public void run() 
			{				
				// The players belong to the UI thread, so the work is posted there.
				runOnUiThread(new Runnable() {
					public void run() {
						if(iplayer == null)
							playSound(category.getCategoryById(arrayList.get(rarray[count % arrayList.size()]).getCategoryId()).getcategorySoundPath());
					
						if(timer!=null)
						{
							timer.cancel();
							timer=null;
						}
					}
				});
			}
		};
		
		// A new one-shot timer is made for each question; the task clears timer itself once the
		// prompt has been requested.
		timer = new Timer();
		timer.schedule(task, 600);
		
		// The four pictures are decoded here, on the UI thread, in slot order.
		iv1.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[0]));
		iv2.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[1]));
		iv3.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[2]));
		iv4.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[3]));
		
	}
	
	private void randomAnsSet(int size)
	{
		boolean array_check=false;
		ans=null;
		ans = new int[4];
		ans[0] = arrayList.get(rarray[count%arrayList.size()]).getCategoryId();
		
		// i advances only when the drawn id is not already in ans, so the four ids end up
		// distinct. The loop needs at least four distinct category ids in arrayList to finish. Ids
		// are drawn through random items, so categories with more items come up more often.
		for (int i = 1; i < size; ) 
		{
			array_check=false;
			int rand = (int)((Math.random()*1000)%arrayList.size());			
			rand = arrayList.get(rand).getCategoryId();
			for(int j=0;j<size;j++)
			{
				if(ans[j]==rand)
				{
					array_check=true;				
				}
			}
			if(array_check==false){
				ans[i] = rand;					
				i++;
			}
		}		
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) 
	{		
		switch (keycode) 
		{			
			case KeyEvent.KEYCODE_BACK:	 
				// Back releases the clip and the auto timer so that no callback presses forward
				// after the screen has finished; the caller receives RESULT_FIRST_USER.
				if(iplayer!=null)
				{
					iplayer.reset();
					iplayer.release();
					iplayer=null;
				}
				if(auto==1 && autoTimer!=null)
				{
					autoTimer.cancel();	
					autoTimer=null;
				}				
				setResult(Activity.RESULT_FIRST_USER);
				finish();
				break;
		}
		return super.onKeyDown(keycode, event);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		System.gc();		
		// Stops auto-advance while the screen is hidden; rightWrong is kept so onResume can start
		// it again.
		if(autoTimer!=null)
		{
			autoTimer.cancel();
			autoTimer.purge();
			autoTimer	=	null;
		}		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Restarts auto-advance if an answer was given but the question has not moved on yet, on
		// the same schedule as in playSound.
		if(auto==1 && rightWrong==1 && autoTimer==null)
		{							
			autoTimer = new Timer();
	    	autoTimer.schedule(new TimerTask() 
	    	{			
	    		@Override
	    		public void run()
	    		{
	    			runOnUiThread(new Runnable() {								
						@Override
						public void run() 
						{	
							if(fword.isEnabled())			
								fword.performClick();
							else				
								autoTimer.cancel();
						}
					});
	    		}
    		},delay,delay);			    			 
		}
	}
	
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// purge only clears cancelled tasks; timers are cancelled in onPause, which runs before
    	// onDestroy.
    	if(auto==1 && autoTimer!=null)
    		autoTimer.purge();
		reclaimAllObject();		
		if(wiv!=null)	wiv = null;
		if(civ!=null)	civ = null;
		// The two effect players are released together, and only when both are set.
		if(cPlayer!=null && wPlayer!=null)
		{
			cPlayer.release();
			wPlayer.release();
			wPlayer = null;
			cPlayer = null;
		}
		System.runFinalizersOnExit(true);		
    }
    
    /**
     * Makes all three navigation buttons unclickable; makeTrue restores them.
     */
    private void makeFalse() {
    	
    	bword.setClickable(false);
    	fword.setClickable(false);    	
    	home.setClickable(false);		
    }
    
    private void makeTrue() {
    	
		// Restores clickability using the same limits as the enabled state: back only when count
		// is not 0, and forward only before the last item.
		if(bword!=null && count!=0)
			bword.setClickable(true);
	    home.setClickable(true);
	    if(fword!=null && count<(arrayList.size()-1))
	    	fword.setClickable(true);		
	}
    
  	//To add star to the LinearLayout
  	private void addStar() 
  	{		
  		//Once the star count reaches 5 the horizontally aligned star container is
  		//cleared, the diamond count is increased and a new first star is shown
  		
  		ImageView iv = new ImageView(this);
  		iv.setMaxHeight(30);
  		iv.setMaxWidth(30);
  		iv.setAdjustViewBounds(true);
  		iv
  				.clearAnimation();
  		iv
  				.startAnimation(AnimationUtils
  						.loadAnimation(getApplicationContext(),
  								R.anim.staranimation));

  		// The row holds up to five stars. A correct answer with five already shown clears the row,
  		// adds a diamond and starts again at one star; for example, 5 stars and 0 diamonds become
  		// 1 star and 1 diamond.
  		if (starContainer.getChildCount() < 5) {
  			iv.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));
  			starContainer.addView(iv);
  		} else {
  			//flushing star count and 
  			//increase the diamond count
  			starContainer.removeAllViews();
  			updateDiamondCount();
  			
  			ImageView v = new ImageView(this);
  			v.setMaxHeight(30);
  			v.setMaxWidth(30);
  			v.setAdjustViewBounds(true);
  			v
  					.clearAnimation();
  			v
  					.startAnimation(AnimationUtils
  							.loadAnimation(getApplicationContext(),
  									R.anim.staranimation));
  			v
  					.setImageBitmap(ImageGenerator
  							.getBitmapImage("other/Star.png"));
  			starContainer.addView(v);
  		}
  	}
  	
  	
	//To add diamond count for the gamification concentration level
	private void addDiamondView() 
	{
		//To add the diamond icon beside count
		diamondContainer = (LinearLayout) this
				.findViewById(R.id.diamondContainer);
		diamondContainer
				.setBackgroundDrawable(ImageGenerator
						.getDrawableImage("other/star_bg_slice.png"));
		ImageView ivDiamond = (ImageView) this.findViewById(R.id.ivDiamond);
		ivDiamond.setImageBitmap(ImageGenerator
				.getBitmapImage("other/diamond.png"));
		
		// The counter starts at "x 0" and is not restored from any earlier session.
		updateDiamondCountTextView(0);
	}

	// To increase or update the diamond images in the Image View
	private void updateDiamondCount() 
	{
		// updateDiamondCount is called only from addStar's rollover branch.
		diamondLLCount++;
		updateDiamondCountTextView(diamondLLCount);
	}
	
	private void updateDiamondCountTextView (int diamondCount)
	{
		TextView tvDiamondCount = (TextView) this.findViewById(R.id.tvDiamondCount);
		// For example, 3 diamonds show as "x 3".
		tvDiamondCount.setText(String.format("x %d", diamondCount));
	}
  	
  	//A cross or tick is displayed on the 4 picture options depending on
  	//whether the option is the right answer.
  	private void addCrossToAllOptions ()
  	{
  		// Option numbers 1–4 map to the result views ivResult1 to ivResult4, matching slots 0–3
  		// plus one.
  		showCrossToOption(1);
		showCrossToOption(2);
		showCrossToOption(3);
		showCrossToOption(4);
  	}
  	
  	private void showHideAllCrosses(int status)
  	{
  		// Shows or hides all four result marks at once; status is a View visibility constant such
  		// as VISIBLE or INVISIBLE.
  		ImageView ivResult = (ImageView) this.findViewById(R.id.ivResult1);
		ivResult.setVisibility(status);
		
		ImageView ivResult1 = (ImageView) this.findViewById(R.id.ivResult2);
		ivResult1.setVisibility(status);
	
		ImageView ivResult2 = (ImageView) this.findViewById(R.id.ivResult3);
		ivResult2.setVisibility(status);
	
		ImageView ivResult3 = (ImageView) this.findViewById(R.id.ivResult4);
		ivResult3.setVisibility(status);
  	}
  	
  	private void showTickToOption(int optionNum)
  	{
  		ImageView ivResult = null;
  		// Option numbers outside 1–4 match no view and are ignored.
  		switch (optionNum) {
  		case 1:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult1);
  			break;
  		case 2:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult2);
  			break;
  		case 3:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult3);
  			break;
  		case 4:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult4);
  			break;
  		}
  		if (ivResult != null) {
  			ivResult
  			.setImageBitmap(ImageGenerator.getBitmapImage("other/tick.png"));
  		}
  	}
  	
  	private void showCrossToOption(int optionNum)
  	{
  		ImageView ivResult = null;
  		// Puts the cross image back on one mark; ButtonAction uses this to undo the previous
  		// question's tick.
  		switch (optionNum) {
  		case 1:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult1);
  			break;
  		case 2:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult2);
  			break;
  		case 3:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult3);
  			break;
  		case 4:
  			ivResult = (ImageView) this.findViewById(R.id.ivResult4);
  			break;
  		}
  		if (ivResult != null) {
  			ivResult
  			.setImageBitmap(ImageGenerator.getBitmapImage("other/cross.png"));
  		}
  	}
 }
