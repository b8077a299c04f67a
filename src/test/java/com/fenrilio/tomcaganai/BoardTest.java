/*
 * Drives MainActivity under Robolectric through startMain and tapCell from TestHost. It checks the
 * starting balance, placing and refusing bets, one roll with fixed dice, and the route through
 * NoInternetActivity. Amounts are compared as formatted text, with dots grouping thousands.
 */
package com.fenrilio.tomcaganai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.doithuong.fenrilio.tomcaganai.R;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BoardTest extends TestHost {

    /**
     * Reads the txtMoney label inside the grid child for a cell; an empty cell shows an empty
     * string.
     */
    static String cellTotal(MainActivity activity, int cell) {
        GridView grid = activity.findViewById(R.id.gridBanCo);
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.txtMoney)).getText().toString();
    }

    @Test
    public void startShowsBalanceSixCellsAndSevenCoins() {
        MainActivity activity = startMain(new Intent());
        // Nothing is stored yet, so the 100000 default is shown.
        assertEquals("100.000", activity.tvTien.getText().toString());
        assertEquals("Tiền cược: 0", activity.txtTienCuoc.getText().toString());
        assertEquals(6, ((GridView) activity.findViewById(R.id.gridBanCo)).getChildCount());
        assertTrue(MainActivity.imgCoin5K.isShown() && MainActivity.imgCoin10K.isShown()
                && MainActivity.imgCoin20K.isShown() && MainActivity.imgCoin50K.isShown()
                && MainActivity.imgCoin100K.isShown() && MainActivity.imgCoin200K.isShown()
                && MainActivity.imgCoin500K.isShown());
    }

    @Test
    public void betsShowTotalsAndACoinWorthMoreThanWhatIsLeftIsRefused() {
        MainActivity activity = startMain(new Intent());
        // Clicking a coin only sets coinChecked; the tap on a cell places the bet.
        MainActivity.imgCoin20K.performClick();
        tapCell(activity, 0);
        MainActivity.imgCoin50K.performClick();
        tapCell(activity, 3);
        assertEquals("20.000", cellTotal(activity, 0));
        assertEquals("50.000", cellTotal(activity, 3));
        assertEquals("Tiền cược: 70.000", activity.txtTienCuoc.getText().toString());
        // 100000 minus 20000 and 50000 on the board leaves 30.000 shown, while storage is
        // unchanged.
        assertEquals("30.000", activity.tvTien.getText().toString());
        assertTrue(MainActivity.gtDatCuoc[3].getMoneyAtIndex(0).getImageView().isShown());

        // The 50K coin is still chosen and 50000 exceeds the 30000 left, so the tap is refused
        // with a toast and nothing is added.
        tapCell(activity, 4);
        assertEquals(activity.getString(R.string.TextNotEnoughCoin), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.gtDatCuoc[4].getSizeMoney());
        assertEquals("", cellTotal(activity, 4));
        assertEquals("30.000", activity.tvTien.getText().toString());
    }

    @Test
    public void rollPaysEachDieThatShowsACellAndClearsTheBoard() {
        MainActivity activity = startMain(new Intent());
        final int[] dice = { 2, 2, 5 };
        // Replaces the activity's Random so the dice read 2, 2 and 5 in that order; the bound is
        // ignored.
        activity.random = new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return dice[next++];
            }
        };
        MainActivity.imgCoin10K.performClick();
        // Two 10K taps stack to 20000 on cell 2, and one tap puts 10000 on cell 5.
        tapCell(activity, 2);
        tapCell(activity, 2);
        tapCell(activity, 5);
        MainActivity.imgCoin5K.performClick();
        tapCell(activity, 0);
        // Captured before the roll because traThuong swaps in a fresh PaidCoin, after which the
        // coin can't be reached through gtDatCuoc.
        android.widget.ImageView coin = MainActivity.gtDatCuoc[0].getMoneyAtIndex(0).getImageView();
        activity.findViewById(R.id.btnXoc).performClick();
        assertFalse(activity.isEndAnimation);
        tapCell(activity, 1); // ignored while the dice move: cell 1 would lose 5.000

        // Two seconds on the main looper outlast the 1000 ms animations, so onAnimationEnd and
        // traThuong run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // cell 2 twice: +2 x 20.000; cell 5 once: +10.000; cell 0 none: -5.000
        assertEquals(100000 + 40000 + 10000 - 5000, activity.luuTru.getInt("TongTien", 0));
        // Only dice 0 and 2 are checked; die 1 shows the same cell as die 0.
        assertEquals(MainActivity.dsBanCo[2].intValue(),
                shadowOf(activity.imgXucXac[0].getDrawable()).getCreatedFromResId());
        assertEquals(MainActivity.dsBanCo[5].intValue(),
                shadowOf(activity.imgXucXac[2].getDrawable()).getCreatedFromResId());
        assertTrue(activity.isEndAnimation);
        assertNull(coin.getParent());
        assertEquals("", cellTotal(activity, 2));
        assertEquals(0, activity.adapter.getTotalPickMoney());
        // 145000 stored with nothing left on the board shows as 145.000.
        assertEquals("145.000", activity.tvTien.getText().toString());
    }

    @Test
    public void withoutANetworkTheStartOpensNoInternetWhoseRetryStartsTheBoardAgain() {
        // With no active default network, the connection check in onCreate fails.
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The recorded intent starts NoInternetActivity, whose btn_refesh is expected to start
        // MainActivity again and finish itself.
        NoInternetActivity noInternet = Robolectric.buildActivity(NoInternetActivity.class, next).setup().get();
        noInternet.findViewById(R.id.btn_refesh).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }
}
