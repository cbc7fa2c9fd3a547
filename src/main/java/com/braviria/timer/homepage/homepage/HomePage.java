/*
 * Runs the timer's home screen, with six named presentation presets, a countdown shown in both a
 * large and a mini display, a sound button, an edit dialog for each preset, and an about page
 * reached through bottom navigation. Preset names, labels and durations come from StorageClass.
 * The countdown itself runs in BroadcastService, which this activity starts with an intent extra
 * and stops with stopService. The receiver registered in onResume gets the service's tick and
 * finish broadcasts and redraws the digits. The fields time, remainingTime, isTimePlaying,
 * highlightedPosition and isAboutUsPageActive hold the screen state; onSaveInstanceState saves
 * them and onCreate restores them after the activity is recreated.
 */
package com.braviria.timer.homepage.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.braviria.timer.R;
import com.braviria.timer.homepage.constants.ConstantsFile;
import com.braviria.timer.homepage.service.BroadcastService;
import com.braviria.timer.homepage.storage.StorageClass;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Registered as its own bottom navigation listener in onCreate, so onNavigationItemSelected
 * switches between the preset list and the about page.
 */
public class HomePage extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    ScrollView scrollView;
    RelativeLayout miniTimerLayout;
    ImageView playPause;
    TextView secondsText,miniSecs;
    ImageView miniPlayPause;
    public static final String TIMER_CLASS = "com.braviria.sampletimer.timer_act";
    /**
     * Full duration in milliseconds of the highlighted preset. The 60000 default is replaced in
     * onCreate by preset 1's stored value, and each preset click or edit of the highlighted row
     * reloads it.
     */
    long time = 60000;
    MediaPlayer mediaPlayer;
    PowerManager.WakeLock wakeLock;
    FloatingActionButton fab,fabMini;
    ImageView reset,resetMini;
    /**
     * isTimePlaying is set true when a countdown starts and false on pause, reset or finish. It is
     * saved across recreation so the new instance can resume the run.
     */
    boolean isTimeStopped,isTimePlaying;
    TextView minsText,miniMins;
    RelativeLayout weeklyPresentationLayout,featurePresentationLayout,educationMomentLayout,
            openNetworkingLayout,customOneLayout, customTwoLayout;

    View weeklyLine,featureLine,educationLine,networkLine,customLine1,customLine2;
    /**
     * Holds the six underline views in item order, so index 0 to 5 matches highlightedPosition and
     * the preset ids 1 to 6 minus one.
     */
    ArrayList<View> viewArray=new ArrayList<>();
    BottomNavigationView bottomNavigationView;
    String TAG="Third Activity";
    RelativeLayout parentLayout;
    Button termsBt,privacyBt;
    TextView nameTextView1,nameTextView2,nameTextView3,nameTextView4,nameTextView5
            ,nameTextView6,timeTextView1,timeTextView2,timeTextView3,timeTextView4,timeTextView5
    ,timeTextView6;
    RelativeLayout aboutUSLayout,coverImageLayout;
    TextView supportAndFeedback;
    /**
     * Spinner selections as two-digit strings. showEditPopUp resets both to "00" on each opening,
     * and that pair means the time was left unchanged.
     */
    String selectedMins="0";
    String selectedSecs="0";
    /**
     * Last remaining time in milliseconds reported by the service; 0 means the next start uses the
     * full preset time rather than resuming.
     */
    long remainingTime;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; the two methods must
     * use the same keys.
     */
    String TIME_KEY="time";
    String REMAINING_TIME_KEY="remaining_time";
    String IS_TIME_PLAYING_KEY="is_time_playing";
    String SELECTED_ITEM_POS="selected_item_pos";
    String IS_ABOUT_US_ACTIVE="about_us_active";
    /**
     * Index into viewArray of the highlighted preset, saved so the same underline is shown after
     * recreation.
     */
    int highlightedPosition=0;
    boolean isAboutUsPageActive;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Keeps the display on while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Partial wake lock acquired once here and released in onDestroy, so the CPU keeps running
        // while the activity exists.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        wakeLock.acquire();
        scrollView=findViewById(R.id.scrollView);

        miniTimerLayout=findViewById(R.id.mini_timer);
        playPause=findViewById(R.id.play_pause);
        secondsText=findViewById(R.id.digit2);
        miniSecs=findViewById(R.id.mini_digit2);
        miniPlayPause=findViewById(R.id.play_pause1);
        // One player is created for the ringer sound and reused by every playSound call; onDestroy
        // releases it.
        mediaPlayer=MediaPlayer.create(HomePage.this,R.raw.ringer);
        fab=findViewById(R.id.fab);
        fabMini=findViewById(R.id.fab_min);
        reset=findViewById(R.id.reset);
        resetMini=findViewById(R.id.reset1);
        minsText=findViewById(R.id.digit1);
        miniMins=findViewById(R.id.mini_digit1);
        weeklyPresentationLayout=findViewById(R.id.item1);
        featurePresentationLayout=findViewById(R.id.item2);
        educationMomentLayout=findViewById(R.id.item3);
        openNetworkingLayout=findViewById(R.id.item4);
        customOneLayout=findViewById(R.id.item5);
        customTwoLayout=findViewById(R.id.item6);
        bottomNavigationView=findViewById(R.id.bottomNavigationView);
        termsBt=findViewById(R.id.terms);
        privacyBt=findViewById(R.id.privacy_policy);
        parentLayout=findViewById(R.id.parent_layout);
        bottomNavigationView.setOnNavigationItemSelectedListener(HomePage.this);
        aboutUSLayout=findViewById(R.id.about_us_layout);
        supportAndFeedback=findViewById(R.id.about_text5);
        remainingTime=0;
        weeklyLine=findViewById(R.id.weekly_line);
        featureLine=findViewById(R.id.feature_line);
        educationLine=findViewById(R.id.education_line);
        networkLine=findViewById(R.id.networking_line);
        customLine1=findViewById(R.id.custom_line1);
        customLine2=findViewById(R.id.custom_line2);
        nameTextView1=findViewById(R.id.category_text);
        nameTextView2=findViewById(R.id.category_text2);
        nameTextView3=findViewById(R.id.category_text3);
        nameTextView4=findViewById(R.id.category_text4);
        nameTextView5=findViewById(R.id.category_text5);
        nameTextView6=findViewById(R.id.category_text6);

        timeTextView1=findViewById(R.id.time_text1);
        timeTextView2=findViewById(R.id.time_text2);
        timeTextView3=findViewById(R.id.time_text3);
        timeTextView4=findViewById(R.id.time_text4);
        timeTextView5=findViewById(R.id.time_text5);
        timeTextView6=findViewById(R.id.time_text6);
        coverImageLayout=findViewById(R.id.cover_image);


        // Resource flag that tells the scroll listener and the navigation handler whether to treat
        // this device as a tablet.
        boolean isTablet=getResources().getBoolean(R.bool.isTablet);

        coverImageLayout.setClickable(false);
        miniTimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"Comes here ???");
            }
        });



        // First launch seeds the six presets and then draws them; later launches only draw the
        // stored values. Both paths need the name and time text views found above.
        if(StorageClass.getFirstTimeStatus(this)){
            Log.i(TAG,"User opened the app first time");
            StorageClass.storeIsUserFirstTime(this,false);
            storeAndInitialiseData();
        }
        else{
            Log.i(TAG,"User opened the app second time");
            updateViews();
        }

        // Preset 1 is loaded because the weekly row is the default highlight set a few lines
        // below.
        time=StorageClass.getPresentationMills1(this);
        // The add order fixes the index of each underline and must match the highlightedPosition
        // values used by the item click handlers and the restore step.
        viewArray.add(weeklyLine);
        viewArray.add(featureLine);
        viewArray.add(educationLine);
        viewArray.add(networkLine);
        viewArray.add(customLine1);
        viewArray.add(customLine2);
        initialiseTimerView();
        selectAndUnselectLineViews(weeklyLine);

        // Restores state after recreation such as a rotation. A nonzero remainingTime means a run
        // was paused or in progress, so that value is drawn instead of the full time.
        if(savedInstanceState!=null){
           time=   savedInstanceState.getLong(TIME_KEY);
            remainingTime=savedInstanceState.getLong(REMAINING_TIME_KEY);
            isTimePlaying=savedInstanceState.getBoolean(IS_TIME_PLAYING_KEY);
            isAboutUsPageActive=savedInstanceState.getBoolean(IS_ABOUT_US_ACTIVE);
            if(remainingTime!=0)
                reInitialiseTimerView();
            else
                initialiseTimerView();

            // If a run was active, either show the full time with play icons when the finish
            // receiver has set the shared stopped flag, or call playPauseActions, which starts the
            // service with remainingTime when the service is not running.
            if(isTimePlaying){
                Log.i(TAG,"What is the time secs "+time);
                if(ConstantsFile.isTimeStopped){
                    remainingTime=0;
                    initialiseTimerViewAfterBG(time);
                    playPause.setImageResource(R.drawable.ic_play_arrow_white);
                    miniPlayPause.setImageResource(R.drawable.ic_play_arrow_white);
                }
                else
                playPauseActions();
            }


            // viewArray is already filled at this point, so the saved index picks the underline to
            // show.
            highlightedPosition=savedInstanceState.getInt(SELECTED_ITEM_POS);
            selectAndUnselectLineViews(viewArray.get(highlightedPosition));

        }
        // The shared flag is cleared after the restore, so it only affects the first restore after
        // a finish.
        ConstantsFile.isTimeStopped=false;

        // Past 350 pixels of scroll (for example scrollY 400) the mini timer and mini button
        // replace the large button, but in landscape or on a tablet the large button stays. At 350
        // or less (for example 200) the large button is always shown.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY();
                if(scrollY>350){
                    miniTimerLayout.setVisibility(View.VISIBLE);
                    fabMini.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.GONE);
                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                        miniTimerLayout.setVisibility(View.GONE);
                        fabMini.setVisibility(View.GONE);
                        fab.setVisibility(View.VISIBLE);
                    }
                    if(isTablet){
                        miniTimerLayout.setVisibility(View.GONE);
                        fabMini.setVisibility(View.GONE);
                        fab.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    miniTimerLayout.setVisibility(View.GONE);
                    fabMini.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both play controls share one toggle, so the full and mini displays always show the same
        // icon.
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            playPauseActions();

            }
        });
        miniPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPauseActions();
            }
        });


        // Both buttons play the ringer on demand, independent of the countdown.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
            }
        });
        fabMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
            }
        });
        resetMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFunction();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFunction();
            }
        });
        // Preset clicks are ignored while the service runs, so a running countdown keeps its
        // preset. Otherwise remainingTime is cleared, the preset's stored duration is loaded and
        // drawn, and its underline becomes the only visible one.
        weeklyPresentationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMyServiceRunning(BroadcastService.class)){
                    remainingTime=0;
                    time=StorageClass.getPresentationMills1(HomePage.this);
                    initialiseTimerView();
                    highlightedPosition=0;
                    selectAndUnselectLineViews(weeklyLine);
                }

            }
        });
        // Same as the first preset, for slot 2 with index 1.
        featurePresentationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMyServiceRunning(BroadcastService.class)){
                    remainingTime=0;
                    time=StorageClass.getPresentationMills2(HomePage.this);
                    initialiseTimerView();
                    highlightedPosition=1;
                    selectAndUnselectLineViews(featureLine);
                }

            }
        });
        // Same pattern for slot 3 with index 2.
        educationMomentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMyServiceRunning(BroadcastService.class)){
                    remainingTime=0;
                    time=StorageClass.getPresentationMills3(HomePage.this);
                    initialiseTimerView();
                    highlightedPosition=2;
                    selectAndUnselectLineViews(educationLine);
                }
            }
        });
        // Same pattern for slot 4 with index 3.
        openNetworkingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMyServiceRunning(BroadcastService.class)){
                    remainingTime=0;
                    time=StorageClass.getPresentationMills4(HomePage.this);
                    initialiseTimerView();
                    highlightedPosition=3;
                    selectAndUnselectLineViews(networkLine);
                }
            }
        });
        // Same pattern for slot 5 with index 4.
        customOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMyServiceRunning(BroadcastService.class)){
                    remainingTime=0;
                    time=StorageClass.getPresentationMills5(HomePage.this);
                    initialiseTimerView();
                    highlightedPosition=4;
                    selectAndUnselectLineViews(customLine1);
                }
            }
        });
        // Same pattern for slot 6 with index 5.
        customTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMyServiceRunning(BroadcastService.class)){
                    remainingTime=0;
                    time=StorageClass.getPresentationMills6(HomePage.this);
                    initialiseTimerView();
                    highlightedPosition=5;
                    selectAndUnselectLineViews(customLine2);
                }
            }
        });
        // The terms, privacy and support links each open an external viewer through ACTION_VIEW.
        termsBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTOSClicked();
            }
        });
        privacyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrivacyPolicyClicked();
            }
        });
        supportAndFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportFeedbackClicked();
            }
        });
        // Reopens the about page when it was showing before recreation; this runs last so the
        // views and listeners above are already set up.
        if(isAboutUsPageActive)
            showAboutUsPage();

    }



    /**
     * Seeds each slot with a name, a display label and a duration in milliseconds. Each label must
     * match its duration, for example "10 minutes" is 10 × 60 × 1000 = 600000. It then draws them.
     */
    private void storeAndInitialiseData() {
        StorageClass.storePresentationName1(this,"Weekly Presentation");
        StorageClass.storePresentationName2(this,"Feature Presentation");
        StorageClass.storePresentationName3(this,"Education Moment");
        StorageClass.storePresentationName4(this,"Open Networking");
        StorageClass.storePresentationName5(this,"Custom One");
        StorageClass.storePresentationName6(this,"Custom Two");

        StorageClass.storePresentationTime1(this,"60 seconds");
        StorageClass.storePresentationTime2(this,"10 minutes");
        StorageClass.storePresentationTime3(this,"5 minutes");
        StorageClass.storePresentationTime4(this,"15 minutes");
        StorageClass.storePresentationTime5(this,"20 minutes");
        StorageClass.storePresentationTime6(this,"30 minutes");

        StorageClass.storePresentationMills1(this,60000L);
        StorageClass.storePresentationMills2(this,600000L);
        StorageClass.storePresentationMills3(this,300000L);
        StorageClass.storePresentationMills4(this,900000L);
        StorageClass.storePresentationMills5(this,1200000L);
        StorageClass.storePresentationMills6(this,1800000L);

        updateViews();

    }

    /**
     * Copies the six stored names and labels into the rows. Called after seeding, on later
     * launches and after every edit.
     */
    private void updateViews() {

        nameTextView1.setText(StorageClass.getPresentationName1(this));
        nameTextView2.setText(StorageClass.getPresentationName2(this));
        nameTextView3.setText(StorageClass.getPresentationName3(this));
        nameTextView4.setText(StorageClass.getPresentationName4(this));
        nameTextView5.setText(StorageClass.getPresentationName5(this));
        nameTextView6.setText(StorageClass.getPresentationName6(this));

        timeTextView1.setText(StorageClass.getPresentationTime1(this));
        timeTextView2.setText(StorageClass.getPresentationTime2(this));
        timeTextView3.setText(StorageClass.getPresentationTime3(this));
        timeTextView4.setText(StorageClass.getPresentationTime4(this));
        timeTextView5.setText(StorageClass.getPresentationTime5(this));
        timeTextView6.setText(StorageClass.getPresentationTime6(this));
    }

    /**
     * Opens the privacy policy page in whatever app handles web links.
     */
    private void onPrivacyPolicyClicked() {

        //for Privacy Policy
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://legal.example/privacy.html")));
    }

    /**
     * Opens the terms page in whatever app handles web links.
     */
    private void onTOSClicked() {

        //For Terms of Services
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://legal.example/")));
    }
    /**
     * Opens the support and feedback form in an external viewer.
     */
    private void onSupportFeedbackClicked(){
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.cognitoforms.com/SampleOrg/AppSupportAndFeedback?entry={%22BundleID%22:%22com.bni.timer%22,%22Platform%22:%22Android%22}")));

    }

    /**
     * Toggles based on whether the service is running, not on isTimePlaying. Pausing only stops
     * the service and leaves remainingTime at the last tick, so the next start resumes from there.
     */
    private void playPauseActions(){
        if(isMyServiceRunning(BroadcastService.class)){
            playPause.setImageResource(R.drawable.ic_play_arrow_white);
            miniPlayPause.setImageResource(R.drawable.ic_play_arrow_white);
            isTimePlaying=false;
            stopService(new Intent(HomePage.this, BroadcastService.class));
        }
        else{
            // Clears the shared finished flag so a later restore does not treat this run as
            // already ended.
            ConstantsFile.isTimeStopped=false;
            isTimePlaying=true;
            playPause.setImageResource(R.drawable.ic_pause_white);
            miniPlayPause.setImageResource(R.drawable.ic_pause_white);
            startTimerWithTime();
        }
    }
    private void stopTimer(){
        if(isMyServiceRunning(BroadcastService.class)){
            playPause.setImageResource(R.drawable.ic_play_arrow_white);
            miniPlayPause.setImageResource(R.drawable.ic_play_arrow_white);
            stopService(new Intent(HomePage.this, BroadcastService.class));
            initialiseTimerView();
        }
    }
    /**
     * Sends the remaining time when one is stored, otherwise the full preset. For example, a
     * 600000 ms preset paused at 432000 restarts with 432000.
     */
    private void startTimerWithTime(){
        Intent broadCastIntent=new Intent(HomePage.this, BroadcastService.class);
        if(remainingTime==0)
            broadCastIntent.putExtra("Time",time);
        else
            broadCastIntent.putExtra("Time",remainingTime);
        startService(broadCastIntent);
    }
    /**
     * Clears the resume point and playing state, stops the service if it runs, and redraws the
     * full preset time with play icons in both displays.
     */
    private void resetFunction(){
        remainingTime=0;
        isTimePlaying=false;
        if(isMyServiceRunning(BroadcastService.class)){
            stopService();
            initialiseTimerView();
            playPause.setImageResource(R.drawable.ic_play_arrow_white);
            miniPlayPause.setImageResource(R.drawable.ic_play_arrow_white);
        }
        else
            initialiseTimerView();

    }

    /**
     * Checks the system's list of running services for one whose class name matches the given
     * class. Every play, reset, preset and edit decision depends on this check.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Stops the countdown, unregisters the receiver registered in onResume, and releases the
     * player and the wake lock taken in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"Came here This come first on Destroy????");
        stopService(new Intent(HomePage.this, BroadcastService.class));
        unregisterReceiver(mReceiver);
        mediaPlayer.release();
        wakeLock.release();
    }

    /**
     * Saves the five state values that onCreate reads back under the same keys.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(TIME_KEY,time);
        outState.putLong(REMAINING_TIME_KEY,remainingTime);
        outState.putBoolean(IS_TIME_PLAYING_KEY,isTimePlaying);
        outState.putInt(SELECTED_ITEM_POS,highlightedPosition);
        outState.putBoolean(IS_ABOUT_US_ACTIVE,isAboutUsPageActive);
        Log.i(TAG,"Came here on save instance ???");
    }

    /**
     * Opens the edit dialog for preset id 1 to 6, with the title set to its current name. The
     * dialog cannot be cancelled by tapping outside it, so only Save and Cancel close it.
     */
    private void showEditPopUp(final int id, final String title) {
        selectedMins="00";
        selectedSecs="00";
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_edit);
        dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        final TextView dialogTitle=dialog.findViewById(R.id.edit_title);
        dialogTitle.setText(title);
        final EditText editEditBox=dialog.findViewById(R.id.edit_edit_box);

        final ImageView editIc=dialog.findViewById(R.id.edit_edit);
        // Tapping the edit icon swaps the title for a text box prefilled with the current name.
        // Until then the box stays empty and no name is saved.
        editIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTitle.setVisibility(View.GONE);
                editEditBox.setVisibility(View.VISIBLE);
                editEditBox.requestFocus();
                editEditBox.setText(title);
                editIc.setVisibility(View.GONE);

            }
        });
        // The keyboard request is posted so it runs after the focus change has finished.
        editEditBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editEditBox.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editEditBox, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        // Minute choices "00" to "45" (46 entries) and second choices "00" to "60" (61 entries).
        // Values below 10 get a leading zero so they match the "00" checks in the save handler.
        final String[] minutes=new String[46];
        for(int i=0;i<minutes.length;i++){
            if(i<10)
                minutes[i]="0"+i;
            else
                minutes[i]=""+i;
        }
        final String[] seconds=new String[61];
        for(int i=0;i<seconds.length;i++){
            if(i<10)
                seconds[i]="0"+i;
            else
                seconds[i]=""+i;
        }
        Spinner minsSpinner=dialog.findViewById(R.id.edit_mins_spinner);
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,minutes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minsSpinner.setAdapter(adapter);
        // Stores the chosen minute string; the second spinner below does the same for seconds.
        minsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG,"on item pos selected "+minutes[position]);
                selectedMins=minutes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Spinner secsSpinner=dialog.findViewById(R.id.edit_secs_spinner);
        ArrayAdapter<String> secondsAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,seconds);
        secondsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        secsSpinner.setAdapter(secondsAdapter);
        secsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSecs=seconds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        TextView save=dialog.findViewById(R.id.edit_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(HomePage.this,editEditBox);
                // With both spinners at "00" only the name is saved, and only if the box is not
                // empty. An empty box with 00:00 saves nothing.
                if(selectedMins.equalsIgnoreCase("00")&&selectedSecs.equalsIgnoreCase("00")){
                    if(!editEditBox.getText().toString().isEmpty())
                        savePresentationName(id,editEditBox.getText().toString(),false);
                }
                else{
                    // The spinner strings are always digits from the arrays above, so parsing
                    // gives 0 to 45 minutes and 0 to 60 seconds.
                    int mins=Integer.parseInt(selectedMins);
                    int secs=Integer.parseInt(selectedSecs);
                    // The name is saved with timeChanged=true so the refresh runs once, inside
                    // saveTimeData, after both the name and the time are written.
                    if(!editEditBox.getText().toString().isEmpty())
                        savePresentationName(id,editEditBox.getText().toString(),true);
                   // Writes the label and duration, then refreshes the rows and the timer once for
                   // both changes.
                   saveTimeData(id,mins,secs);

                }

                dialog.dismiss();
            }
        });
        TextView cancel=dialog.findViewById(R.id.edit_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * Converts the chosen minutes and seconds into milliseconds and a display label. For example,
     * 2 min 30 s gives (120 + 30) × 1000 = 150000 and "2 minutes 30 seconds". The largest choice,
     * 45 min 60 s, gives 2760000, which fits in int before it is widened.
     */
    public void saveTimeData(int id,int mins,int secs){
        long mills=(mins*60+secs)*1000;
        String timeStoredText;
        // Branch order matters. With 0 minutes the label is in seconds even for 60 ("60 seconds");
        // with 4 minutes and 60 seconds the label rounds up to "5 minutes", which matches the
        // 300000 ms stored.
        if(mins==0) {
            timeStoredText = secs + " seconds";

        }

        else if(secs==0) {
            timeStoredText = mins + " minutes";

        }

        else if(secs==60){
            timeStoredText=(mins+1) + " minutes";

        }

        else {
            timeStoredText = mins + " minutes "+secs + " " + "seconds";

        }

        // The id picks the slot. An id outside 1 to 6 stores nothing, but the refresh below still
        // runs.
        if(id==1){
            StorageClass.storePresentationTime1(this,timeStoredText);
            StorageClass.storePresentationMills1(this,mills);

        }
        else if(id==2){
            StorageClass.storePresentationTime2(this,timeStoredText);
            StorageClass.storePresentationMills2(this,mills);

        }
        else if(id==3){
            StorageClass.storePresentationTime3(this,timeStoredText);
            StorageClass.storePresentationMills3(this,mills);

        }
        else if(id==4){
            StorageClass.storePresentationTime4(this,timeStoredText);
            StorageClass.storePresentationMills4(this,mills);
        }
        else if(id==5){
            StorageClass.storePresentationTime5(this,timeStoredText);
            StorageClass.storePresentationMills5(this,mills);
        }
        else if(id==6){
            StorageClass.storePresentationTime6(this,timeStoredText);
            StorageClass.storePresentationMills6(this,mills);
        }
        // Redraws the rows, then reloads the timer if the edited preset is the highlighted one.
        updateViews();
        updateTimerViewAfterEdit(id);


    }


    /**
     * When timeChanged is true the caller refreshes afterwards, so the refresh here is skipped to
     * avoid doing it twice.
     */
    public void savePresentationName(int id,String text,boolean timeChanged){
        // Uses the same id-to-slot mapping as saveTimeData, so both writes go to the same preset.
        if(id==1){
            StorageClass.storePresentationName1(this,text);
        }

        else if(id==2){
            StorageClass.storePresentationName2(this,text);
        }

        else if(id==3){
            StorageClass.storePresentationName3(this,text);
        }

        else if(id==4){
            StorageClass.storePresentationName4(this,text);
        }

        else if(id==5){
            StorageClass.storePresentationName5(this,text);
        }

        else if(id==6){
            StorageClass.storePresentationName6(this,text);
        }
        if(!timeChanged){
            updateViews();
            updateTimerViewAfterEdit(id);
        }



    }
    /**
     * Reloads time only when the edited row's underline is visible. selectAndUnselectLineViews
     * leaves exactly one visible, so that marks the highlighted preset. Edits only run after
     * resetFunction, so remainingTime is already 0 here.
     */
    public void updateTimerViewAfterEdit(int id){
        if(id==1){
            if(weeklyLine.getVisibility()==View.VISIBLE){
                time=StorageClass.getPresentationMills1(this);
                initialiseTimerView();
            }


        }
        else if(id==2){
            if(featureLine.getVisibility()==View.VISIBLE){
                time=StorageClass.getPresentationMills2(this);
                initialiseTimerView();
            }

        }
        else if(id==3){
            if(educationLine.getVisibility()==View.VISIBLE){
                time=StorageClass.getPresentationMills3(this);
                initialiseTimerView();
            }


        }
        else if(id==4){
            if(networkLine.getVisibility()==View.VISIBLE){
                time=StorageClass.getPresentationMills4(this);
                initialiseTimerView();
            }

        }
        else if(id==5){
            if(customLine1.getVisibility()==View.VISIBLE){
                time=StorageClass.getPresentationMills5(this);
                initialiseTimerView();
            }


        }
        else if(id==6){
            if(customLine2.getVisibility()==View.VISIBLE){
                time=StorageClass.getPresentationMills6(this);
                initialiseTimerView();
            }


        }
    }

    /**
     * Hides the keyboard only when the activity's focused view is an EditText, using the given
     * box's window token.
     */
    public static void hideSoftKeyboard(Context context, EditText editText) {
        if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus() instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void closeKeyBoard() {
        View view=getCurrentFocus();
        if(view!=null){
            InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * The tapped view's id picks which preset to edit. Nothing happens while a countdown runs, and
     * the timer is reset first so an edit always starts from a stopped full-time display.
     */
    public void onEditClicked(View view) {
        if(!isMyServiceRunning(BroadcastService.class)){
            resetFunction();
            switch (view.getId()){
                case R.id.edit:
                    showEditPopUp(1,StorageClass.getPresentationName1(this));
                    break;
                case R.id.edit2:
                    showEditPopUp(2,StorageClass.getPresentationName2(this));
                    break;
                case R.id.edit3:
                    showEditPopUp(3,StorageClass.getPresentationName3(this));
                    break;
                case R.id.edit4:
                    showEditPopUp(4,StorageClass.getPresentationName4(this));
                    break;
                case R.id.edit5:
                    showEditPopUp(5,StorageClass.getPresentationName5(this));
                    break;
                case R.id.edit6:
                    showEditPopUp(6,StorageClass.getPresentationName6(this));
                    break;
            }
    }
    }
    /**
     * Listens for BroadcastService's countdown action while resumed; the matching unregister is in
     * onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mReceiver, new IntentFilter(BroadcastService.COUNTDOWN_BR));
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG,"Came here This come first ????");
    }
    /**
     * Stops the countdown service; used by reset and by the finish branch of the receiver.
     */
    private void stopService() {
        Log.i(TAG,"Came here This come first on Stop ????");
        stopService(new Intent(HomePage.this, BroadcastService.class));
    }
    private void stopServiceAndUpdateUI(){
        if(isMyServiceRunning(BroadcastService.class)){
            playPause.setImageResource(R.drawable.ic_play_arrow_white);
            miniPlayPause.setImageResource(R.drawable.ic_play_arrow_white);

        stopService(new Intent(HomePage.this, BroadcastService.class));
        secondsText.setText("00");
        miniSecs.setText("00");
        miniMins.setText("0");
        minsText.setText("0");
        }
    }
    /**
     * Shows play icons and zeroed digits in both displays.
     */
    private void updatePlayUI(){
        playPause.setImageResource(R.drawable.ic_play_arrow_white);
        miniPlayPause.setImageResource(R.drawable.ic_play_arrow_white);
        secondsText.setText("00");
        miniSecs.setText("00");
        miniMins.setText("00");
        minsText.setText("00");
    }

    /**
     * Restarts the ringer from the beginning if it is already playing, otherwise starts it, so
     * repeated taps never overlap sounds.
     */
    private void playSound() {
            if(mediaPlayer.isPlaying()){
                mediaPlayer.seekTo(0);
            }
            else{
                mediaPlayer.start();
            }

    }
    // Receives countdown ticks and the finish signal from BroadcastService
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Ignores intents without extras. A timer_finish flag ends the run; any other intent is
        // treated as a tick.
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras()!=null) {
                // On finish it marks the run stopped in the shared flag, plays the ringer and
                // stops the service. It then shows zeros, and resetFunction finally redraws the
                // full preset time, so the last display is the full time.
                if(intent.getBooleanExtra("timer_finish",false)){
                    isTimePlaying=false;
                    remainingTime=0;
                    ConstantsFile.isTimeStopped=true;
                    playSound();
                    stopService();
                    updatePlayUI();
                    resetFunction();
                }
                else {
                    // countdown drives the digits, and remainingTime is kept for pause, resume and
                    // saved state. For example, 754300 ms gives 754 s, so minutes read "12" and
                    // seconds "34"; 65000 ms gives "01" and "05".
                    long millisUntilFinished = intent.getLongExtra("countdown", 0);
                    remainingTime=intent.getLongExtra("remainingTime",0);

                    long seconds = millisUntilFinished / 1000;
                    long minutes = seconds / 60;
                    seconds = seconds % 60;
                    if (seconds < 10) {
                        if (minutes == 0) {
                            secondsText.setText("0" + seconds);
                            miniSecs.setText("0" + seconds);
                            miniMins.setText("0" + minutes);
                            minsText.setText("0" + minutes);
                        } else {
                            secondsText.setText("0" + seconds);
                            miniSecs.setText("0" + seconds);
                            if (minutes > 9) {
                                miniMins.setText("" + minutes);
                                minsText.setText("" + minutes);
                            } else {
                                miniMins.setText("0" + minutes);
                                minsText.setText("0" + minutes);
                            }

                        }

                    } else {
                        if (minutes == 0) {

                            secondsText.setText("" + seconds);
                            miniSecs.setText("" + seconds);
                            miniMins.setText("0" + minutes);
                            minsText.setText("0" + minutes);
                        } else {
                            secondsText.setText(seconds + "");
                            miniSecs.setText(seconds + "");
                            if (minutes > 9) {
                                miniMins.setText("" + minutes);
                                minsText.setText("" + minutes);
                            } else {
                                miniMins.setText("0" + minutes);
                                minsText.setText("0" + minutes);
                            }

                        }

                    }
                }


            }

        }
    };
    /**
     * Draws time as minutes and seconds in both displays. Seconds always show two digits, and
     * minutes get a leading zero below 10. For example, 300000 gives "05" and "00", and 1200000
     * gives "20" and "00".
     */
    private void initialiseTimerView() {
        long seconds = time / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        if (seconds < 10) {
            if (minutes == 0) {
                secondsText.setText("0" + seconds);
                miniSecs.setText("0" + seconds);
                miniMins.setText("0" + minutes);
                minsText.setText("0" + minutes);
            } else {
                secondsText.setText("0" + seconds);
                miniSecs.setText("0" + seconds);
                if (minutes > 9) {
                    miniMins.setText("" + minutes);
                    minsText.setText("" + minutes);
                } else {
                    miniMins.setText("0" + minutes);
                    minsText.setText("0" + minutes);
                }

            }

        } else {
            if (minutes == 0) {

                secondsText.setText("" + seconds);
                miniSecs.setText("" + seconds);
                miniMins.setText("0" + minutes);
                minsText.setText("0" + minutes);
            } else {
                secondsText.setText(seconds + "");
                miniSecs.setText(seconds + "");
                if (minutes > 9) {
                    miniMins.setText("" + minutes);
                    minsText.setText("" + minutes);
                } else {
                    miniMins.setText("0" + minutes);
                    minsText.setText("0" + minutes);
                }

            }

        }
    }
    /**
     * Same formatting as initialiseTimerView, applied to the value passed in; onCreate uses it to
     * show the full time after a finished run.
     */
    private void initialiseTimerViewAfterBG(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        if (seconds < 10) {
            if (minutes == 0) {
                secondsText.setText("0" + seconds);
                miniSecs.setText("0" + seconds);
                miniMins.setText("0" + minutes);
                minsText.setText("0" + minutes);
            } else {
                secondsText.setText("0" + seconds);
                miniSecs.setText("0" + seconds);
                if (minutes > 9) {
                    miniMins.setText("" + minutes);
                    minsText.setText("" + minutes);
                } else {
                    miniMins.setText("0" + minutes);
                    minsText.setText("0" + minutes);
                }

            }

        } else {
            if (minutes == 0) {

                secondsText.setText("" + seconds);
                miniSecs.setText("" + seconds);
                miniMins.setText("0" + minutes);
                minsText.setText("0" + minutes);
            } else {
                secondsText.setText(seconds + "");
                miniSecs.setText(seconds + "");
                if (minutes > 9) {
                    miniMins.setText("" + minutes);
                    minsText.setText("" + minutes);
                } else {
                    miniMins.setText("0" + minutes);
                    minsText.setText("0" + minutes);
                }

            }

        }
    }
    /**
     * Same formatting applied to remainingTime, so a paused or in-progress run shows its remaining
     * time after recreation.
     */
    private void reInitialiseTimerView() {
        long seconds = remainingTime / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        if (seconds < 10) {
            if (minutes == 0) {
                secondsText.setText("0" + seconds);
                miniSecs.setText("0" + seconds);
                miniMins.setText("0" + minutes);
                minsText.setText("0" + minutes);
            } else {
                secondsText.setText("0" + seconds);
                miniSecs.setText("0" + seconds);
                if (minutes > 9) {
                    miniMins.setText("" + minutes);
                    minsText.setText("" + minutes);
                } else {
                    miniMins.setText("0" + minutes);
                    minsText.setText("0" + minutes);
                }

            }

        } else {
            if (minutes == 0) {

                secondsText.setText("" + seconds);
                miniSecs.setText("" + seconds);
                miniMins.setText("0" + minutes);
                minsText.setText("0" + minutes);
            } else {
                secondsText.setText(seconds + "");
                miniSecs.setText(seconds + "");
                if (minutes > 9) {
                    miniMins.setText("" + minutes);
                    minsText.setText("" + minutes);
                } else {
                    miniMins.setText("0" + minutes);
                    minsText.setText("0" + minutes);
                }

            }

        }
    }
    /**
     * Hides the preset list and shows the about layout. A visible mini timer is set to INVISIBLE
     * rather than GONE, so the home item can tell it was showing and restore it.
     */
    @SuppressLint("RestrictedApi")
    private void showAboutUsPage(){

            scrollView.setVisibility(View.GONE);
            aboutUSLayout.setVisibility(View.VISIBLE);
            if(miniTimerLayout.getVisibility()==View.VISIBLE){
                miniTimerLayout.setVisibility(View.INVISIBLE);
                fabMini.setVisibility(View.INVISIBLE);
            }



    }
    /**
     * Compares by reference, so exactly the passed underline becomes visible and the others are
     * hidden. A view not in the list hides all six.
     */
    private void selectAndUnselectLineViews(View view){
        for(int i=0;i<viewArray.size();i++){
            if(viewArray.get(i)==view){
                viewArray.get(i).setVisibility(View.VISIBLE);
            }
            else{
                viewArray.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * In landscape, a touch listener that consumes every event stops the scroll view from
     * scrolling. The portrait branch makes no change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

        }

    }

    /**
     * Home unlocks sensor rotation on phones and shows the preset list; about locks phones to
     * portrait and shows the about page. Returning true marks the tapped item as selected.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()){
            case R.id.navigation_home:
                if(!getResources().getBoolean(R.bool.isTablet)){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
                isAboutUsPageActive=false;
                scrollView.setVisibility(View.VISIBLE);
                aboutUSLayout.setVisibility(View.GONE);
                // Undoes the INVISIBLE state set by showAboutUsPage, bringing back the mini timer
                // and button that were showing before.
                if(miniTimerLayout.getVisibility()==View.INVISIBLE){
                    miniTimerLayout.setVisibility(View.VISIBLE);
                    fabMini.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.navigation_about_us:
                if(!getResources().getBoolean(R.bool.isTablet)){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                isAboutUsPageActive=true;
                showAboutUsPage();
                break;
        }
        return true;
    }
}
