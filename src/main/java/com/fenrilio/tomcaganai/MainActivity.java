/*
 * Runs the betting board for six animal cells and three dice, with the balance kept in the default
 * shared preferences under "TongTien" and read as 100000 when absent. onCreate sends the player to
 * NoInternetActivity when there is no connection. Otherwise it builds the grid adapter, ties the
 * seven coin views to coinChecked and the roll button to xocDia, registers the reward delegates
 * and sets up push. Bets sit in the static gtDatCuoc array, one PaidCoin per cell, and traThuong
 * settles and empties them after each roll. The static fields point at the most recently created
 * board.
 */
package com.fenrilio.tomcaganai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.doithuong.fenrilio.tomcaganai.R;
import com.fenrilio.tomcaganai.Utils.GlobalVariable;
import com.fenrilio.tomcaganai.Utils.Utilities;
import com.fenrilio.tomcaganai.Utils.Utils;
import com.fenrilio.tomcaganai.pnpn.Notification;

import java.util.Random;

/**
 * The betting board: six cells, seven coins, the balance kept under "TongTien", and three dice.
 */
public class MainActivity extends Activity {

	/**
	 * Assigned only after the network check passes, so a board that leaves for NoInternetActivity
	 * never becomes the static instance.
	 */
	public static MainActivity activity;
	/**
	 * The six animals, in the order of the cells; every die shows one of them.
	 */
	public static Integer[] dsBanCo = { R.drawable.tom, R.drawable.ca, R.drawable.ga,
			R.drawable.nai, R.drawable.bau, R.drawable.cua };
	// <Tiền cược trên mỗi ô của bàn cờ>
	public static PaidCoin[] gtDatCuoc;
	/**
	 * Index of the chosen coin, in the order of the coins array built in onCreate; it starts at 0,
	 * the first coin.
	 */
	public static int coinChecked = 0;
	public static ImageView imgCoin5K, imgCoin10K, imgCoin20K, imgCoin50K, imgCoin100K,
			imgCoin200K, imgCoin500K;

	/**
	 * False while the dice move; the board ignores taps until then.
	 */
	public boolean isEndAnimation = true;
	public SharedPreferences luuTru;
	public TextView tvTien;
	public TextView txtTienCuoc;
	public Toast toastInfo;
	Custom_GridView_BanCo adapter;
	ImageView[] imgXucXac;
	Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before setContentView so no board is built without a connection; the return
		// stops the rest of onCreate from running on an activity that is finishing.
		if (!Utils.isConnectingToInternet(this)) {
			startActivity(new Intent(this, NoInternetActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		activity = this;
		luuTru = PreferenceManager.getDefaultSharedPreferences(this);
		tvTien = findViewById(R.id.tvTien);
		txtTienCuoc = findViewById(R.id.txtTienCuoc);

		// Rebuilt on every onCreate, so bets from an earlier instance are dropped; its length
		// follows dsBanCo, one entry per cell.
		gtDatCuoc = new PaidCoin[dsBanCo.length];
		for (int i = 0; i < gtDatCuoc.length; i++)
			gtDatCuoc[i] = new PaidCoin();
		adapter = new Custom_GridView_BanCo(this, R.layout.item_banco, dsBanCo);
		((GridView) findViewById(R.id.gridBanCo)).setAdapter(adapter);

		// <Chọn đồng tiền để đặt cược, theo thứ tự của Custom_GridView_BanCo.arrMoney>
		ImageView[] coins = { imgCoin5K = findViewById(R.id.imgCoin5K),
				imgCoin10K = findViewById(R.id.imgCoin10K),
				imgCoin20K = findViewById(R.id.imgCoin20K),
				imgCoin50K = findViewById(R.id.imgCoin50K),
				imgCoin100K = findViewById(R.id.imgCoin100K),
				imgCoin200K = findViewById(R.id.imgCoin200K),
				imgCoin500K = findViewById(R.id.imgCoin500K) };
		for (int i = 0; i < coins.length; i++) {
			// The loop index changes, so each listener captures its own final copy.
			final int index = i;
			coins[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					coinChecked = index;
				}
			});
		}

		imgXucXac = new ImageView[] { findViewById(R.id.imgXucXac1),
				findViewById(R.id.imgXucXac2), findViewById(R.id.imgXucXac3) };
		findViewById(R.id.btnXoc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xocDia();
			}
		});
		// Runs after the adapter exists, because hienTien asks the adapter for the bet total.
		hienTien();

		// <Nhận thêm tiền từ video và offerwall>
		OfferwallDelegate.offerwallActivity = this;
		// Both delegates get this activity through static fields before the SDK is handed them.
		VideoDelegate.videoActivity = this;
		GlobalVariable.mPokktConfig = new PokktConfig();
		PokktManager.setVideoCampaignDelegate(new VideoDelegate());
		PokktManager.setOfferwallCampaignDelegate(new OfferwallDelegate());

		Notification.initPushNotification(this);

		// <Mở link và thông báo từ push notification>
		String link = getIntent().getStringExtra("OpenLink");
		// isEmptyOrNull also treats the text "null" as empty, so such an extra opens nothing.
		if (!Utilities.isEmptyOrNull(link))
			Utilities.OpenBrowserLink(link, this);
		String message = getIntent().getStringExtra("Message");
		if (!Utilities.isEmptyOrNull(message))
			new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Shows the balance left after the bets on the board, and the bet total.
	 */
	void hienTien() {
		int pickMoney = adapter.getTotalPickMoney();
		// The shown balance subtracts the bets on the board, while storage keeps the full amount
		// until traThuong settles. For example, 100000 stored with 70000 bet shows 30.000.
		tvTien.setText(Utilities.NubmerFormatText(luuTru.getInt("TongTien", 100000) - pickMoney));
		txtTienCuoc.setText(getString(R.string.TextTienCuoc) + Utilities.NubmerFormatText(pickMoney));
	}

	/**
	 * Credits tien to the balance.
	 */
	public void setTien(int tien) {
		// commit writes before returning, so hienTien reads the new total. A negative tien lowers
		// the balance.
		luuTru.edit().putInt("TongTien", luuTru.getInt("TongTien", 100000) + tien).commit();
		hienTien();
	}

	// <Xóc ba con xúc xắc, rồi trả thưởng khi chúng dừng>
	void xocDia() {
		// A second roll while the dice still turn would settle the same bets twice.
		if (!isEndAnimation)
			return;
		isEndAnimation = false;
		// Final so that the end listener can read it; each entry is a cell index from 0 to 5.
		final int[] ketQua = new int[imgXucXac.length];
		for (int i = 0; i < ketQua.length; i++) {
			// nextInt(6) returns 0 to 5 inclusive, which maps to one of the six cells.
			ketQua[i] = random.nextInt(dsBanCo.length);
			RotateAnimation xoc = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			xoc.setDuration(1000);
			// Only the last die gets a listener. All three start together with the same 1000 ms
			// duration, so its end stands for all of them.
			if (i == ketQua.length - 1) {
				xoc.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Animation callbacks run on the main thread, where traThuong may touch
						// views.
						traThuong(ketQua);
					}
				});
			}
			imgXucXac[i].startAnimation(xoc);
		}
	}

	/**
	 * Each die that shows a cell's animal pays that cell's bets once more; a cell that no die
	 * shows loses them. The coins leave the screen and the board is cleared.
	 */
	void traThuong(int[] ketQua) {
		// Starts from the stored balance, not the shown one, because the bets were never taken out
		// of storage.
		int tongTien = luuTru.getInt("TongTien", 100000);
		for (int i = 0; i < ketQua.length; i++)
			imgXucXac[i].setImageResource(dsBanCo[ketQua[i]]);
		for (int j = 0; j < gtDatCuoc.length; j++) {
			int cuoc = 0;
			// Each coin's view is detached from its parent, so the coin leaves the screen while
			// its value is summed.
			for (int i = 0; i < gtDatCuoc[j].getSizeMoney(); i++) {
				ObjMoney money = gtDatCuoc[j].getMoneyAtIndex(i);
				cuoc += money.getValue();
				((ViewGroup) money.getImageView().getParent()).removeView(money.getImageView());
			}
			int trung = 0;
			for (int k : ketQua)
				if (k == j)
					trung++;
			// Since the stake never left storage, a hit keeps it and adds trung times it. For
			// example, 20000 on cell 2 with dice 2, 2, 5 gives +40000, and 5000 on unmatched cell
			// 0 gives -5000. An empty cell adds 0 either way.
			tongTien += trung > 0 ? trung * cuoc : -cuoc;
			// A fresh PaidCoin empties the cell for the next round.
			gtDatCuoc[j] = new PaidCoin();
		}
		luuTru.edit().putInt("TongTien", tongTien).commit();
		// Redraws the grid so the cell totals read empty again.
		adapter.notifyDataSetChanged();
		hienTien();
		// Reset last, so the board ignores taps until the payout is saved and shown.
		isEndAnimation = true;
	}

	/**
	 * Offers a player short of coins a reward video or the offerwall.
	 */
	public void showDialogMessage() {
		// The positive button asks the SDK for a reward video and the neutral one for the
		// offerwall. This method credits nothing itself, and the negative button only closes the
		// dialog.
		new AlertDialog.Builder(this)
				.setMessage("Bạn không đủ tiền. Xem video hoặc làm nhiệm vụ để nhận thêm tiền!")
				.setPositiveButton("Xem video", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PokktManager.getVideo(MainActivity.this, GlobalVariable.mPokktConfig);
					}
				}).setNeutralButton("Nhận tiền", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PokktManager.getCoins(MainActivity.this, GlobalVariable.mPokktConfig);
					}
				}).setNegativeButton("Đóng", null).show();
	}

	/**
	 * Counts the call; past two, Utilities.showFullPlacementID shows an interstitial, by default
	 * GlobalVariable.msFanFullScreen.
	 */
	public void loadAds(String placementId) {
		// The count goes up before the call, so the helper sees a total that includes this call.
		GlobalVariable.misAds++;
		Utilities.showFullPlacementID(placementId == null ? GlobalVariable.msFanFullScreen : placementId, this);
	}
}
