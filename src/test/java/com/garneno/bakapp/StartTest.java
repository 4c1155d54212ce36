package com.garneno.bakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.bakapp.call.CallPanelFragment;
import com.garneno.bakapp.main.HBMainScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Launched as Android launches it, HBMain hands over to the main screen on the call tab. */
	@Test
	public void launcherReachesMainScreenOnCallTab() {
		HBMainScreen main = Launch.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerBody) instanceof CallPanelFragment);
	}

	/** With stored credentials, the config request logs in at start and keeps the user's level; its splash picture is downloaded, then shown at the next start. */
	@Test
	public void storedCredentialsLogIn() {
		HBMainScreen main = Launch.startLoggedIn("13800000001");
		assertEquals(portal.PortalServer.account("13800000001").level, jzt.max.config.AppConfig.getMobile());
		Launch.waitFor(() -> main.getSharedPreferences("shared_first_image_config", 0).contains("first_image_name"));
		HBMain next = Robolectric.buildActivity(HBMain.class).setup().get();
		assertTrue(((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
	}
}
