/*
 * Stand-in for com.ncapdevi:frag-nav (not served by Maven Central): how a fragment switch is
 * animated. Only what the app calls.
 */
package com.ncapdevi.fragnav;

import androidx.annotation.AnimRes;

public class FragNavTransactionOptions {

    final int enterAnimation;
    final int exitAnimation;

    private FragNavTransactionOptions(Builder builder) {
        enterAnimation = builder.enterAnimation;
        exitAnimation = builder.exitAnimation;
    }

    public static class Builder {
        private int enterAnimation;
        private int exitAnimation;

        public Builder customAnimations(@AnimRes int enterAnimation, @AnimRes int exitAnimation) {
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            return this;
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
