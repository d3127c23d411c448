package com.fl.asaanticketapp;

import com.fl.asaanticketapp.Activities.MainActivity;

import org.junit.Test;

/**
 * The app's start, as its host does it here: with the ticket server stand-in running, Robolectric
 * builds and starts MainActivity, and this prints what the home screen's spinners then show.
 * Run: mvn -q test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() {
        MainActivity home = home();
        System.out.println("Home screen of " + home.getTitle());
        System.out.println("  Vehicle type: " + items(home.findViewById(R.id.sprVehicalType)));
        System.out.println("  Pick up:      " + items(home.findViewById(R.id.sprPickupLocation)));
        System.out.println("  Drop off:     " + items(home.findViewById(R.id.sprDropoffLocation)));
    }
}
