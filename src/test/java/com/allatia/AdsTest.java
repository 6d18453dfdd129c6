/*
 * Robolectric tests of the ad calls the activity answers. Requests add ad views under the root
 * layout, show and dismiss toggle visibility, position sets layout margins, and the engine's ready
 * and fullscreen states are checked as printed lines. Each test builds a new Host, and close tears
 * the activity down afterward.
 */
package com.allatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixIABRectangleMAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final Host host = new Host();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Returns the first child of the root layout that is an instance of the given class, or null
	 * if none is.
	 */
	private View adOf(Class<?> type) {
		ViewGroup root = host.root();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (type.isInstance(root.getChildAt(i))) {
				return root.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Requests ad 1 at 320x50 and returns the banner view that this size adds.
	 */
	private View banner() {
		host.call("ADS_REQUEST_AD", "1,320x50");
		return adOf(MobclixMMABannerXLAdView.class);
	}

	@Test
	public void requestsAddAdsThatReportReady() {
		// A request answers "0" at once. Here 320x50 adds a banner view and 300x250 a rectangle
		// view, and all three ids are reported ready.
		assertEquals("0", host.call("ADS_REQUEST_AD", "1,320x50"));
		host.call("ADS_REQUEST_AD", "2,300x250");
		host.call("ADS_REQUEST_AD", "3,FULLSCREEN");
		assertTrue(adOf(MobclixMMABannerXLAdView.class) != null);
		assertTrue(adOf(MobclixIABRectangleMAdView.class) != null);
		assertTrue(host.saw("engine: updatereadystate 1 true"));
		assertTrue(host.saw("engine: updatereadystate 2 true"));
		assertTrue(host.saw("engine: updatereadystate 3 true"));

		// Repeating a request for an existing id, with no type, adds no further view.
		int children = host.root().getChildCount();
		host.call("ADS_REQUEST_AD", "1");
		assertEquals(children, host.root().getChildCount());
	}

	@Test
	public void showMakesTheBannerVisibleAndDismissHidesIt() {
		View banner = banner();
		// A requested banner stays invisible until it is shown.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals("OK", host.call("ADS_SHOW_AD", "1"));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("OK", host.call("ADS_DISMISS_AD", "1"));
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void positionMovesTheBannerToACornerOrCentresIt() {
		View banner = banner();
		ViewGroup root = host.root();
		assertEquals("OK", host.call("ADS_SET_AD_POSITION", "1,BOTTOM_RIGHT"));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// BOTTOM_RIGHT places the banner's top-left corner at root size minus banner size. Its
		// height is 50 dp in pixels, so at density 2 it is 100.
		assertEquals(root.getWidth() - banner.getWidth(), params.leftMargin);
		assertEquals(root.getHeight() - banner.getHeight(), params.topMargin);
		assertEquals(Math.round(50 * banner.getResources().getDisplayMetrics().density), banner.getHeight());

		assertEquals("OK", host.call("ADS_SET_AD_POSITION", "1,160,200"));
		params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// Numeric coordinates name the centre: for a banner 320 pixels wide, x 160 gives
		// leftMargin 0.
		assertEquals(160 - banner.getWidth() / 2, params.leftMargin);
		assertEquals(200 - banner.getHeight() / 2, params.topMargin);
	}

	@Test
	public void newAdRequestsReloadAndFailOnceStopped() {
		View banner = banner();
		// A new-ad request reloads the ad: the engine sees ready go false, then true a second
		// time.
		assertEquals("0", host.call("ADS_REQUEST_NEW_AD", "1"));
		assertTrue(host.saw("engine: updatereadystate 1 false"));
		assertEquals(2, host.count("engine: updatereadystate 1 true"));

		host.call("ADS_SHOW_AD", "1");
		// Once stopped, the banner that was shown ends up invisible after another request, and the
		// engine gets no second not-ready line.
		host.controller.pause().stop();
		host.call("ADS_REQUEST_NEW_AD", "1");
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(1, host.count("engine: updatereadystate 1 false"));
	}

	@Test
	public void showingTheFullScreenAdTellsTheEngineItIsWatched() {
		host.call("ADS_REQUEST_AD", "3,FULLSCREEN");
		host.call("ADS_SHOW_AD", "3");
		// One call and idle print both watching states and ad 3's not-ready state; the checks test
		// presence, not order.
		assertTrue(host.saw("engine: updateiswatchingfullscreen true"));
		assertTrue(host.saw("engine: updateiswatchingfullscreen false"));
		assertTrue(host.saw("engine: updatereadystate 3 false"));
	}
}
