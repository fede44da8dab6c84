/*
 * Stand-in for the ad SDK's request description, which no registry serves.
 */
package com.donews.b.main.info;

import android.view.ViewGroup;

public class DoNewsAD {

    private final String positionid;
    private final int expressViewWidth;
    private final ViewGroup view;

    private DoNewsAD(Builder builder) {
        positionid = builder.positionid;
        expressViewWidth = builder.expressViewWidth;
        view = builder.view;
    }

    public String getPositionid() {
        return positionid;
    }

    /** Width in dp for banners, in pixels for full-screen video. */
    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    public ViewGroup getView() {
        return view;
    }

    public static class Builder {
        private String positionid;
        private int expressViewWidth;
        private int expressViewHeight;
        private ViewGroup view;
        private int orientation;

        public Builder setPositionid(String positionid) {
            this.positionid = positionid;
            return this;
        }

        public Builder setExpressViewWidth(int expressViewWidth) {
            this.expressViewWidth = expressViewWidth;
            return this;
        }

        public Builder setExpressViewHeight(int expressViewHeight) {
            this.expressViewHeight = expressViewHeight;
            return this;
        }

        public Builder setView(ViewGroup view) {
            this.view = view;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public DoNewsAD build() {
            return new DoNewsAD(this);
        }
    }
}
