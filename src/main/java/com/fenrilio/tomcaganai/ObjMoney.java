/*
 * Holds one chip placed as a bet: its value, the ImageView drawn for it, and the screen
 * coordinates mX and mY where that view ends up.
 */
package com.fenrilio.tomcaganai;

import android.widget.ImageView;

public class ObjMoney {
    private int mValue;

	public void setValue(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	private ImageView mImageView;

	public void setImageView(ImageView imgView) {
		mImageView = imgView;
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public int mX;
	public int mY;

	public ObjMoney() {
	}

}
