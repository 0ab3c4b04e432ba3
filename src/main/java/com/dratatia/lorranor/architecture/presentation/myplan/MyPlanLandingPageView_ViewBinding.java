/*
 * Assigns the continue button, terms text and consent checkbox of a MyPlanLandingPageView from the
 * source view. Each c_2.d call gets the resource id, a description naming the field and the
 * expected view class.
 */
package com.dratatia.lorranor.architecture.presentation.myplan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import c.b.c_2;

import com.dratatia.lorranor.R;

public class MyPlanLandingPageView_ViewBinding implements Unbinder {

	public MyPlanLandingPageView target;

	public MyPlanLandingPageView_ViewBinding(MyPlanLandingPageView target, View source) {
		this.target = target;

		target.letsGoButton = c_2.d(source, R.id.letsGoButton, "field 'letsGoButton'", Button.class);
		target.termsText = c_2.d(source, R.id.termsText, "field 'termsText'", TextView.class);
		target.termCheckbox = c_2.d(source, R.id.termCheckbox, "field 'termCheckbox'", AppCompatCheckBox.class);
	}
}
