/*
 * Static one-line wrappers around platform setters. They put audio attributes and a heads-up view
 * on a notification, give an outline a rounded rectangle, and switch nested scrolling on or off.
 * Outline clipping is turned on by m, o, q and s and off by w, x, y and z, one method per widget
 * type.
 */
package androidx.constraintlayout.motion.widget;

import android.app.Notification;
import android.graphics.Outline;
import android.media.AudioAttributes;
import android.view.View;
import android.widget.RemoteViews;

import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.utils.widget.MotionButton;
import androidx.constraintlayout.utils.widget.MotionLabel;

/**
 * Static helpers for notification fields, outlines, nested scrolling and outline clipping.
 */
abstract public class a_2 {

  public static void i(Notification notification, AudioAttributes audioAttributes) {
    // The public field is assigned directly, so the notification holds this same object.
    notification.audioAttributes = audioAttributes;
  }

  public static void j(Notification notification, RemoteViews contentView) {
    notification.headsUpContentView = contentView;
  }

  /**
   * The rectangle always starts at the origin. For example, width 100, height 40 and radius 8 give
   * a 100 by 40 shape with corners of radius 8.
   */
  public static void k(Outline outline, int width, int height, float radius) {
    outline.setRoundRect(0, 0, width, height, radius);
  }

  public static void l(View view) {
    view.setNestedScrollingEnabled(false);
  }

  public static void m(ImageFilterButton button) {
    button.setClipToOutline(true);
  }

  public static void o(ImageFilterView view) {
    view.setClipToOutline(true);
  }

  public static void q(MotionButton button) {
    button.setClipToOutline(true);
  }

  public static void s(MotionLabel label) {
    label.setClipToOutline(true);
  }

  /**
   * Reverses l, so each view can be switched back and forth.
   */
  public static void v(View view) {
    view.setNestedScrollingEnabled(true);
  }

  public static void w(ImageFilterButton button) {
    button.setClipToOutline(false);
  }

  public static void x(ImageFilterView view) {
    view.setClipToOutline(false);
  }

  public static void y(MotionButton button) {
    button.setClipToOutline(false);
  }

  public static void z(MotionLabel label) {
    label.setClipToOutline(false);
  }
}
