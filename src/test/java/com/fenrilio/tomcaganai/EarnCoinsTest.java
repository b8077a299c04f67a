/*
 * Checks the ways a player gains coins: the interstitial reached through refused bets, the
 * dialog's video and offerwall buttons, and the edge cases of the delegates and the interstitial.
 * Each test reads the stored balance, calling idle first whenever a credit arrives later.
 */
package com.fenrilio.tomcaganai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Intent;

import com.app.pokktsdk.model.VideoResponse;
import com.fenrilio.tomcaganai.Utils.GlobalVariable;
import com.fenrilio.tomcaganai.Utils.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EarnCoinsTest extends TestHost {

    static int balance(MainActivity activity) {
        // Uses the same 100000 default as MainActivity, so an untouched store reads as the
        // starting balance.
        return activity.luuTru.getInt("TongTien", 100000);
    }

    static MainActivity refuseOneBet() {
        MainActivity activity = startMain(new Intent());
        // A 500K coin exceeds the 100000 start, so the tap on cell 0 is refused and the
        // short-of-coins dialog appears.
        MainActivity.imgCoin500K.performClick();
        tapCell(activity, 0);
        return activity;
    }

    @Test
    public void refusedBetsPastTwoShowAnInterstitialThatCredits300() {
        MainActivity activity = refuseOneBet();
        // The second refusal leaves the balance alone; the third, on cell 2, is the first that
        // credits 300.
        tapCell(activity, 1);
        assertEquals(100000, balance(activity));
        tapCell(activity, 2);
        assertEquals(100300, balance(activity));
        assertEquals("100.300", activity.tvTien.getText().toString());
    }

    @Test
    public void theDialogsVideoAndOfferwallEachCredit10000() {
        MainActivity activity = refuseOneBet();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(110000, balance(activity));
        assertEquals("110.000", activity.tvTien.getText().toString());

        tapCell(activity, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(120000, balance(activity));
    }

    @Test
    public void videoOfferwallAndInterstitialRules() {
        MainActivity activity = startMain(new Intent());
        // A gratified video whose response is "0" credits nothing.
        new VideoDelegate().onVideoGratified(new VideoResponse("0"));
        assertEquals(100000, balance(activity));
        new VideoDelegate().onVideoSkipped();
        assertEquals("Bỏ qua video", ShadowToast.getTextOfLatestToast());

        new OfferwallDelegate().earnedCoins(-1, "transaction");
        assertEquals(100000, balance(activity));
        assertEquals("Chưa nhận được tiền", ShadowToast.getTextOfLatestToast());

        // With misAds at 2, showFullPlacementID returns false and nothing is credited, even after
        // idling.
        GlobalVariable.misAds = 2;
        assertFalse(Utilities.showFullPlacementID(GlobalVariable.msFanFullScreen, activity));
        idle();
        assertEquals(100000, balance(activity));

        // The StartApp fallback loads its ad before showing it.
        Utilities.showFullStartApp(GlobalVariable.msFanFullScreen, activity);
        idle();
        assertEquals(100300, balance(activity));
    }
}
