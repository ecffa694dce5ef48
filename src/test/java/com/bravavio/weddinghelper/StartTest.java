/*
 * A Robolectric test of startup. WelcomeActivity, after three seconds of looper time, starts
 * MainActivity and finishes. MainActivity, built from that Intent, is then checked for its eight
 * navigation entries and for a SendInvitationFragment in menu_frame_two.
 */
package com.bravavio.weddinghelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavio.weddinghelper.activity.MainActivity;
import com.bravavio.weddinghelper.activity.WelcomeActivity;
import com.bravavio.weddinghelper.fragment.SendInvitationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static {
		// Initializes TestSupport, starting the stub server and setting the URL properties before
		// the activities start.
		TestSupport.idle();
	}

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	@Test
	public void welcomeAnimationOpensMainWithMenuAndInvitationPage() {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		// Advances the main looper clock by three seconds, so the welcome screen's delayed start
		// of MainActivity runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Runs the work MainActivity posted while starting up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) main.findViewById(R.id.nav_list);
		assertEquals(8, menu.getAdapter().getCount());
		StringBuilder entries = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			entries.append(((TextView) row.findViewById(R.id.title)).getText()).append(' ');
		}
		// The entries in adapter order; the other tests open pages by these positions.
		assertEquals("送请帖 备资源 算花销 定流程 排座次 记礼金 推荐 设置 ", entries.toString());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two)
				instanceof SendInvitationFragment);
		TextView title = (TextView) main.findViewById(R.id.cuzy_title);
		// Prints the menu and the page title for a reader; nothing is asserted about the title.
		System.out.println("menu: " + entries + "\npage: " + title.getText());
	}
}
