/*
 * Checks through printed lines that the analytics session follows the activity's start and stop,
 * and that LogEvent sends an event with its parameters.
 */
package com.allatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private final Host host = new Host();

	@After
	public void close() {
		host.close();
	}

	@Test
	public void theSessionFollowsStartAndStop() {
		// Host's setup has already started the activity, so the start line exists before any call.
		assertTrue(host.saw("flurry: session start flurrykey"));
		host.controller.pause().stop();
		assertTrue(host.saw("flurry: session end flurrykey"));
	}

	@Test
	public void eventsNeedWholePairs() {
		assertEquals("YES", host.call("LogEvent", "LEVEL_DONE,level,3,score,1200"));
		assertTrue(host.saw("flurry: event LEVEL_DONE {level=3, score=1200}"));

		// A name followed by an odd number of fields fails with "0" and logs nothing, so only the
		// one good event is counted.
		assertEquals("0", host.call("LogEvent", "LEVEL_DONE,level"));
		assertEquals("0", host.call("LogEvent", "LEVEL_DONE,level,3,score"));
		assertEquals(1, host.count("flurry: event LEVEL_DONE"));
	}
}
