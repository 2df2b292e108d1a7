/*
 * A ContentFragment for the /issue/dashboard page in the default layout.
 */
package com.ralraria.hpessentials;

public class DashboardFragment extends ContentFragment {

    public DashboardFragment() {
        remotePath = "/issue/dashboard";
    }
}
