/*
 * Stand-in for the ad SDK's entry point, which no registry serves: it keeps the context given to
 * init and hands out new DoNewsAdNative instances. No network.
 */
package com.donews.b.start;

import android.content.Context;

import com.donews.b.main.DoNewsAdNative;

public class DoNewsAdManagerHolder {

    private static volatile DoNewsAdManagerHolder instance;

    private final Context context;

    private DoNewsAdManagerHolder(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new DoNewsAdManagerHolder(context);
    }

    public static DoNewsAdManagerHolder get() {
        DoNewsAdManagerHolder holder = instance;
        if (holder == null) {
            throw new IllegalStateException("DoNewsAdManagerHolder.init was not called");
        }
        return holder;
    }

    public DoNewsAdNative createDoNewsAdNative() {
        return new DoNewsAdNative();
    }
}
