package com.belvalor.gesturelockscreen;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("TITLE " + a.getTitle() + " " + a.getActionBar());
		android.view.View v = a.findViewById(R.id.more_apps_list);
		System.out.println("RV " + v.getWidth() + "x" + v.getHeight() + " children " + ((android.view.ViewGroup) v).getChildCount());
	}
}
