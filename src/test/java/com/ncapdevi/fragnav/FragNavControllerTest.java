package com.ncapdevi.fragnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home screen's tabs: a tap shows the tab's root in the container and takes the other off. */
@RunWith(RobolectricTestRunner.class)
public class FragNavControllerTest {

    @Test
    public void switchesTabsInTheContainer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(4711);
        activity.setContentView(container);
        Fragment[] roots = {new Fragment(), new Fragment(), new Fragment()};
        List<Integer> tabsShown = new ArrayList<>();
        FragNavController controller = new FragNavController(activity.getSupportFragmentManager(), 4711);
        controller.setFragmentHideStrategy(2);
        controller.setCreateEager(true);
        controller.setRootFragmentListener(new FragNavController.RootFragmentListener() {
            @Override public int getNumberOfRootFragments() { return roots.length; }
            @Override public Fragment getRootFragment(int index) { return roots[index]; }
        });
        controller.setTransactionListener(new FragNavController.TransactionListener() {
            @Override public void onTabTransaction(Fragment fragment, int index) { tabsShown.add(index); }
            @Override public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType type) { }
        });
        controller.initialize(FragNavController.TAB1, null);
        controller.executePendingTransactions();
        assertTrue(roots[0].isAdded());
        assertFalse(roots[2].isAdded());

        controller.switchTab(FragNavController.TAB3);
        controller.executePendingTransactions();
        assertSame(roots[2], controller.getCurrentFrag());
        assertTrue(roots[2].isAdded());
        assertEquals(4711, roots[2].getId());
        assertFalse(roots[0].isAdded());

        controller.switchTab(FragNavController.TAB1);     // the same root comes back
        controller.executePendingTransactions();
        assertTrue(roots[0].isAdded());
        assertEquals(List.of(0, 2, 0), tabsShown);

        Bundle saved = new Bundle();
        controller.onSaveInstanceState(saved);
        FragNavController restored = new FragNavController(activity.getSupportFragmentManager(), 4711);
        restored.setRootFragmentListener(new FragNavController.RootFragmentListener() {
            @Override public int getNumberOfRootFragments() { return roots.length; }
            @Override public Fragment getRootFragment(int index) { return new Fragment(); }
        });
        restored.initialize(FragNavController.TAB2, saved);
        assertEquals(FragNavController.TAB1, restored.getCurrentStackIndex());
        assertSame(roots[0], restored.getCurrentFrag());
    }
}
