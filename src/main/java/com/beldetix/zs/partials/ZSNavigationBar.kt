/*
 * Custom RelativeLayout header that switches between a title, a logo and an optional left button.
 * On inflation it pads its top by the status bar height, fixes its height to the action bar size
 * plus that padding, and looks up its three children by id. The setters touch only those children,
 * so they work only after inflation, and the context must be an AppCompatActivity.
 */
package com.beldetix.zs.partials

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.beldetix.enacqr.R

class ZSNavigationBar(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

  private lateinit var textNavBarTitle: TextView;
  private lateinit var logoNavBar: ImageView;
  private lateinit var btnNavBarLeft: ImageView;

  /**
   * Resolves the theme's actionBarSize attribute and converts it to pixels, so 56dp at density 2.0
   * gives 112; returns 0 if the theme doesn't define it.
   */
  private fun getActionBarHeight(): Int {

    val activity = context as AppCompatActivity;
    val tv = TypedValue();
    var actionBarHeight = 0;

    if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(
              tv.data,
              resources.displayMetrics);
    }
    return actionBarHeight;
  }

  /**
   * Looks up the platform dimen by name; an id of 0 means not found, so the result stays 0 and no
   * top padding is added.
   */
  fun getStatusBarHeight(): Int {
    var result = 0;
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = resources.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  override fun onFinishInflate() {
    super.onFinishInflate();


    val statusBarHeight = getStatusBarHeight();

    // Keep the bar's content below the system status bar
    if (statusBarHeight > 0) {
      setPadding(0,statusBarHeight, 0, 0);
    }
    // Replaces any XML layout params, so the height is always the action bar size, plus the
    // status bar padding, regardless of the layout file.
    setLayoutParams(RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            getActionBarHeight() + paddingTop))

    // These ids must exist in the inflated child layout, and until this runs the lateinit fields
    // are unset.
    textNavBarTitle = findViewById(R.id.textNavBarTitle);
    logoNavBar = findViewById(R.id.logoNavBar);
    btnNavBarLeft = findViewById(R.id.btnNavBarLeft);
  }

  fun setTitle(titleResId: Int) {
    val string = resources.getString(titleResId);
    setTitle(string)
  }

  /**
   * An empty title is ignored, leaving the current title or logo as it was.
   */
  fun setTitle(title: String) {
    if (!TextUtils.isEmpty(title)) {
      textNavBarTitle.text = title;
      textNavBarTitle.visibility = View.VISIBLE;
      logoNavBar.visibility = View.GONE;
    }
  }

  fun showLogo(logo: Bitmap) {
    textNavBarTitle.visibility = View.GONE;
    logoNavBar.visibility = View.VISIBLE;
    logoNavBar.setImageBitmap(logo)
  }

  fun showLogo() {
    textNavBarTitle.visibility = View.GONE

  }
  fun showBtnLeft(iconResId: Int, listener: OnClickListener) {
    btnNavBarLeft.visibility = View.VISIBLE
    btnNavBarLeft.setImageResource(iconResId);
    btnNavBarLeft.setOnClickListener(listener);
  }

  fun hideBtnLeft() {
    btnNavBarLeft.visibility = View.GONE
  }

  fun setNavBarColor(colorResId: Int) {
    setBackgroundResource(colorResId);
  }

  fun setNavBarTitleColor(colorResId: Int) {
    textNavBarTitle.setTextColor(context.resources.getColor(colorResId));
  }
}
