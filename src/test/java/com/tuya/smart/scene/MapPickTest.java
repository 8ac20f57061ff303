/*
 * Drives the map picker from start to result under Robolectric, with the MapHost shadows standing
 * in for Play services and the geocoder. The home activity routes "map_location_setting" for a
 * result, and the picker is built from the intent that route records. The test then takes the
 * GoogleMap from the picker's fragment and moves the camera onto the single seeded Berlin address.
 * It waits for the address label to fill, clicks confirm, and checks the result code and the city,
 * country and coordinates in the result intent.
 */
package com.tuya.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.R;
import com.tuya.smart.app.DemoHome;
import com.tuya.smart.map.MapLocationSettingActivity;
import com.tuya.smart.tab.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Locale;

import unnamed.UrlRouter;

/** The map picker behind route map_location_setting: drag the map, the centre's address shows, confirm hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MapHost.PlayServices.class, MapHost.Geocoding.class}, instrumentedPackages = "com.google.android.gms.common")
public class MapPickTest {

    @Before
    public void setUp() throws Exception {
        // Seeds the demo home before each test. The same call with false, in SceneTabTest, gives
        // the member's view.
        DemoHome.seed(true);
    }

    // Advances the main looper in 100 ms steps and sleeps 20 ms of real time between steps, so
    // that work on other threads can finish and post back. It stops once the condition holds or
    // after 50 rounds, which is about 5 s of looper time. A timeout returns silently, so the
    // assertion that follows is what fails.
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void dragTheMapAndConfirmHandsBackThePlace() throws Exception {
        Address berlin = new Address(Locale.GERMANY);
        berlin.setCountryName("Germany");
        berlin.setAdminArea("Berlin");
        berlin.setLocality("Berlin");
        berlin.setThoroughfare("Unter den Linden");
        berlin.setLatitude(52.517);
        berlin.setLongitude(13.388);
        // PLACES is static and shared by every test that uses the geocoder shadow, so it is
        // emptied first. With Berlin as its only entry, any point asked about resolves to Berlin.
        MapHost.PLACES.clear();
        MapHost.PLACES.add(berlin);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The request code is what makes the router start the picker for a result. The shadow
        // records the started intent instead of launching it, and the next lines fetch that intent
        // and check it.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "map_location_setting").setRequestCode(10001));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MapLocationSettingActivity.class.getName(), started.intent.getComponent().getClassName());

        MapLocationSettingActivity page = Robolectric.buildActivity(MapLocationSettingActivity.class, started.intent).setup().get();
        // Lets the fragment attach before its map is requested.
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment fragment = (SupportMapFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_map_container);
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals but can still write into an array slot.
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // The map-ready callback is posted, so until the looper idles map[0] stays null and
        // moveCamera would throw.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera lands exactly on the seeded coordinates, so Berlin's planar distance in the
        // shadow is 0.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.517, 13.388), 16));
        final TextView address = (TextView) page.findViewById(R.id.tv_map_address);
        idleUntil(() -> address.getText().toString().contains("Unter den Linden"));
        // The exact label text is asserted, trailing space included. Any change in how the picker
        // joins address parts breaks this check.
        assertEquals("Unter den Linden ", address.getText().toString());

        page.findViewById(R.id.btn_map_confirm).performClick();
        // The result code is expected to equal the request code 10001, not RESULT_OK.
        assertEquals(10001, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("Berlin", result.getStringExtra("city"));
        assertEquals("Germany", result.getStringExtra("country"));
        assertEquals(52.517, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(13.388, result.getDoubleExtra("lng", 0), 1e-9);
    }
}
