/*
 * Checks that MyApplication.notifySkinChanged reaches both a registered MusicListener and a
 * BaseFragment that has a view, and stops reaching the fragment once it is removed. A dynamic
 * proxy implements MusicListener and records the name of every method called on it, so the test
 * sees exactly which callbacks fired, while the fragment subclass counts its applySkin calls.
 */
package com.prisario.music.activity.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    public static class SkinnedFragment extends BaseFragment {
        /**
         * Counts applySkin calls; exactly one is expected per notification while the fragment is
         * attached.
         */
        int skins;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(activity);
        }

        @Override
        public void applySkin() {
            skins++;
        }
    }

    @Test
    public void skinChangeReachesLiveFragmentsAndListeners() {
        List<String> calls = new ArrayList<>();
        MusicListener listener = (MusicListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MusicListener.class}, (proxy, method, args) -> calls.add(method.getName()));
        MyApplication.instance.listeners.add(listener);
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        SkinnedFragment fragment = new SkinnedFragment();
        // commitNow attaches the fragment and builds its view before the first notification, not
        // at some later looper turn.
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();

        MyApplication.instance.notifySkinChanged();
        assertEquals(1, fragment.skins);
        // Only onViewUpdate may appear, so a skin change fires no other listener callback.
        assertEquals(Arrays.asList("onViewUpdate"), calls);

        // Once its view is gone, the fragment hears nothing.
        fm.beginTransaction().remove(fragment).commitNow();
        MyApplication.instance.notifySkinChanged();
        assertEquals(1, fragment.skins);
    }
}
