/*
 * Runs the app's start the way a user does, under Robolectric. It checks that Second is the
 * launcher activity and that its button asks for any image. It checks that a cancelled pick opens
 * nothing, while a picked photo opens Thiird with its URI. Finally it checks that Back in Thiird
 * starts Second again and finishes the editor.
 */
package com.garrenor.men.sunglasses.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start, as a user runs it: the launcher opens Second, a picked photo opens the editor, and
 * Back in the editor returns to Second.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondTest {

    @Test
    public void launcherPicksPhotoOpensEditorAndBackReturns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to Second.
        assertEquals(Second.class.getName(), launch.getComponent().getClassName());

        Second second = Robolectric.buildActivity(Second.class, launch).setup().get();
        second.findViewById(R.id.pick).performClick();
        ShadowActivity start = shadowOf(second);
        Intent pick = start.getNextStartedActivity();
        assertEquals("image/*", pick.getType());

        // The recorded pick intent is answered with a cancel, which must start no activity.
        start.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(start.getNextStartedActivity());

        // ThiirdTest's real PNG is reused so that the editor built next can decode it.
        Uri photo = ThiirdTest.photo();
        start.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = start.getNextStartedActivity();
        assertEquals(Thiird.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.toString(), edit.getStringExtra("uri"));

        // The editor is built from the exact intent Second sent, so the extra's name and format
        // are checked end to end.
        Thiird editor = Robolectric.buildActivity(Thiird.class, edit).setup().get();
        editor.onBackPressed();
        assertEquals(Second.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
