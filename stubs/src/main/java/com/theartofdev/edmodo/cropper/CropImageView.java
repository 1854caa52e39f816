/*
 * Stand-in for com.theartofdev.edmodo:android-image-cropper (not served by Maven Central): the
 * guideline choice the app passes to CropImage.activity(...).setGuidelines. The crop screen
 * (CropImageActivity) uses the SimpleCropView stand-in's frame, which draws no guidelines.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    public enum Guidelines {ON}
}
