/*
 * Robolectric tests checking that the app's generated resource IDs resolve to real resources and
 * that the manifest points the application at them. The first test reflects over every nested type
 * class of both R classes, checks that each field's ID round-trips through the Resources name
 * lookups and loads where its type allows, and counts the fields. The second test reads the
 * installed ApplicationInfo and compares its label, icon, theme and meta-data with resource
 * values.
 */
package com.dordevo.endlesshighway.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    /**
     * Package that every ID from both R classes must resolve under.
     */
    private static final String PACKAGE = "com.dordevo.endlesshighway.free";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdOfBothRClassesNamesALoadableResource() throws Exception {
        int checked = 0;
        for (Class<?> r : new Class<?>[] {R.class, com.dordevo.endlesshighway.free.resources.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    String typeName = type.getSimpleName();
                    String name = field.getName();
                    // Passing null works only because R fields are static; an instance field would
                    // throw here.
                    int id = field.getInt(null);
                    String where = r.getName() + "." + typeName + "." + name;
                    assertEquals(where, typeName, res.getResourceTypeName(id));
                    assertEquals(where, name, res.getResourceEntryName(id));
                    assertEquals(where, PACKAGE, res.getResourcePackageName(id));
                    // Name-to-ID lookup must lead back to the same ID, so the two-way mapping
                    // agrees.
                    assertEquals(where, id, res.getIdentifier(name, typeName, PACKAGE));
                    switch (typeName) {
                        case "string":
                            assertFalse(where, res.getString(id).isEmpty());
                            break;
                        case "array":
                            assertNotNull(where, res.getStringArray(id));
                            break;
                        case "integer":
                            assertTrue(where, res.getInteger(id) > 0);
                            break;
                        case "drawable":
                            assertNotNull(where, context.getDrawable(id));
                            break;
                        // Other types, such as style, are checked only through the name lookups
                        // above.
                        default:
                            break;
                    }
                    checked++;
                }
            }
        }
        // Pins the combined field count to 492, so adding or removing a resource in either class
        // fails this test until the number is updated.
        assertEquals(2 * 246, checked);
    }

    @Test
    public void manifestStartsTheAppWithItsResources() throws Exception {
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is needed for metaData to be filled in.
        ApplicationInfo app = pm.getApplicationInfo(PACKAGE, PackageManager.GET_META_DATA);
        assertEquals(context.getString(R.string.app_name), app.loadLabel(pm).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.style.UnityThemeSelector, app.theme);
        // The meta-data entry must carry the same number as the integer resource.
        assertEquals(res.getInteger(R.integer.google_play_services_version),
                app.metaData.getInt("com.google.android.gms.version"));
    }
}
