/*
 * Adapts display density through lifecycle callbacks that init registers: each CustomAdapt
 * activity on creation, and CustomAdapt fragments when customFragment is true as that activity is
 * created.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Stand-in for AndroidAutoSize's configuration (not served by a registry): scales the display
 * density of each CustomAdapt activity (and, with setCustomFragment(true), fragment) so that its
 * design size in dp fills the screen's width or height.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean customFragment;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    /** Starts adapting the app's activities (AutoSize does this from its content provider). */
    public AutoSizeConfig init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // In this stub an activity that is not CustomAdapt keeps its density, unlike
                // AndroidAutoSize, which adapts it to the global design size from the manifest.
                if (activity instanceof CustomAdapt) {
                    adapt(activity, (CustomAdapt) activity);
                }
                if (customFragment && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                                    if (f instanceof CustomAdapt) {
                                        adapt(f.requireActivity(), (CustomAdapt) f);
                                    }
                                }
                            }, true);
                }
            }

            @Override public void onActivityStarted(@NonNull Activity activity) {}
            @Override public void onActivityResumed(@NonNull Activity activity) {}
            @Override public void onActivityPaused(@NonNull Activity activity) {}
            @Override public void onActivityStopped(@NonNull Activity activity) {}
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
            @Override public void onActivityDestroyed(@NonNull Activity activity) {}
        });
        return this;
    }

    private static void adapt(Activity activity, CustomAdapt adapt) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int side = adapt.isBaseOnWidth() ? metrics.widthPixels : metrics.heightPixels;
        if (adapt.getSizeInDp() <= 0) return;
        float density = side / adapt.getSizeInDp();
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * 160);
    }
}
