/*
 * A support-library Fragment with an empty appearance hook, which ContentFragment overrides to
 * reload its page.
 */
package com.ralraria.hpessentials;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Called when the fragment's page is shown again; the default does nothing.
     */
    public void fragmentDidAppear() {
    }
}
