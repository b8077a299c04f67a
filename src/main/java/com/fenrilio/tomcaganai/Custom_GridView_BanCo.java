package com.fenrilio.tomcaganai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrilio.tomcaganai.Utils.Utilities;
import com.fenrilio.tomcaganai.Utils.Utils;
import com.doithuong.fenrilio.tomcaganai.R;

/**
 * Adapter for the betting board: each Integer in objects is a drawable shown in one cell, and
 * tapping a cell bets the selected coin on that position.
 */
public class Custom_GridView_BanCo extends ArrayAdapter<Integer> {
	Integer[] objects;
	int resource;
	Context context;
	/**
	 * Shared by every cell and adapter. It is cleared while a tap is handled, so further taps are
	 * dropped until it is set back below.
	 */
	static boolean isFinishThread = true; 
	public void slidingMoney(final int index,final ImageView view, final int x1, final int x2,
			final int shiftX, final int y1, final int y2, final int shiftY)
	{
		TranslateAnimation slide = new TranslateAnimation(x1, x2, y1, y2);
		int w  = Math.abs(x2-x1);
		w *= w;
		int h = Math.abs(y2-y1);
		h *= h;
		// Duration grows with the distance travelled
		long timeProc = (int) (Math.sqrt(w + h)) * 4;
		slide.setDuration(timeProc);
		// Keeps the coin drawn at its end position after the slide finishes.
		slide.setFillAfter(true);
		slide.setFillEnabled(false);

		slide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

            @Override
			public void onAnimationRepeat(Animation animation) {
			}

            @Override
			public void onAnimationEnd(Animation animation) {
                // index is the coin count on the cell, including this coin, so every even-numbered
                // coin lands rotated 50 degrees.
                if(index%2 == 0) {
                    view.setRotation(50);
                }
			}
		});
		view.startAnimation(slide);
	}

	/**
	 * arrMoney and dsMoney are parallel arrays indexed by MainActivity.coinChecked, 0 to 6.
	 */
	public static Integer[] arrMoney = { 5000, 10000, 20000, 50000, 100000, 200000, 500000 };
	public static Integer[] dsMoney = {R.drawable.coin_5k,
										R.drawable.coin_10k,
										R.drawable.coin_20k,
										R.drawable.coin_50k,
										R.drawable.coin_100k,
										R.drawable.coin_200k,
										R.drawable.coin_500k};

	// <Item array là một mảng gồm số đều là số nguyên>
	public Custom_GridView_BanCo(Context context, int resource, Integer[] objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		this.objects = objects;

	}

	/**
	 * Sums every coin bet on every cell. Null cells are skipped.
	 */
	public int getTotalPickMoney() {
		int pickMoney = 0;
		for (int j = 0; j < MainActivity.gtDatCuoc.length; j++) {
			if (MainActivity.gtDatCuoc[j] != null) {
				for (int i = 0; i < MainActivity.gtDatCuoc[j].getSizeMoney(); i++)
					pickMoney += MainActivity.gtDatCuoc[j].getMoneyAtIndex(i).getValue();
			}
		}
		return pickMoney;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so the listener and text are rebuilt for each
		// cell.
		View view = View.inflate(context, resource, null);
		final ImageView imgBanCo = view.findViewById(R.id.imgBanCo);
		final TextView txtMoney = view.findViewById(R.id.txtMoney);
		Utils.setFontForTextView(txtMoney, getContext(), R.raw.vni_butlong);
		// <Set sự kiện click vào hình bàn cờ>
		imgBanCo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// <Thực hiện khi click vào view>
				MainActivity.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

                        // Taps are ignored until MainActivity reports its animation has ended.
                        if(!MainActivity.activity.isEndAnimation)
                            return;

                        if (!isFinishThread)
                            return;

                        isFinishThread = false;

						// <Lấy vị trí bàn cờ lên màn hình>
						int[] locationItem = new int[2];
						imgBanCo.getLocationOnScreen(locationItem);

						// <Lấy vị trí của đồng tiền lên màn hình>
						int[] locationMoney = new int[2];

						// <Kiểm tra tổng số tiền để đặt cược đủ hay không>
						ImageView coinImage = null;
						final ObjMoney money = new ObjMoney();
						int indexMoney = MainActivity.coinChecked;
						// Only 0 to 6 map to a coin view. Any other value leaves coinImage null.
						switch (indexMoney) {
						case 0:
							coinImage = MainActivity.imgCoin5K;
							break;
						case 1:
							coinImage = MainActivity.imgCoin10K;
							break;
						case 2:
							coinImage = MainActivity.imgCoin20K;
							break;
						case 3:
							coinImage = MainActivity.imgCoin50K;
							break;
						case 4:
							coinImage = MainActivity.imgCoin100K;
							break;
						case 5:
							coinImage = MainActivity.imgCoin200K;
							break;
						case 6:
							coinImage = MainActivity.imgCoin500K;
							break;
						}
						int pickTotalMoney = getTotalPickMoney();
						// The balance is stored under "TongTien" and defaults to 100000. Bets
						// already on the board are subtracted to get the money still available.
						int curMoney = MainActivity.activity.luuTru.getInt(
								"TongTien", 100000);
						curMoney =curMoney - pickTotalMoney;
						// For example, balance 100000, bets 90000 and coin 20000 leave 10000,
						// which is below 20000, so the bet is rejected.
						if (curMoney >= arrMoney[indexMoney]) 
                        {
							// <Thực hiện tính toan để set lai cho TextView>
							curMoney = curMoney - arrMoney[indexMoney];
							if (curMoney < 0){
								curMoney = 0;
							}

							MainActivity.activity.tvTien.setText(Utilities
									.NubmerFormatText(curMoney));
							MainActivity.activity.txtTienCuoc
									.setText(MainActivity.activity
											.getString(R.string.TextTienCuoc)
											+ Utilities
													.NubmerFormatText(arrMoney[indexMoney]
															+ pickTotalMoney));
							money.setValue(arrMoney[indexMoney]);

							// <Khai báo View ImageView để thực hiện Animation trên view>
							ImageView img = new ImageView(
									MainActivity.activity);

							// <Lấy layoutParams của đồng tiền>
							RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) coinImage
									.getLayoutParams();
							// The new params copy the coin's size and every layout rule, so img
							// starts laid out where the coin sits.
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) lp2);
							// <Copy rules cũ của đồng tiền qua rules của img để animation>
							int[] rules = lp2.getRules();
							for (int i = 0; i < rules.length; i++)
								lp.addRule(i, rules[i]);

							// <img đại diện cho đồng tiền đang thực hiện animation>
							money.setImageView(img);

							// <lấy vị trí đặt cược lên vị trí đặt cược để ánh xạ img>
							coinImage.getLocationOnScreen(locationMoney);

							// <add view vào màn hình để animation>
							MainActivity.activity.addContentView(img, lp);
							img.setImageResource(dsMoney[MainActivity.coinChecked]);
							img.invalidate();
							// <Lưu số tiền cược bằng gtDatCuoc>
							MainActivity.gtDatCuoc[position].addMoney(money);
							int totalMoney = 0;
							for (int i = 0; i < MainActivity.gtDatCuoc[position].getSizeMoney(); i++) {
								totalMoney += MainActivity.gtDatCuoc[position].getMoneyAtIndex(
										i).getValue();
							}
							txtMoney.setText(Utilities
									.NubmerFormatText(totalMoney));

							// <int hh là nửa hiệu số giữa chiều cao hình bàn cờ và đồng tiền đặt cược>
							int hh = (imgBanCo.getHeight() - coinImage
									.getHeight()) >> 1;

							// delta offsets each stacked coin 1 px right and 1 px up. For example,
							// x 100, board width 200, coin 80 and delta 3 give mX = 100 + 3 + 60 =
							// 163.
							int delta = MainActivity.gtDatCuoc[position].getSizeMoney();
							money.mX = locationItem[0]
									+ delta
									- ((-imgBanCo.getWidth() + coinImage
											.getWidth()) >> 1);
							money.mY = locationItem[1] - delta + hh;

							// <Chạy hàm Animation>
							slidingMoney(delta,img, locationMoney[0], money.mX, 0,
									locationMoney[1], money.mY, 0);


						}
						// <Thông báo khi không đủ tiền>
						else {
							
							
							if(MainActivity.activity.toastInfo != null){
								MainActivity.activity.toastInfo.cancel();
								MainActivity.activity.toastInfo = null;
							}
							// Any earlier toast is cancelled first, so only one message shows at a
							// time.
							MainActivity.activity.toastInfo = Toast.makeText(getContext(), MainActivity.activity.getString(R.string.TextNotEnoughCoin), Toast.LENGTH_LONG);
							MainActivity.activity.showDialogMessage();
							
							MainActivity.activity.toastInfo.show();
							MainActivity.activity.loadAds(null);
						}

						isFinishThread = true;
					}
				});
			}
		});
		imgBanCo.setImageResource(objects[position]);
		return view;
	}

}
