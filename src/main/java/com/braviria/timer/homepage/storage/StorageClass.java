/*
 * Saves per-slot presentation data and a first-run flag in Android SharedPreferences through
 * static setter and getter pairs. Slots 1 to 6 each own one preferences file, and each file holds
 * up to three entries for its slot: a name string, a time string and a millisecond count stored as
 * a long. The first-run flag sits in a separate file of its own. Every call opens the file by name
 * from the given Activity, then either writes one entry with commit() or reads one entry with a
 * default. The class itself keeps no state besides the file and key name fields.
 */
package com.braviria.timer.homepage.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * No instance is needed because every member is static, and the only inputs besides the arguments
 * are the file and key name fields.
 */
public class StorageClass {

    /**
     * These name fields are public and not final, so each call uses whatever value they hold at
     * that moment; pointing one at another name would leave values stored earlier under the old
     * name where they are and out of reach of these methods.
     */
    public static String FIRST_TIME_FILE="First time file";
    public static String FIRST_TIME_NAME="First time name";

    /**
     * Overwrites any earlier flag value; there is one flag for the whole app, not one per
     * Activity.
     */
    public static void storeIsUserFirstTime(Activity activity, boolean status){
        // Context.getSharedPreferences resolves the file by name across the whole app, so this is
        // the same file whichever Activity is passed; MODE_PRIVATE keeps it to this app.
        SharedPreferences sharedPreferences=activity.getSharedPreferences(FIRST_TIME_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putBoolean(FIRST_TIME_NAME, status);
        // commit() finishes the disk write before returning, so the value is kept even if the
        // process ends right after this call.
        editor.commit();
    }

    /**
     * Reports whether the app is on its first run, reading true when nothing has been stored yet,
     * so a fresh install counts as a first run.
     */
    public static boolean getFirstTimeStatus(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(FIRST_TIME_FILE, Context.MODE_PRIVATE);
        // Example: this returns true until storeIsUserFirstTime(activity, false) has been called
        // once, and false from then on; an explicitly stored true gives the same result as a
        // missing entry.
        boolean status=sharedPreferences.getBoolean(FIRST_TIME_NAME, true);

        return status;
    }

    /**
     * Slot 1 file; the name, time and mills keys of slot 1 all live here, so FILE1 holds up to
     * three entries.
     */
    public static String PRESENTATION_FILE1="FILE1";
    public static String PRESENTATION_NAME1="name1";

    /**
     * Passing null as name removes the entry, after which getPresentationName1 returns the empty
     * default again.
     */
    public static void storePresentationName1(Activity activity, String name){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_NAME1, name);
        editor.commit();
    }

    /**
     * Returns the stored name or "" when none is stored; for example, after
     * storePresentationName1(activity, "Intro") it returns "Intro", while getPresentationName2
     * still returns "" because slot 2 reads FILE2.
     */
    public static String getPresentationName1(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE1, Context.MODE_PRIVATE);
        String name=sharedPreferences.getString(PRESENTATION_NAME1, "");

        return name;
    }

    /**
     * Slots 2 to 6 repeat slot 1 with their own file and key names; each slot touches only its own
     * file, so writing one slot never changes another.
     */
    public static String PRESENTATION_FILE2="FILE2";
    public static String PRESENTATION_NAME2="name2";

    public static void storePresentationName2(Activity activity, String name){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE2, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_NAME2, name);
        editor.commit();
    }

    /**
     * An empty result means slot 2 has no name, either never written or removed by storing null.
     */
    public static String getPresentationName2(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE2, Context.MODE_PRIVATE);
        String name=sharedPreferences.getString(PRESENTATION_NAME2, "");

        return name;
    }

    public static String PRESENTATION_FILE3="FILE3";
    public static String PRESENTATION_NAME3="name3";

    /**
     * Writes only the name entry of slot 3; the time and mills entries in FILE3 stay as they were.
     */
    public static void storePresentationName3(Activity activity, String name){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE3, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_NAME3, name);
        editor.commit();
    }

    /**
     * Same "" default as the other name getters.
     */
    public static String getPresentationName3(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE3, Context.MODE_PRIVATE);
        String name=sharedPreferences.getString(PRESENTATION_NAME3, "");

        return name;
    }

    public static String PRESENTATION_FILE4="FILE4";
    public static String PRESENTATION_NAME4="name4";

    public static void storePresentationName4(Activity activity, String name){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE4, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_NAME4, name);
        editor.commit();
    }

    /**
     * Reads slot 4 only; an empty string here says nothing about slots 1 to 3 or 5 to 6.
     */
    public static String getPresentationName4(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE4, Context.MODE_PRIVATE);
        String name=sharedPreferences.getString(PRESENTATION_NAME4, "");

        return name;
    }

    public static String PRESENTATION_FILE5="FILE5";
    public static String PRESENTATION_NAME5="name5";

    public static void storePresentationName5(Activity activity, String name){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE5, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_NAME5, name);
        editor.commit();
    }

    /**
     * Returns "" until storePresentationName5 has saved a non-null value.
     */
    public static String getPresentationName5(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE5, Context.MODE_PRIVATE);
        String name=sharedPreferences.getString(PRESENTATION_NAME5, "");

        return name;
    }

    public static String PRESENTATION_FILE6="FILE6";
    public static String PRESENTATION_NAME6="name6";

    public static void storePresentationName6(Activity activity, String name){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE6, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_NAME6, name);
        editor.commit();
    }

    /**
     * Last name getter; slot 6 reads FILE6 and nothing else.
     */
    public static String getPresentationName6(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE6, Context.MODE_PRIVATE);
        String name=sharedPreferences.getString(PRESENTATION_NAME6, "");

        return name;
    }


    /**
     * Time keys live in the same file as the matching name key. The value is stored as text.
     */
    public static String PRESENTATION_TIME1="time1";

    /**
     * Takes the time as ready-made text and does no parsing or checking, so whatever string is
     * passed comes back unchanged from getPresentationTime1.
     */
    public static void storePresentationTime1(Activity activity, String time){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_TIME1, time);
        editor.commit();
    }

    /**
     * Returns "" when slot 1 has no time, so by value alone callers cannot tell an unset time from
     * a stored empty string.
     */
    public static String getPresentationTime1(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE1, Context.MODE_PRIVATE);
        String time=sharedPreferences.getString(PRESENTATION_TIME1, "");

        return time;
    }

    public static String PRESENTATION_TIME2="time2";

    /**
     * Each time setter commits on its own, so saving a name and a time for one slot takes two
     * separate writes to the same file.
     */
    public static void storePresentationTime2(Activity activity, String time){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE2, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_TIME2, time);
        editor.commit();
    }

    public static String getPresentationTime2(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE2, Context.MODE_PRIVATE);
        String time=sharedPreferences.getString(PRESENTATION_TIME2, "");

        return time;
    }

    public static String PRESENTATION_TIME3="time3";

    /**
     * Writes the text time of slot 3 only; the millisecond value of the slot is not derived from
     * it or updated with it.
     */
    public static void storePresentationTime3(Activity activity, String time){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE3, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_TIME3, time);
        editor.commit();
    }

    public static String getPresentationTime3(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE3, Context.MODE_PRIVATE);
        String time=sharedPreferences.getString(PRESENTATION_TIME3, "");

        return time;
    }

    public static String PRESENTATION_TIME4="time4";

    public static void storePresentationTime4(Activity activity, String time){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE4, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_TIME4, time);
        editor.commit();
    }

    /**
     * Reads the text time of slot 4, or "" when none was saved.
     */
    public static String getPresentationTime4(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE4, Context.MODE_PRIVATE);
        String time=sharedPreferences.getString(PRESENTATION_TIME4, "");

        return time;
    }

    public static String PRESENTATION_TIME5="time5";

    public static void storePresentationTime5(Activity activity, String time){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE5, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_TIME5, time);
        editor.commit();
    }

    public static String getPresentationTime5(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE5, Context.MODE_PRIVATE);
        String time=sharedPreferences.getString(PRESENTATION_TIME5, "");

        return time;
    }

    public static String PRESENTATION_TIME6="time6";

    /**
     * Last time setter; null removes the slot 6 time entry as with the name setters.
     */
    public static void storePresentationTime6(Activity activity, String time){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE6, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putString(PRESENTATION_TIME6, time);
        editor.commit();
    }

    public static String getPresentationTime6(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE6, Context.MODE_PRIVATE);
        String time=sharedPreferences.getString(PRESENTATION_TIME6, "");

        return time;
    }


    //Mills

    public static String PRESENTATION_MILLS1="mills1";

    /**
     * Stores the count as a long under its own key in FILE1, beside the text time of the same
     * slot; the two entries are written separately, so updating one leaves the other as it was.
     */
    public static void storePresentationMills1(Activity activity, long mills){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putLong(PRESENTATION_MILLS1, mills);
        editor.commit();
    }

    /**
     * Returns 0 when nothing was stored, so an unset slot and a stored 0 look the same to callers;
     * for example, a fresh install returns 0 here for slot 1.
     */
    public static long getPresentationMills1(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE1, Context.MODE_PRIVATE);
        long time=sharedPreferences.getLong(PRESENTATION_MILLS1, 0);

        return time;
    }

    public static String PRESENTATION_MILLS2="mills2";

    public static void storePresentationMills2(Activity activity, long mills){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE2, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putLong(PRESENTATION_MILLS2, mills);
        editor.commit();
    }

    /**
     * Default 0 as with every mills getter; slot 2 reads FILE2 only.
     */
    public static long getPresentationMills2(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE2, Context.MODE_PRIVATE);
        long time=sharedPreferences.getLong(PRESENTATION_MILLS2, 0);

        return time;
    }

    public static String PRESENTATION_MILLS3="mills3";

    public static void storePresentationMills3(Activity activity, long mills){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE3, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putLong(PRESENTATION_MILLS3, mills);
        editor.commit();
    }

    public static long getPresentationMills3(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE3, Context.MODE_PRIVATE);
        long time=sharedPreferences.getLong(PRESENTATION_MILLS3, 0);

        return time;
    }

    public static String PRESENTATION_MILLS4="mills4";

    /**
     * Writes slot 4's count; any long, negative included, is stored as given.
     */
    public static void storePresentationMills4(Activity activity, long mills){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE4, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putLong(PRESENTATION_MILLS4, mills);
        editor.commit();
    }

    public static long getPresentationMills4(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE4, Context.MODE_PRIVATE);
        long time=sharedPreferences.getLong(PRESENTATION_MILLS4, 0);

        return time;
    }

    public static String PRESENTATION_MILLS5="mills5";

    public static void storePresentationMills5(Activity activity, long mills){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE5, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putLong(PRESENTATION_MILLS5, mills);
        editor.commit();
    }

    /**
     * Returns the count saved by storePresentationMills5, or 0 if there is none.
     */
    public static long getPresentationMills5(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE5, Context.MODE_PRIVATE);
        long time=sharedPreferences.getLong(PRESENTATION_MILLS5, 0);

        return time;
    }

    public static String PRESENTATION_MILLS6="mills6";

    public static void storePresentationMills6(Activity activity, long mills){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE6, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        editor.putLong(PRESENTATION_MILLS6, mills);
        editor.commit();
    }

    /**
     * getLong throws ClassCastException if this key ever holds a value of another type, so the
     * mills keys must only be written through the long setters.
     */
    public static long getPresentationMills6(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(PRESENTATION_FILE6, Context.MODE_PRIVATE);
        long time=sharedPreferences.getLong(PRESENTATION_MILLS6, 0);

        return time;
    }
}
